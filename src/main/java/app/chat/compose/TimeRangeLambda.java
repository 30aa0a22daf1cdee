/*
 * Function2 that captures a start and end long plus an int and, when invoked with a Composer,
 * renders ChatGuardianComposablesKt.TimeRange for that pair.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimeRangeLambda implements Function2 {
    public final long start;
    public final long end;
    public final int flags;

    public TimeRangeLambda(long j, long j2, int i) {
        this.start = j;
        this.end = j2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        ((Integer) b).intValue();
        // ORs in 1 before updateChangedFlags, so flags 4 are passed as 5.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ChatGuardianComposablesKt.TimeRange(this.start, this.end, composer, i);
        return Unit.INSTANCE;
    }
}
