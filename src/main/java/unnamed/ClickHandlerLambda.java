/*
 * Maps its input to a dialog action picked by variant: variant 0 returns a DispatchRunnable over
 * the same dialog, and any other variant dismisses the dialog and returns Unit. The input itself
 * is not read.
 */
package unnamed;

public final class ClickHandlerLambda extends BaseFunction implements Mapper {
   public final byte variant;
   public final Dialog dialog;

   public ClickHandlerLambda(Dialog dialog, byte variant) {
      super(1);
      this.variant = variant;
      this.dialog = dialog;
   }

   @Override
   public final Object map(Object input) {
      switch (this.variant) {
         case 0:
            return new DispatchRunnable(this.dialog, (byte) 2);
         default:
            this.dialog.hostView.getClass();
            this.dialog.onDismiss.invoke();
            return Unit.INSTANCE;
      }
   }
}
