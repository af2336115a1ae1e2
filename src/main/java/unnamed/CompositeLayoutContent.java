/*
 * A stored composable call that re-invokes ToggleComposables.ToggleCard with the arguments
 * captured at construction. The composer can then run it again later with only a composer to hand.
 * The two int masks are kept as given and adjusted on each invocation.
 */
package unnamed;

public final class CompositeLayoutContent implements ComposableFunction {
    public final UiModifier $modifier;
    public final ListState $state;
    public final PaddingSpec $padding;
    public final LayoutSpec $spec;
    public final boolean $selected;
    public final ArrangementSpec $arrangement;
    public final AlignmentSpec $alignment;
    public final BehaviorSpec $behavior;
    public final Mapper $content;
    /**
     * Bit masks that come from the original call. They are passed back through
     * Refs.updateChangedFlags rather than used raw.
     */
    public final int $$changed;
    public final int $$default;

    public CompositeLayoutContent(UiModifier modifier, ListState state, PaddingSpec padding, LayoutSpec spec, boolean selected, ArrangementSpec arrangement, AlignmentSpec alignment, BehaviorSpec behavior, Mapper content, int changed, int defaults) {
        this.$modifier = modifier;
        this.$state = state;
        this.$padding = padding;
        this.$spec = spec;
        this.$selected = selected;
        this.$arrangement = arrangement;
        this.$alignment = alignment;
        this.$behavior = behavior;
        this.$content = content;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object var1, Object var2) {
        UiComposer composer = (UiComposer) var1;
        // The lowest bit of the changed mask is forced on before the update. For example, a stored
        // mask of 0b100 becomes 0b101 before it is passed on.
        int changed = Refs.updateChangedFlags(this.$$changed | 1);
        int defaults = Refs.updateChangedFlags(this.$$default);
        // The second invoke argument is ignored. Only the composer and the adjusted masks are
        // added to the captured parameters.
        ToggleComposables.ToggleCard(this.$modifier, this.$state, this.$padding, this.$spec, this.$selected, this.$arrangement, this.$alignment, this.$behavior, this.$content, composer, changed, defaults);
        return UnitValue.INSTANCE;
    }
}
