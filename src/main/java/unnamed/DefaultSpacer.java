/*
 * A spacing rule whose draw step draws nothing and only calls skip on the target; DEFAULT is a
 * shared instance built with 0, 0 and 3.
 */
package unnamed;

public final class DefaultSpacer extends SpacingRule {
    public static final DefaultSpacer DEFAULT = new DefaultSpacer(0, 0, 3);

    public DefaultSpacer(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void draw(LayoutResultHolder layoutResultHolder, PaintScope paintScope, DrawTarget drawTarget, LayoutBox layoutBox, SpacingSpec spacingSpec) {
        drawTarget.skip();
    }
}
