/*
 * Places children along one axis with a fixed dp gap between them. Every position and gap is
 * clamped so each child stays inside the available length, and the whole run is then shifted by an
 * amount the AlignmentProvider computes from the leftover space. Right-to-left layouts are placed
 * by walking the children from last to first. equals, hashCode and toString are built from the
 * spacing and the alignment.
 */
package unnamed;

public final class SpacedAlignedArrangement implements ArrangementStrategy, Cancellable {
    /**
     * Gap in dp, converted to pixels in arrange.
     */
    public final float spacing;
    public final AlignmentProvider alignment;
    /**
     * Set from the same constructor argument as spacing, so getSpacing returns that value.
     */
    public final float size;

    public SpacedAlignedArrangement(float f, AlignmentProvider alignmentProvider2) {
        this.spacing = f;
        this.alignment = alignmentProvider2;
        this.size = f;
    }

    @Override
    public final float getSpacing() {
        return this.size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpacedAlignedArrangement)) {
            return false;
        }
        SpacedAlignedArrangement spacedAlignedArrangement = (SpacedAlignedArrangement) obj;
        // Compares spacing through DpUtils.equalsDp and the alignment by reference.
        if (DpUtils.equalsDp(this.spacing, spacedAlignedArrangement.spacing)) {
            return this.alignment == spacedAlignedArrangement.alignment;
        }
        return false;
    }

    /**
     * Writes each child's start offset into iArr2, given the child sizes in iArr and the total
     * length i. An empty iArr returns at once and leaves iArr2 untouched.
     */
    @Override
    public final void arrange(Density density, int i, int[] iArr, LayoutDirection layoutDirection, int[] iArr2) {
        if (iArr.length == 0) {
            return;
        }
        int spacePx = density.roundToPx(this.spacing);
        LayoutDirection layoutDirection2 = LayoutDirection.Rtl;
        int i3 = 0;
        int i2;
        int i4;
        if (layoutDirection == layoutDirection2) {
            int length = iArr.length - 1;
            i2 = 0;
            i4 = 0;
            for (; -1 < length; length--) {
                int i5 = iArr[length];
                // The RTL loop walks from the last child to the first, so the last child gets the
                // lowest offset.
                iArr2[length] = Math.min(i2, i - i5);
                i4 = Math.min(spacePx, i - iArr2[length] - i5);
                i2 = iArr2[length] + i5 + i4;
            }
        } else {
            i2 = 0;
            i4 = 0;
            int i6 = 0;
            for (int i7 : iArr) {
                // Each child starts at the running position, but no later than i minus its size,
                // and the gap after it shrinks to whatever room remains. Example: with i 100,
                // sizes 20 and 30, and a 10 px gap, the offsets are 0 and 30 and the running end
                // is 70.
                iArr2[i6] = Math.min(i2, i - i7);
                i4 = Math.min(spacePx, i - iArr2[i6] - i7);
                i2 = iArr2[i6] + i7 + i4;
                i6++;
            }
        }
        // Subtracting the last gap gives the occupied length. In the example, 70 minus 10 is 60,
        // so 40 px go to the alignment and its result is added to every offset. With i 50 and
        // sizes 30 and 30, the offsets are 0 and 20, the occupied length is 50, and no shift
        // happens.
        int length3 = i2 - i4;
        if (length3 < i) {
            Integer remaining = i - length3;
            int offset = ((Number) this.alignment.align(remaining, layoutDirection)).intValue();
            int length4 = iArr2.length;
            for (; i3 < length4; i3++) {
                iArr2[i3] += offset;
            }
        }
    }

    @Override
    public final void arrangeLtr(Density density, int i, int[] iArr, int[] iArr2) {
        // Runs arrange with LayoutDirection.Ltr.
        arrange(density, i, iArr, LayoutDirection.Ltr, iArr2);
    }

    @Override
    public final int hashCode() {
        // Combines the spacing hash, the constant 1231 and the alignment hash using multiply-by-31
        // steps.
        int i = (Float.hashCode(this.spacing) * 31 + 1231) * 31;
        return this.alignment.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "Arrangement#spacedAligned(" + DpUtils.toDpString(this.spacing) + ", " + this.alignment + ')';
    }
}
