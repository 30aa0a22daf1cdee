/*
 * Function2 that, depending on its kind, draws either the guardian info header or the body for one
 * ChatGuardianInfoViewModel into the Composer it is invoked with.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.seldenor.activity.chat.favorability.viewmodel.ChatGuardianInfoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchableLambda implements Function2 {
    public final int kind;
    public final ChatGuardianInfoViewModel viewModel;

    public SwitchableLambda(ChatGuardianInfoViewModel viewModel, int i, int i2) {
        this.kind = i2;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        int kind = this.kind;
        Composer composer = (Composer) a;
        ((Integer) b).intValue();
        // Kind 0 selects GuardianInfoHeader; every other value, including negatives, falls through
        // to GuardianInfoBody.
        switch (kind) {
            case 0:
                // Both branches pass updateChangedFlags(1) and return Unit.INSTANCE.
                int i = RecomposeScopeImplKt.updateChangedFlags(1);
                ChatGuardianComposablesKt.GuardianInfoHeader(this.viewModel, composer, i);
                return Unit.INSTANCE;
            default:
                int i2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ChatGuardianComposablesKt.GuardianInfoBody(this.viewModel, composer, i2);
                return Unit.INSTANCE;
        }
    }
}
