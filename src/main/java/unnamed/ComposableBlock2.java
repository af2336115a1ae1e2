/*
 * Composable lambda that draws a decorated text field. invoke receives the label slot, the
 * composer and a change mask. It either skips its group or passes every stored setting to
 * FieldDecorator.decorate, along with a container lambda built from the enabled, elevated, colors,
 * textStyle and content fields.
 */
package unnamed;

public final class ComposableBlock2 extends LambdaBase implements ContentFunction {
    public final String label;
    public final boolean enabled;
    public final boolean checked;
    public final FieldShape shape;
    public final SuspendFunctionWithReceiver colors;
    public final boolean elevated;
    public final ComposeFunction2 leadingSlot;
    public final ComposeFunction2 trailingSlot;
    public final ComposeFunction2 prefixSlot;
    public final ComposeFunction2 suffixSlot;
    public final TextStyleSpec textStyle;
    public final OutlineShape content;

    public ComposableBlock2(String label, boolean enabled, boolean checked, FieldShape shape, SuspendFunctionWithReceiver colors, boolean elevated, ComposeFunction2 leadingSlot, ComposeFunction2 trailingSlot, ComposeFunction2 prefixSlot, ComposeFunction2 suffixSlot, TextStyleSpec textStyle, OutlineShape content) {
        super(3);
        this.label = label;
        this.enabled = enabled;
        this.checked = checked;
        this.shape = shape;
        this.colors = colors;
        this.elevated = elevated;
        this.leadingSlot = leadingSlot;
        this.trailingSlot = trailingSlot;
        this.prefixSlot = prefixSlot;
        this.suffixSlot = suffixSlot;
        this.textStyle = textStyle;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposeFunction2 labelSlot = (ComposeFunction2) obj;
        ComposeState composer = (ComposeState) obj2;
        int modifier = ((Number) obj3).intValue();
        // When neither bit 2 nor bit 4 is set, the label's change state is not yet known. It is
        // then recorded as 4 if the composer reports labelSlot as changed, or 2 if not.
        if ((modifier & 6) == 0) {
            modifier |= composer.changed(labelSlot) ? 4 : 2;
        }
        // Skipping needs bits 2 and 16 set, bit 1 clear, and a composer that allows skipping. For
        // example, mask 16 with an unchanged label becomes 18 and skips. A changed label gives 20,
        // and 20 & 19 is 16, so the block recomposes.
        if ((modifier & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The last argument shifts the mask's bits 2, 4 and 8 up three places, to 16, 32 and
            // 64. For example, 4 becomes 32.
            FieldDecorator.INSTANCE.decorate(this.label, labelSlot, this.enabled, this.checked, this.shape, this.colors, this.elevated, this.leadingSlot, this.trailingSlot, this.prefixSlot, this.suffixSlot, this.textStyle, null, RememberLambda.composableLambda(2108828640, new ContainerContent(this.enabled, this.elevated, this.colors, this.textStyle, this.content), composer), composer, ((modifier & 14) << 3) & 112);
        }
        return Unit.INSTANCE;
    }
}
