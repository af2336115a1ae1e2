/*
 * Runs one of two actions on a ClickableNode, chosen by kind. Kind 0 re-reads the indication and
 * swaps it into the node. Any other kind fires the node's click callback.
 */
package unnamed;

public final class ClickableIndicationAction implements ValueSupplier {
   public final byte kind;
   public final ClickableNode node;

   public ClickableIndicationAction(ClickableNode node, byte kind) {
      this.kind = kind;
      this.node = node;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      ClickableNode node = this.node;
      // Kind 0 returns UnitValue.INSTANCE. Every other kind value falls to the default branch and
      // returns Boolean.TRUE.
      switch (kind) {
         case 0: {
            IndicationSource indication = (IndicationSource) Converter.read(node, androidx.compose.foundation.c.a);
            if (!(indication instanceof IndicationFactory)) {
               // A value that is not an IndicationFactory is rejected here before the cast below,
               // so the message text is what the maintainer sees in that case.
               Checks.fail("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. You can also use ComposeFoundationFlags.isNonComposedClickableEnabled to temporarily opt-out; note that this flag will be removed in a future release and is only intended to be a temporary migration aid. The Indication instance provided here was: " + indication);
            }
            IndicationFactory previous = node.indication;
            IndicationFactory current = node.indication = (IndicationFactory) indication;
            // Nothing is refreshed on the first assignment (previous is null) or when the new
            // factory equals the old one, so repeated reads of the same indication cost nothing.
            if (previous != null && !Equality.areEqual(current, previous)) {
               PressEvent pendingPress = node.pendingPress;
               // With no press in flight, the indication is refreshed only while the node is
               // attached.
               if (pendingPress == null) {
                  if (node.attached) {
                     node.pendingPress = null;
                     node.updateIndication();
                  }
               } else {
                  // A press that is in flight is cancelled against the old indication before the
                  // pending reference is cleared and the new indication is applied.
                  node.cancelPress(pendingPress);
                  node.pendingPress = null;
                  node.updateIndication();
               }
            }
            return UnitValue.INSTANCE;
         }
         default: {
            node.onClick.invoke();
            return Boolean.TRUE;
         }
      }
   }
}
