/*
 * Draw node that lays a translucent tint over its content, chosen by the pressed, focused and
 * hovered flags. Entering the tree launches an IndicationJob in the node's coroutine scope.
 */
package unnamed;

public final class PulseIndicator extends NodeBase implements DrawNode {
   public final SuspendFunctionWithReceiver owner;
   public boolean isPressed;
   public boolean isFocused;
   public boolean isHovered;

   public PulseIndicator(SuspendFunctionWithReceiver owner) {
      this.owner = owner;
   }

   @Override
   public final void onEnter() {
      IntType.launchJob(this.coroutineScope(), null, null, new IndicationJob(this, null, (byte)1), 3);
   }

   @Override
   public final void drawIndicator(LayoutScope scope) {
      scope.drawContent();
      Canvas2 canvas = scope.canvas;
      if (this.isPressed) {
         Canvas2.fillRect(scope, Colors.withAlpha(0.3F, Colors.BASE_COLOR), canvas.size(), 0.0F, 122);
      } else {
         if (!this.isFocused && !this.isHovered) {
            return;
         }

         Canvas2.fillRect(scope, Colors.withAlpha(0.1F, Colors.BASE_COLOR), canvas.size(), 0.0F, 122);
      }
   }
}
