/*
 * Draws the sign-in form: a heading, the username and password fields, an optional error line, the
 * submit button and an optional forgot-password button. The field text lives in the passed
 * MutableState objects, while loading, error and forgot-password flags come from DeliveryState,
 * and loading disables both inputs. The change and submit callbacks are cached in the composer's
 * remembered slots, which are looked up by position, so their rememberedValue calls must keep the
 * same order on every run.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;

public final class LoginFormContent implements ComposableContent {
    public final DeliveryState state;
    public final ValueSupplier onSignIn;
    public final ValueSupplier onForgotPassword;
    public final MutableState usernameField;
    public final MutableState passwordField;
    public final MutableState passwordVisible;

    public LoginFormContent(DeliveryState state, ValueSupplier onSignIn, ValueSupplier onForgotPassword,
            MutableState usernameField, MutableState passwordField,
            MutableState passwordVisible) {
        this.state = state;
        this.onSignIn = onSignIn;
        this.onForgotPassword = onForgotPassword;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.passwordVisible = passwordVisible;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        final ContentScope scope = (ContentScope) p1;
        Composer composer = (Composer) p2;
        final int flags = ((Integer) p3).intValue();
        scope.getClass();
        // The body runs only when the composer asks for it; otherwise skipToGroupEnd keeps the
        // earlier output.
        if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
            TextComponents.text("Sign in", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null,
                    ((AppTypography) composer.consume(ThemeLocals.TYPOGRAPHY)).headline, composer, 6, 0, 65534);

            MutableState usernameField = this.usernameField;
            String username = (String) usernameField.getValue();
            FillElement fillWidth = androidx.compose.foundation.layout.c.a;
            Modifier usernameModifier = androidx.compose.ui.platform.a.a(fillWidth, "login_username");
            DeliveryState state = this.state;
            boolean usernameEnabled = !state.isLoading;
            KeyboardSettings usernameKeyboard = new KeyboardSettings(1, 6, 115);

            // The username handler is built once, when the slot still holds
            // ComposeConstants.EMPTY, and reused afterwards because it captures only
            // usernameField.
            Object cachedValue = composer.rememberedValue();
            Object empty = ComposeConstants.EMPTY;
            if (cachedValue == empty) {
                cachedValue = new StateLambda(usernameField, (byte) 10);
                composer.updateRememberedValue(cachedValue);
            }
            Mapper onUsernameChange = (Mapper) cachedValue;

            ComposableLambda usernameLabel = RememberLambda.USERNAME_LABEL;
            ComposableLambda usernameIcon = RememberLambda.USERNAME_ICON;
            PagingComponents.PagingPage(username, onUsernameChange, usernameModifier, usernameLabel,
                    usernameEnabled, false, true, 0, 0, usernameIcon, null, null,
                    usernameKeyboard, null, null, null, composer, 806882736,
                    384, 60832);

            MutableState passwordField = this.passwordField;
            String password = (String) passwordField.getValue();
            Modifier passwordModifier = androidx.compose.ui.platform.a.a(fillWidth, "login_password");
            boolean passwordEnabled = !state.isLoading;
            MutableState passwordVisible = this.passwordVisible;
            // The password is masked with MaskedTransform unless passwordVisible holds true.
            TextTransform transform = ((Boolean) passwordVisible.getValue()).booleanValue() ? CurrencyHelper.NONE : new MaskedTransform();
            KeyboardSettings passwordKeyboard = new KeyboardSettings(7, 7, 115);

            // The submit action captures state and onSignIn, so it is rebuilt when either changes;
            // |= is used instead of a short-circuit so both change checks run every time.
            boolean changed = composer.changed(state);
            ValueSupplier onSignIn = this.onSignIn;
            changed |= composer.changedInstance(onSignIn);
            Object submitCached = composer.rememberedValue();
            if (changed || submitCached == empty) {
                submitCached = new SubmitAction(state, onSignIn, usernameField, passwordField, (byte) 4);
                composer.updateRememberedValue(submitCached);
            }
            Mapper onSubmit = (Mapper) submitCached;

            // Keyboard actions reuse the cached submit action, so the keyboard action and the
            // remembered callback stay the same object between runs.
            KeyboardActionsConfig keyboardActions = new KeyboardActionsConfig(onSubmit, 62);
            Object passwordChangeCached = composer.rememberedValue();
            if (passwordChangeCached == empty) {
                passwordChangeCached = new StateLambda(passwordField, (byte) 11);
                composer.updateRememberedValue(passwordChangeCached);
            }
            Mapper onPasswordChange = (Mapper) passwordChangeCached;
            ComposableLambda passwordLabel = RememberLambda.PASSWORD_LABEL;
            // The visibility toggle is built on passwordVisible, the same state that picks the
            // masking above.
            ComposableLambda visibilityToggle = RememberLambda.composableLambda(-404966698, new VisibilityToggle(passwordVisible, (byte) 0), composer);
            PagingComponents.PagingPage(password, onPasswordChange, passwordModifier, passwordLabel, passwordEnabled,
                    false, true, 0, 0, null,
                    visibilityToggle, null, passwordKeyboard, keyboardActions, transform, null, composer, 1576368, 390,
                    35744);

            String errorMessage = state.errorMessage;
            // The two group keys differ so the composer can tell the branch with an error line
            // from the one without; the shared end below closes whichever group was started.
            if (errorMessage == null) {
                composer.startReplaceGroup(714481796);
            } else {
                composer.startReplaceGroup(714481797);
                PagingComponents.PagingLabel(errorMessage, false, true, null, composer, 384, 10);
            }

            composer.end(false);
            // Submit is enabled when the username has non-blank text and the password has any
            // characters; for example username " " with password "x" stays disabled, while a
            // password of a single space counts.
            boolean canSubmit = !StringPrefixKt.isBlank((String) usernameField.getValue()) && ((String) passwordField.getValue()).length() > 0;
            boolean loading = state.isLoading;
            Modifier modifier = androidx.compose.ui.platform.a.a(BaseModifier.INSTANCE, "sign_in");
            // The button calls onSignIn directly, while the keyboard uses the cached submit
            // action.
            PagingComponents.PagingTextButton("Sign in", onSignIn, canSubmit, loading, IconType.Arrow, modifier, composer, 221190, 0);

            // The forgot-password button appears only when state.showForgotPassword is set, has
            // height 48 and receives onForgotPassword.
            if (state.showForgotPassword) {
                composer.startReplaceGroup(1269981534);
                Modifier heightModifier = androidx.compose.foundation.layout.c.d(fillWidth, 48, Float.NaN);
                ComposableLambda buttonContent = RememberLambda.FORGOT_PASSWORD_CONTENT;
                ButtonComponents.textButton(this.onForgotPassword, heightModifier, false, null, null, null, buttonContent, composer, 805306416, 0x1fc);
            } else {
                composer.startReplaceGroup(710941442);
            }

            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
