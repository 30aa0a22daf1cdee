/*
 * Holds one string and renders it through one of two composables chosen by kind. Kind 0 uses
 * GuardianComposables.showPointsSummary, and any other value uses
 * ChatGuardianComposablesKt.SectionTitle.
 */
package com.seldenor.activity.profile.guardian;

import androidx.compose.runtime.Composer;

import app.chat.compose.ChatGuardianComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class GuardianStringLambda implements Function2 {
    /**
     * i is discarded and i2 becomes kind, so passing 0 as the third argument selects the points
     * summary.
     */
    public /* synthetic */ GuardianStringLambda(String str, int i, int i2) {
        this.kind = i2;
        this.primary = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Both branches ignore the incoming int and pass updateChangedFlags(1), so the string
                // is the only thing that varies between calls.
                int iW = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GuardianComposables.showPointsSummary(this.primary, composer, iW);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iW2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ChatGuardianComposablesKt.SectionTitle(this.primary, composer2, iW2);
                return Unit.INSTANCE;
        }
    }

    public final /* synthetic */ int kind;
    public final /* synthetic */ String primary;
}
