/*
 * A two-argument composable callback that renders one string as text, with kind choosing how.
 * Kinds 0 and 1 take their text style from the theme, 3 resolves the string through TextResources
 * first, 2 draws it as a label, and any other kind renders it with no style. Every branch except
 * kind 2 checks the composer flags first and skips to the group end when the body need not run.
 */
package unnamed;

public final class TextLambda implements BiCallback {
    public final byte kind;
    public final String text;

    /**
     * This constructor ignores index and always selects kind 2, the label branch.
     */
    public TextLambda(String text, int index) {
        this.kind = 2;
        this.text = text;
    }

    public TextLambda(String text, byte kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        byte b = this.kind;
        String string = this.text;
        UnitResult unit = UnitResult.INSTANCE;
        switch (b) {
            case 0:
                ComposerHandle composer = (ComposerHandle) value;
                int flags = (Integer) value2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Kind 0 takes the theme's colors field as the text style, while kind 1 below
                    // takes typography.
                    TypeStyle style = ((ThemeData) composer.consume(ThemeLocals.Theme)).colors;
                    TextComposables.render(this.text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                ComposerHandle composer2 = (ComposerHandle) value;
                int flags2 = (Integer) value2;
                if (composer2.shouldExecute(flags2 & 1, (flags2 & 3) != 2)) {
                    TypeStyle style2 = ((ThemeData) composer2.consume(ThemeLocals.Theme)).typography;
                    TextComposables.render(this.text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, style2, composer2, 0, 0, 65534);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                ComposerHandle composer3 = (ComposerHandle) value;
                // Kind 2 only checks that the flags are non-null and never tests them, so the
                // label is rendered on every call.
                java.util.Objects.requireNonNull((Integer) value2);
                TextAppender.renderLabel(string, composer3, Flags.of(1));
                return unit;
            case 3:
                ComposerHandle composer4 = (ComposerHandle) value;
                int flags3 = (Integer) value2;
                if (composer4.shouldExecute(flags3 & 1, (flags3 & 3) != 2)) {
                    // Kind 3 passes the resolved string rather than the stored text, with no
                    // style.
                    TextComposables.render(TextResources.resolve(string), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
        }
        ComposerHandle composer5 = (ComposerHandle) value;
        int flags5 = (Integer) value2;
        if (composer5.shouldExecute(flags5 & 1, (flags5 & 3) != 2)) {
            TextComposables.render(string, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
        } else {
            composer5.skipToGroupEnd();
        }
        return unit;
    }
}
