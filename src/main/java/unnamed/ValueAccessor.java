/*
 * Zero-argument action over a MutableValue, chosen by kind. Kind 0 returns the current value as a
 * DisplayState.
 */
package unnamed;

public final class ValueAccessor implements ValueSupplier {
   public final byte kind;
   public final MutableValue state;

   public ValueAccessor(MutableValue state, byte kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      MutableValue state = this.state;
      switch (kind) {
         case 0:
            return (DisplayState) state.getValue();
         // Any kind other than 0 flips a Boolean state; for example, false becomes true. It
         // returns UnitValue.INSTANCE.
         default:
            state.setValue(!(Boolean) state.getValue());
            return UnitValue.INSTANCE;
      }
   }
}
