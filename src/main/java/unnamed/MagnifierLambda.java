/*
 * One mapper class with two behaviours chosen by variant. Variant 0 turns a source-center supplier
 * into a MagnifierElement. It also creates a variant-1 instance with the same density and state,
 * and variant 1 stores a pixel-rounded offset in that state.
 */
package unnamed;

import androidx.compose.foundation.MagnifierElement;

public final class MagnifierLambda implements ItemMapper {
    public final byte variant;
    public final Density density;
    public final StateHolder state;

    public MagnifierLambda(Density density, StateHolder state, byte variant) {
        this.variant = variant;
        this.density = density;
        this.state = state;
    }

    @Override
    public final Object map(Object obj) {
        // Any variant other than 0 takes the default branch.
        switch ((int) this.variant) {
            case 0:
                Supplier sourceCenter = (Supplier) obj;
                return new MagnifierElement(new SupplierLambda(sourceCenter, (byte) 14), new MagnifierLambda(this.density, this.state, (byte) 1), CurrencyHelper.DEFAULT);
            default:
                long it = ((PackedOffset) obj).packed;
                Density density = this.density;
                StateHolder state = this.state;
                // The packed long holds one float bit pattern in each 32-bit half. Each half is
                // rounded to pixels with density and repacked as an int. Masking the low half with
                // 4294967295L stops a negative int from sign-extending over the high half.
                long rounded = (long) density.roundToPx(Float.intBitsToFloat((int) (it >> 32))) << 32
                        | density.roundToPx(Float.intBitsToFloat((int) (it & 4294967295L))) & 4294967295L;
                state.setValue(new PackedPair(rounded));
                return Unit.INSTANCE;
        }
    }
}
