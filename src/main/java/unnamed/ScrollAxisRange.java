/*
 * Holds two suppliers rather than numbers, so toString reads them anew on each call.
 */
package unnamed;

/**
 * Current and maximum value of a scroll axis.
 */
public final class ScrollAxisRange {
   public final ValueSupplier value;
   public final ValueSupplier maxValue;

   public ScrollAxisRange(ValueSupplier value, ValueSupplier maxValue) {
      this.value = value;
      this.maxValue = maxValue;
   }

   @Override
   public final String toString() {
      // Both suppliers must yield a Number; reverseScrolling is printed as false in every case.
      return "ScrollAxisRange(value=" + ((Number) this.value.get()).floatValue() + ", maxValue=" + ((Number) this.maxValue.get()).floatValue() + ", reverseScrolling=false)";
   }
}
