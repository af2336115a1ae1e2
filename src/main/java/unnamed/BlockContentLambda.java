/*
 * Redraws the delivery checkbox when the composer re-runs this block. It takes the captured
 * header, node, modifier, content and four mappers and passes them to DeliveryCheckBox.render,
 * together with the composer and a changed-flags value derived from the stored flags. All three
 * branches of the switch run identical code, so the mode byte does not change the outcome. The
 * changed-flags argument is only null-checked; it never affects what gets rendered.
 */
package unnamed;

public final class BlockContentLambda implements ComposableFunction {
    /**
     * Set from the constructor's last argument; cases 0, 1 and default all make the same render
     * call.
     */
    public final byte mode;
    public final HeaderContent header;
    public final AttachedNode node;
    public final Modifier modifier;
    public final ContentLambda content;
    public final Mapper firstMapper;
    public final Mapper secondMapper;
    public final Mapper thirdMapper;
    public final Mapper fourthMapper;
    /**
     * Changed-flag bits captured from the original call, reused on every redraw.
     */
    public final int flags;

    public BlockContentLambda(HeaderContent header, AttachedNode node, Modifier modifier, ContentLambda content, Mapper firstMapper, Mapper secondMapper, Mapper thirdMapper, Mapper fourthMapper, int flags, byte b) {
        this.mode = b;
        this.header = header;
        this.node = node;
        this.modifier = modifier;
        this.content = content;
        this.firstMapper = firstMapper;
        this.secondMapper = secondMapper;
        this.thirdMapper = thirdMapper;
        this.fourthMapper = fourthMapper;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        int flags = this.flags;
        switch (b) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 is forced on before the update, so stored flags 6 become 7 and flags 7
                // stay 7.
                DeliveryCheckBox.render(this.header, this.node, this.modifier, this.content, (Mapper) this.firstMapper, (Mapper) this.secondMapper, (Mapper) this.thirdMapper, (Mapper) this.fourthMapper, composer, Refs.updateChangedFlags(flags | 1));
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                DeliveryCheckBox.render(this.header, this.node, this.modifier, this.content, (Mapper) this.firstMapper, (Mapper) this.secondMapper, (Mapper) this.thirdMapper, (Mapper) this.fourthMapper, composer, Refs.updateChangedFlags(flags | 1));
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                DeliveryCheckBox.render(this.header, this.node, this.modifier, this.content, (Mapper) this.firstMapper, (Mapper) this.secondMapper, (Mapper) this.thirdMapper, (Mapper) this.fourthMapper, composer, Refs.updateChangedFlags(flags | 1));
                return unit;
            }
        }
    }
}
