/*
 * Keeps ten drawing arguments from its constructor and hands them to c3.a, together with the
 * composer and hv1.A(7) as flags, each time f is invoked, then returns bs2.a.
 */
package unnamed;

public final class SurfaceContent extends my0 implements fm0 {
   public final au leading;
   public final ka1 modifier;
   public final au trailing;
   public final au background;
   public final y72 shape;
   public final long backgroundColor;
   public final long contentColor;
   public final long borderColor;
   public final long elevation;
   public final long rippleColor;

   /**
    * Every field is final and assigned only here, so each f call passes the same ten values to
    * c3.a.
    */
   public SurfaceContent(au leading, ka1 modifier, au trailing, au background, y72 shape, long backgroundColor, long contentColor, long borderColor, long elevation, long rippleColor, int changed) {
      super(2);
      this.leading = leading;
      this.modifier = modifier;
      this.trailing = trailing;
      this.background = background;
      this.shape = shape;
      this.backgroundColor = backgroundColor;
      this.contentColor = contentColor;
      this.borderColor = borderColor;
      this.elevation = elevation;
      this.rippleColor = rippleColor;
   }

   /**
    * changedArg must be a Number or the cast throws; only the composer argument reaches c3.a.
    */
   @Override
   public final Object f(Object composerArg, Object changedArg) {
      xv composer = (xv)composerArg;
      ((Number)changedArg).intValue();
      int flags = hv1.A(7);
      c3.a(this.leading, this.modifier, this.trailing, this.background, this.shape, this.backgroundColor, this.contentColor, this.borderColor, this.elevation, this.rippleColor, composer, flags);
      return bs2.a;
   }
}
