/*
 * Packages a guardian refresh as a no-argument action. It captures a coroutine scope, the view
 * model, the activity and a c1_2 state. On each invoke it hands them to c0_2.o together with
 * IoDispatcher.INSTANCE and a new GuardianInfoScreenKt$GuardianInfoScreen$4$1$1 block.
 */
package com.seldenor.activity.profile.guardian;

import androidx.compose.runtime.c1_2;

import com.seldenor.activity.profile.guardian.viewmodel.GuardianInfoViewModel;

import dispatcher.IoDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.a0_2;
import kotlinx.coroutines.c0_2;

public final /* synthetic */ class GuardianRefreshAction implements Function0 {
    public /* synthetic */ GuardianRefreshAction(a0_2 scope, GuardianInfoViewModel guardianInfoViewModel, GuardianInfoActivity guardianInfoActivity, c1_2 state) {
        this.scope = scope;
        this.viewModel = guardianInfoViewModel;
        this.activity = guardianInfoActivity;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A fresh block is built on every call from the same four captured values, and invoke
        // returns Unit whatever c0_2.o returns.
        c0_2.o(this.scope, IoDispatcher.INSTANCE, new GuardianInfoScreenKt$GuardianInfoScreen$4$1$1(this.viewModel, this.activity, this.state, null), 2);
        return Unit.INSTANCE;
    }

    public final /* synthetic */ a0_2 scope;
    public final /* synthetic */ GuardianInfoActivity activity;
    public final /* synthetic */ c1_2 state;
    public final /* synthetic */ GuardianInfoViewModel viewModel;
}
