/*
 * Packages a guardian refresh as a no-argument action. It captures a coroutine scope, the view
 * model, the activity and a MutableState state. On each invoke it launches, in that scope on the
 * IO dispatcher, activateGuardianAndDismiss for the view model, the activity and the state.
 */
package com.seldenor.activity.profile.guardian;

import androidx.compose.runtime.MutableState;

import com.seldenor.activity.profile.guardian.viewmodel.GuardianInfoViewModel;

import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final /* synthetic */ class GuardianRefreshAction implements Function0 {
    public /* synthetic */ GuardianRefreshAction(CoroutineScope scope, GuardianInfoViewModel guardianInfoViewModel, GuardianInfoActivity guardianInfoActivity, MutableState state) {
        this.scope = scope;
        this.viewModel = guardianInfoViewModel;
        this.activity = guardianInfoActivity;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A fresh block is built on every call from the same four captured values, and invoke
        // returns Unit whatever launch returns.
        BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> ActivateGuardianAndDismissKt.activateGuardianAndDismiss(this.viewModel, this.activity, this.state, continuation));
        return Unit.INSTANCE;
    }

    public final /* synthetic */ CoroutineScope scope;
    public final /* synthetic */ GuardianInfoActivity activity;
    public final /* synthetic */ MutableState state;
    public final /* synthetic */ GuardianInfoViewModel viewModel;
}
