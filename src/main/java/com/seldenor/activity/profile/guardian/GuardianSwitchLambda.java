/*
 * Renders either a guardian list item or a back-navigation handler, chosen by kind. Kind 0 calls
 * GuardianComposables.showGuardianItem and any other kind calls CustomUIKt.BackNavigationHandler.
 * The two int fields swap roles between the branches.
 */
package com.seldenor.activity.profile.guardian;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.seldenor.activity.profile.guardian.viewmodel.GuardianItemData;
import com.seldenor.util.extension.CustomUIKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class GuardianSwitchLambda implements Function2 {
    /**
     * Arguments map i to padding, obj to scope, i2 to modifier and i3 to kind. scope must be a
     * GuardianItemData for kind 0 and a Modifier otherwise, or the cast in invoke throws
     * ClassCastException.
     */
    public /* synthetic */ GuardianSwitchLambda(int i, Object obj, int i2, int i3) {
        this.kind = i3;
        this.scope = obj;
        this.padding = i;
        this.modifier = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                GuardianItemData data = (GuardianItemData) this.scope;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // modifier is forced odd before updateChangedFlags, so 6 becomes 7 and 7 stays 7, while
                // padding reaches showGuardianItem unchanged.
                int iW = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.modifier | 1);
                GuardianComposables.showGuardianItem(data, this.padding, composer, iW);
                return Unit.INSTANCE;
            default:
                Modifier modifier = (Modifier) this.scope;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Here padding is the value ORed with 1, and modifier is passed unchanged as the
                // last argument.
                CustomUIKt.BackNavigationHandler(modifier, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.padding | 1), this.modifier);
                return Unit.INSTANCE;
        }
    }

    public final /* synthetic */ int kind;
    public final /* synthetic */ int modifier;
    public final /* synthetic */ int padding;
    public final /* synthetic */ Object scope;
}
