package unnamed;

public abstract class ContentHolder {
   public static final gm0 defaultContent;

   static {
      // Assigned once at class load, after the arity check passes.
      t12 content = t12.m;
      // Checks that the content is a function of three arguments.
      t72.d(3, content);
      defaultContent = content;
   }
}
