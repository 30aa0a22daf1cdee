/*
 * Wraps GuardianComposables.showLevelIcon as a Function2 that forwards a stored level together
 * with the composer it is given.
 */
package com.seldenor.activity.profile.guardian;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class GuardianResIdLambda implements Function2 {
    /**
     * Only i is kept, as level; i2 is dropped.
     */
    public /* synthetic */ GuardianResIdLambda(int i, int i2) {
        this.level = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The fixed 1 is used whatever int is passed to invoke.
        int iW = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        GuardianComposables.showLevelIcon(this.level, composer, iW);
        return Unit.INSTANCE;
    }

    public final /* synthetic */ int level;
}
