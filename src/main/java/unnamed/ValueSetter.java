/*
 * A one-argument callback bound to a StateHolder, with kind selecting what happens to the
 * argument. Most kinds write the argument into the state; string kinds first truncate it to a
 * per-kind length limit. Kind 1 reads a boolean from the state to decide a visibility result, and
 * kind 9 reads it to set a password-toggle description. Kind 19 and the default treat the state's
 * value as a Transformer and call it. Every kind returns UnitResult.INSTANCE except 1 and 19,
 * which return a computed value.
 */
package unnamed;

public final class ValueSetter implements Transformer {
    public final StateHolder state;
    public final byte kind;

    public ValueSetter(StateHolder state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object value) {
        // Kinds that store the same type differ only in their limit: 4 and 16 both cap at 13, 5
        // and 17 both at 500, and 14 and 15 both at 2000.
        switch (this.kind) {
            case 0:
                InputValue tfv = (InputValue) value;
                StateHolder sh = this.state;
                // Kinds 0, 2 and 12 store the InputValue as given, without checking it for null.
                sh.setValue(tfv);
                return UnitResult.INSTANCE;
            case 1:
                VisibilityState vs = (VisibilityState) value;
                java.util.Objects.requireNonNull(vs);
                sh = this.state;
                // This returns false only when the argument is Hidden and the state holds true.
                // For example, Hidden with a state of false gives true, and any other visibility
                // gives true.
                return vs != VisibilityState.Hidden || !((Boolean) sh.getValue());
            case 2:
                InputValue tfv2 = (InputValue) value;
                StateHolder sh2 = this.state;
                sh2.setValue(tfv2);
                return UnitResult.INSTANCE;
            case 3:
                String s3 = (String) value;
                java.util.Objects.requireNonNull(s3);
                sh = this.state;
                // Strings must be non-null and pass through TextLimits.truncate with the kind's
                // limit before they are stored. Here the limit is 1000.
                sh.setValue(TextLimits.truncate(s3, 1000));
                return UnitResult.INSTANCE;
            case 4:
                String s4 = (String) value;
                java.util.Objects.requireNonNull(s4);
                sh = this.state;
                sh.setValue(TextLimits.truncate(s4, 13));
                return UnitResult.INSTANCE;
            case 5:
                String s5 = (String) value;
                java.util.Objects.requireNonNull(s5);
                sh = this.state;
                sh.setValue(TextLimits.truncate(s5, 500));
                return UnitResult.INSTANCE;
            case 6:
                Boolean b = (Boolean) value;
                // Unboxing throws on a null Boolean before anything is stored.
                b.booleanValue();
                sh = this.state;
                sh.setValue(b);
                return UnitResult.INSTANCE;
            case 7:
                Boolean b2 = (Boolean) value;
                b2.booleanValue();
                sh = this.state;
                sh.setValue(b2);
                return UnitResult.INSTANCE;
            case 8:
                String s6 = (String) value;
                java.util.Objects.requireNonNull(s6);
                sh = this.state;
                sh.setValue(TextLimits.truncate(s6, 250));
                return UnitResult.INSTANCE;
            case 9:
                SemanticsTarget sp = (SemanticsTarget) value;
                java.util.Objects.requireNonNull(sp);
                sh = this.state;
                // The state's Boolean picks the description: true gives "Hide password" and false
                // gives "Show password".
                String desc2 = ((Boolean) sh.getValue()) ? "Hide password" : "Show password";
                SemanticsUtils.setDescription(sp, desc2);
                return UnitResult.INSTANCE;
            case 10:
                String s7 = (String) value;
                java.util.Objects.requireNonNull(s7);
                sh = this.state;
                sh.setValue(TextLimits.truncate(s7, 160));
                return UnitResult.INSTANCE;
            case 11:
                String s8 = (String) value;
                java.util.Objects.requireNonNull(s8);
                sh = this.state;
                sh.setValue(TextLimits.truncate(s8, 4096));
                return UnitResult.INSTANCE;
            case 12:
                sh = this.state;
                sh.setValue((InputValue) value);
                return UnitResult.INSTANCE;
            case 13:
                String s10 = (String) value;
                java.util.Objects.requireNonNull(s10);
                sh = this.state;
                // Limits elsewhere in this switch are 250, 160, 4096 and 140 for kinds 8, 10, 11
                // and 13; each must stay tied to its kind.
                sh.setValue(TextLimits.truncate(s10, 140));
                return UnitResult.INSTANCE;
            case 14:
                String s11 = (String) value;
                java.util.Objects.requireNonNull(s11);
                sh = this.state;
                sh.setValue(TextLimits.truncate(s11, 2000));
                return UnitResult.INSTANCE;
            case 15:
                String s12 = (String) value;
                java.util.Objects.requireNonNull(s12);
                sh = this.state;
                sh.setValue(TextLimits.truncate(s12, 2000));
                return UnitResult.INSTANCE;
            case 16:
                String s13 = (String) value;
                java.util.Objects.requireNonNull(s13);
                sh = this.state;
                sh.setValue(TextLimits.truncate(s13, 13));
                return UnitResult.INSTANCE;
            case 17:
                String s14 = (String) value;
                java.util.Objects.requireNonNull(s14);
                sh = this.state;
                sh.setValue(TextLimits.truncate(s14, 500));
                return UnitResult.INSTANCE;
            case 18:
                Boolean b3 = (Boolean) value;
                b3.booleanValue();
                sh = this.state;
                sh.setValue(b3);
                return UnitResult.INSTANCE;
            case 19:
                Float f = (Float) value;
                java.util.Objects.requireNonNull(f);
                sh2 = this.state;
                // The state must hold a Transformer whose result is a Number. Its float value is
                // returned and nothing is stored.
                float val2 = ((Number) ((Transformer) sh2.getValue()).invoke(f)).floatValue();
                return val2;
            default:
                // Any kind outside 0 to 19 lands here: the Change is passed to the Transformer
                // held in the state, and that result is discarded.
                Change change = (Change) value;
                sh2 = this.state;
                ((Transformer) sh2.getValue()).invoke(change);
                return UnitResult.INSTANCE;
        }
    }
}
