/*
 * Function2 that holds a label, a weight, a Modifier and an int, and on invoke draws
 * ChatGuardianComposablesKt.LabeledProgress with them and the given Composer.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SurfaceLambda implements Function2 {
    public final String label;
    public final float weight;
    public final Modifier modifier;
    public final int flags;

    public SurfaceLambda(String label, float weight, Modifier modifier, int i) {
        this.label = label;
        this.weight = weight;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        ((Integer) b).intValue();
        // The low bit is forced on before updateChangedFlags: stored flags 6 become 7, and flags 7
        // stay 7.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ChatGuardianComposablesKt.LabeledProgress(this.label, this.weight, this.modifier, composer, i);
        return Unit.INSTANCE;
    }
}
