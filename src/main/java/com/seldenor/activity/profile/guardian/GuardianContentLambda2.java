/*
 * Provides three nested composable bodies chosen by kind, all sharing one GuardianInfoActivity.
 * Kind 0 builds a kind 1 instance and hands it to AppTheme.Theme. Kind 1 builds a kind 2 instance
 * and a FavorabilityContent with 2, and passes both to v2.a with ColorTokens.scaffoldColor given
 * twice. Kind 2 shows the guardian info screen, so control always runs 0 to 1 to 2.
 */
package com.seldenor.activity.profile.guardian;

import androidx.compose.material3.v2;
import androidx.compose.runtime.internal.n_2;
import androidx.compose.runtime.internal.s_2;
import androidx.compose.runtime.ComposerImpl;

import com.seldenor.activity.chat.favorability.FavorabilityContent;
import com.seldenor.activity.profile.guardian.viewmodel.GuardianInfoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.theme.AppTheme;
import ui.theme.ColorTokens;

public final /* synthetic */ class GuardianContentLambda2 implements Function2 {
    /**
     * Any kind other than 0 or 1 falls to the default branch, which is the guardian info screen.
     */
    public /* synthetic */ GuardianContentLambda2(GuardianInfoActivity guardianInfoActivity, int i) {
        this.kind = i;
        this.activity = guardianInfoActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                int iIntValue = ((Integer) obj2).intValue();
                boolean z = false;
                // z is false only when the two low bits of the int are exactly binary 10; for
                // example 2 gives false, while 0, 1 and 3 give true.
                if ((iIntValue & 3) != 2) {
                    z = true;
                }
                // When N returns false, the branch calls Q, composes nothing and still returns
                // Unit.
                if (composer.N(iIntValue & 1, z)) {
                    n_2 content = s_2.d(1195319721, new GuardianContentLambda2(this.activity, 1), composer);
                    AppTheme.Theme(content, composer, 48);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            case 1:
                ComposerImpl composer2 = (ComposerImpl) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                boolean z2 = false;
                if ((iIntValue2 & 3) != 2) {
                    z2 = true;
                }
                if (composer2.N(iIntValue2 & 1, z2)) {
                    v2.a(null, s_2.d(-2013491867, new GuardianContentLambda2(this.activity, 2), composer2), null, null, null, 0, ColorTokens.scaffoldColor, ColorTokens.scaffoldColor, null, s_2.d(426284538, new FavorabilityContent(this.activity, 2), composer2), composer2, 819462192, 317);
                } else {
                    composer2.Q();
                }
                return Unit.INSTANCE;
            default:
                ComposerImpl composer3 = (ComposerImpl) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                boolean z3 = false;
                if ((iIntValue3 & 3) != 2) {
                    z3 = true;
                }
                if (composer3.N(iIntValue3 & 1, z3)) {
                    // The view model is read through the activity's viewModelLazy each time this
                    // branch runs; it is not captured when the instance is built.
                    GuardianComposables.showGuardianInfoScreen(this.activity, (GuardianInfoViewModel) this.activity.viewModelLazy.getValue(), composer3, 0);
                } else {
                    composer3.Q();
                }
                return Unit.INSTANCE;
        }
    }

    public final /* synthetic */ GuardianInfoActivity activity;
    public final /* synthetic */ int kind;
}
