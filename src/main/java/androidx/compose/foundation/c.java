/*
 * Attaches an indication to a modifier. A null indication returns the receiver unchanged, and an
 * `IndicationInstance` becomes an `IndicationModifierElement` bound to the given interaction
 * source. Any other indication is wrapped, together with the source, in an `IndicationLambda` that
 * runs through `ComposedKt.composed`.
 */
package androidx.compose.foundation;

import unnamed.DefaultLocalProvider;
import unnamed.Indication;
import unnamed.Modifier;
import unnamed.IndicationInstance;
import unnamed.ExtraDefaults;
import unnamed.ComposedKt;
import unnamed.SuspendFunctionWithReceiver;
import unnamed.IndicationLambda;

public abstract class c
{
    public static final ExtraDefaults a = new ExtraDefaults(new DefaultLocalProvider((byte) 8), (byte) 0);

    public static final Modifier a(Modifier receiver, SuspendFunctionWithReceiver interactionSource, Indication indication)
    {
        if (indication == null) {
            return receiver;
        }

        if (indication instanceof IndicationInstance) {
            IndicationInstance instance = (IndicationInstance) indication;
            return receiver.then(new IndicationModifierElement(interactionSource, instance));
        }

        IndicationLambda lambdaArg = new IndicationLambda(indication, interactionSource, (byte) 1);
        return ComposedKt.composed(receiver, lambdaArg);
    }
}
