/*
 * Adapts one call to GuardianComposables.showPhotoPair into a Function2. It holds a boolean and
 * two strings captured at construction and supplies the composer it is given.
 */
package com.seldenor.activity.profile.guardian;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class GuardianTextLambda implements Function2 {
    /**
     * The leading int is ignored; only the boolean and the two strings are stored.
     */
    public /* synthetic */ GuardianTextLambda(int i, String str, String str2, boolean z) {
        this.modifier = z;
        this.scope = str;
        this.padding = str2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        GuardianComposables.showPhotoPair(this.modifier, this.scope, this.padding, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public final /* synthetic */ boolean modifier;
    public final /* synthetic */ String scope;
    public final /* synthetic */ String padding;
}
