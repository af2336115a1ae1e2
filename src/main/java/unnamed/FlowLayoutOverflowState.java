/*
 * Describes a flow-layout overflow of clip type with zero collapse thresholds; all instances
 * compare equal and share one hash code.
 */
package unnamed;

public final class FlowLayoutOverflowState {
    public final void placeOverflow(Measurable2 measurable, Measurable2 measurable2, long constraints) {
        long oriented = DeliveryCheckBox.orientedConstraints(constraints, LayoutOrientation.Horizontal);
        if (measurable != null) {
            // The main size is taken at the maximum cross constraint of the horizontally oriented
            // constraints, then the cross size at that main size, and the two are packed as a
            // pair.
            int mainSize = measurable.intrinsicMainSize(Constraints.maxCross(oriented));
            new PackedInts(PackedInts.pack(mainSize, measurable.intrinsicCrossSize(mainSize)));
        }
        if (measurable2 != null) {
            int mainSize2 = measurable2.intrinsicMainSize(Constraints.maxCross(oriented));
            new PackedInts(PackedInts.pack(mainSize2, measurable2.intrinsicCrossSize(mainSize2)));
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // No fields are compared, so any other instance of this class equals this one.
        if (this == obj) {
            return true;
        }
        return obj instanceof FlowLayoutOverflowState;
    }

    @Override
    public final int hashCode() {
        // 961 is 31 × 31: a data-class style hash, where the two zero int fields add nothing, as
        // in (h × 31 + 0) × 31 + 0.
        return OverflowType.Clip.hashCode() * 961;
    }

    @Override
    public final String toString() {
        return "FlowLayoutOverflowState(type=" + OverflowType.Clip + ", minLinesToShowCollapse=0, minCrossAxisSizeToShowCollapse=0)";
    }
}
