/*
 * Forwards two stored booleans, in constructor order, to GuardianComposables.showStatusText with
 * the supplied composer.
 */
package com.seldenor.activity.profile.guardian;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class GuardianBoolLambda implements Function2 {
    /**
     * The leading int is ignored; z becomes first and z2 becomes second, which matches the
     * argument order of showStatusText.
     */
    public /* synthetic */ GuardianBoolLambda(int i, boolean z, boolean z2) {
        this.first = z;
        this.second = z2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int iW = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        GuardianComposables.showStatusText(this.first, this.second, composer, iW);
        return Unit.INSTANCE;
    }

    public final /* synthetic */ boolean first;
    public final /* synthetic */ boolean second;
}
