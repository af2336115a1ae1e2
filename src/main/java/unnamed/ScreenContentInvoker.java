/*
 * Composable entry that forwards its state, viewModel and onEvent to one of two screens picked by
 * variant: 0 renders DeliveryCheckBox.DeliveryContent, and any other value renders
 * UiHelpers.AlertsScreen.
 */
package unnamed;

public final class ScreenContentInvoker implements ComposableFunction {
   public final byte variant;
   public final DeliveryState state;
   public final RiderViewModel viewModel;
   public final Mapper onEvent;

   public ScreenContentInvoker(DeliveryState state, RiderViewModel viewModel, Mapper onEvent, int flags, byte variant) {
      this.variant = variant;
      this.state = state;
      this.viewModel = viewModel;
      this.onEvent = onEvent;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.variant) {
         case 0:
            DeliveryCheckBox.DeliveryContent(
                    this.state,
                    this.viewModel,
                    this.onEvent,
                    (Composer) composer,
                    Refs.updateChangedFlags(1)
            );
            return Unit.INSTANCE;
         default:
            UiHelpers.AlertsScreen(
                    this.state,
                    this.viewModel,
                    this.onEvent,
                    (Composer) composer,
                    Refs.updateChangedFlags(1)
            );
            return Unit.INSTANCE;
      }
   }
}
