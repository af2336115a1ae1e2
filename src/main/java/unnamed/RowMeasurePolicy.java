/*
 * Row-style measure policy built from a horizontal arrangement and a vertical alignment. It
 * computes intrinsic sizes from child weights and spacing, hands full measurement to
 * LayoutHelper.layout, and then positions the measured children through RowPlacer. Children with a
 * positive weight share whatever space the fixed children and the gaps leave. Children with zero
 * weight take their own intrinsic size. equals and hashCode compare the arrangement and the
 * alignment.
 */
package unnamed;

import java.util.List;

public final class RowMeasurePolicy implements MeasureRules, LayoutStrategy {
    public final ArrangementStrategy horizontalArrangement;
    public final VerticalAlignment verticalAlignment;

    public RowMeasurePolicy(ArrangementStrategy horizontalArrangement, VerticalAlignment verticalAlignment) {
        this.horizontalArrangement = horizontalArrangement;
        this.verticalAlignment = verticalAlignment;
    }

    /**
     * Returns the tallest child maxIntrinsicHeight for the given available size. Fixed children
     * are measured first and use up space. Weighted children then get shares of the space that
     * remains. An empty list gives 0.
     */
    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, List list, int available) {
        int spacing = scope.roundToPx(this.horizontalArrangement.getSpacing());
        if (list.isEmpty()) {
            return 0;
        }
        // Gaps are reserved first and capped at the available size. For example, 3 children with
        // spacing 8 reserve min(16, available).
        int used = Math.min((list.size() - 1) * spacing, available);
        int size = list.size();
        int crossSize = 0;
        float totalWeight = 0.0F;
        for (int index = 0; index < size; index++) {
            IntrinsicChild child = (IntrinsicChild) list.get(index);
            float weight = Converter.clampWeight(Converter.weightOf(child));
            if (weight == 0.0F) {
                // An unbounded size stays Integer.MAX_VALUE instead of having the used space
                // subtracted from it.
                int remaining = available == Integer.MAX_VALUE ? Integer.MAX_VALUE : available - used;
                int childSize = Math.min(child.intrinsicWidth(Integer.MAX_VALUE), remaining);
                used += childSize;
                crossSize = Math.max(crossSize, child.maxIntrinsicHeight(childSize));
            } else if (weight > 0.0F) {
                totalWeight += weight;
            }
        }
        int weightUnit;
        if (totalWeight == 0.0F) {
            weightUnit = 0;
        } else if (available == Integer.MAX_VALUE) {
            weightUnit = Integer.MAX_VALUE;
        } else {
            // Space per unit of weight. For example, available 200, used 100 and totalWeight 2
            // give round(100 / 2) = 50, so a child with weight 1.5 is asked for its height at
            // round(75) = 75.
            weightUnit = Math.round(Math.max(available - used, 0) / totalWeight);
        }
        int size1 = list.size();
        for (int index = 0; index < size1; index++) {
            IntrinsicChild child = (IntrinsicChild) list.get(index);
            float weight = Converter.clampWeight(Converter.weightOf(child));
            if (weight > 0.0F) {
                crossSize = Math.max(crossSize, child.maxIntrinsicHeight(weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
            }
        }
        return crossSize;
    }

    /**
     * Smallest total size that gives every weighted child at least its intrinsic width, plus the
     * fixed children and the gaps.
     */
    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, List list, int available) {
        int spacing = scope.roundToPx(this.horizontalArrangement.getSpacing());
        if (list.isEmpty()) {
            return 0;
        }
        int size = list.size();
        int maxPerWeight = 0;
        int fixedSize = 0;
        float totalWeight = 0.0F;
        for (int index = 0; index < size; index++) {
            IntrinsicChild child = (IntrinsicChild) list.get(index);
            float weight = Converter.clampWeight(Converter.weightOf(child));
            int childSize = child.intrinsicWidth(available);
            if (weight == 0.0F) {
                fixedSize += childSize;
            } else if (weight > 0.0F) {
                totalWeight += weight;
                // The size one unit of weight must reach so that this child fits. For example,
                // weights 1 and 2 with sizes 30 and 40 give 30 and 20, and the maximum, 30, is
                // kept.
                maxPerWeight = Math.max(maxPerWeight, Math.round(childSize / weight));
            }
        }
        // Continuing the example: 30 × 3 = 90, plus a fixed child of 50 and two gaps of 8, returns
        // 90 + 50 + 16 = 156.
        int total = Math.round(maxPerWeight * totalWeight) + fixedSize;
        return (list.size() - 1) * spacing + total;
    }

    /**
     * Positions are written into the positions array by the arrangement, which takes the layout
     * direction into account.
     */
    @Override
    public final void layoutItems(int totalSize, int[] sizes, int[] positions, MeasuringScope scope) {
        this.horizontalArrangement.arrange(scope, totalSize, sizes, scope.getLayoutDirection(), positions);
    }

    @Override
    public final long packSize(int mainMin, int mainMax, int crossMax, boolean fill) {
        if (!fill) {
            return ConstraintPacking.create(mainMin, mainMax, 0, crossMax);
        }
        return DeliveryCheckBox.constraintsOf(mainMin, mainMax, 0, crossMax);
    }

    @Override
    public final int getMainSize(Measured measured) {
        return measured.width;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RowMeasurePolicy) {
                RowMeasurePolicy policy = (RowMeasurePolicy) other;
                if (this.horizontalArrangement.equals(policy.horizontalArrangement) && Equality.areEqual(this.verticalAlignment, policy.verticalAlignment)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final LayoutResult measure(MeasuringScope scope, List list, long constraints) {
        return LayoutHelper.layout(this, ConstraintValues.minWidth(constraints), ConstraintValues.maxWidth(constraints), ConstraintValues.minHeight(constraints), ConstraintValues.maxHeight(constraints), scope.roundToPx(this.horizontalArrangement.getSpacing()), scope, list, new Measured[list.size()], 0, list.size(), null, 0);
    }

    /**
     * Same two-pass weight logic as maxIntrinsicWidth, but each child is queried with
     * minIntrinsicHeight.
     */
    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, List list, int available) {
        int spacing = scope.roundToPx(this.horizontalArrangement.getSpacing());
        if (list.isEmpty()) {
            return 0;
        }
        int used = Math.min((list.size() - 1) * spacing, available);
        int size = list.size();
        int crossSize = 0;
        float totalWeight = 0.0F;
        for (int index = 0; index < size; index++) {
            IntrinsicChild child = (IntrinsicChild) list.get(index);
            float weight = Converter.clampWeight(Converter.weightOf(child));
            if (weight == 0.0F) {
                int remaining = available == Integer.MAX_VALUE ? Integer.MAX_VALUE : available - used;
                int childSize = Math.min(child.intrinsicWidth(Integer.MAX_VALUE), remaining);
                used += childSize;
                crossSize = Math.max(crossSize, child.minIntrinsicHeight(childSize));
            } else if (weight > 0.0F) {
                totalWeight += weight;
            }
        }
        int weightUnit;
        if (totalWeight == 0.0F) {
            weightUnit = 0;
        } else if (available == Integer.MAX_VALUE) {
            weightUnit = Integer.MAX_VALUE;
        } else {
            weightUnit = Math.round(Math.max(available - used, 0) / totalWeight);
        }
        int size1 = list.size();
        for (int index = 0; index < size1; index++) {
            IntrinsicChild child = (IntrinsicChild) list.get(index);
            float weight = Converter.clampWeight(Converter.weightOf(child));
            if (weight > 0.0F) {
                crossSize = Math.max(crossSize, child.minIntrinsicHeight(weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
            }
        }
        return crossSize;
    }

    @Override
    public final int getCrossSize(Measured measured) {
        return measured.height;
    }

    /**
     * Combines the arrangement's hash, multiplied by 31, with the hash of the alignment's bias.
     */
    @Override
    public final int hashCode() {
        int result = this.horizontalArrangement.hashCode() * 31;
        return Float.hashCode(this.verticalAlignment.bias) + result;
    }

    /**
     * Same computation as minIntrinsicWidth, but each child is measured with intrinsicHeight.
     */
    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, List list, int available) {
        int spacing = scope.roundToPx(this.horizontalArrangement.getSpacing());
        if (list.isEmpty()) {
            return 0;
        }
        int size = list.size();
        int maxPerWeight = 0;
        int fixedSize = 0;
        float totalWeight = 0.0F;
        for (int index = 0; index < size; index++) {
            IntrinsicChild child = (IntrinsicChild) list.get(index);
            float weight = Converter.clampWeight(Converter.weightOf(child));
            int childSize = child.intrinsicHeight(available);
            if (weight == 0.0F) {
                fixedSize += childSize;
            } else if (weight > 0.0F) {
                totalWeight += weight;
                maxPerWeight = Math.max(maxPerWeight, Math.round(childSize / weight));
            }
        }
        int total = Math.round(maxPerWeight * totalWeight) + fixedSize;
        return (list.size() - 1) * spacing + total;
    }

    @Override
    public final LayoutResult createResult(Measured[] measureds, MeasuringScope scope, int[] positions, int width, int height, int[] crossPositions, int startIndex, int endIndex, int beforeCrossAxisAlignmentLine) {
        RowPlacer placer = new RowPlacer(measureds, this, height, positions);
        return scope.layout(width, height, Defaults.EMPTY_ALIGNMENT_LINES, placer);
    }

    @Override
    public final String toString() {
        return "RowMeasurePolicy(horizontalArrangement=" + this.horizontalArrangement + ", verticalAlignment=" + this.verticalAlignment + ")";
    }
}
