package unnamed;

// Holds the suspended state of the target's a call between resumptions.
public final class AnimationContinuation extends az {
   public Object result;
   public int label;
   public b4 lastTarget;
   public final b4 target;

   public AnimationContinuation(b4 target, az completion) {
      super(completion);
      this.target = target;
   }

   @Override
   public final Object p(Object result) {
      this.result = result;
      // Setting the sign bit marks a resumption; the call state is read from this object, not the
      // null arguments.
      this.label |= Integer.MIN_VALUE;
      return this.target.a(null, null, this);
   }
}
