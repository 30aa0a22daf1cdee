/*
 * Function2 that captures a view model and seven display values. On invoke it casts its first
 * argument to Composer and forwards everything, together with updateChangedFlags(1), to
 * ChatGuardianComposablesKt.GuardianInfoItem.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.seldenor.activity.chat.favorability.viewmodel.ChatGuardianInfoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FavorabilityLambda implements Function2 {
    public final ChatGuardianInfoViewModel viewModel;
    public final String text;
    public final boolean flag;
    public final String tag;
    public final int index;
    public final long startTime;
    public final long endTime;
    public final long duration;

    public FavorabilityLambda(ChatGuardianInfoViewModel viewModel, String text, boolean flag,
                       String tag, int index, long startTime, long endTime, long duration, int i) {
        this.viewModel = viewModel;
        this.text = text;
        this.flag = flag;
        this.tag = tag;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // The second argument must be an Integer; its value is read and discarded, so only the
        // Composer and the captured fields drive the call.
        Composer composer = (Composer) a;
        ((Integer) b).intValue();
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        ChatGuardianComposablesKt.GuardianInfoItem(this.viewModel, this.text, this.flag, this.tag, this.index, this.startTime, this.endTime, this.duration, composer, i);
        // Always returns Unit.INSTANCE, matching the Unit result of the Kotlin function type.
        return Unit.INSTANCE;
    }
}
