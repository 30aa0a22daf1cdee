/*
 * Base for home-screen prompts: subclasses show something in perform. onDismiss launches a
 * HomeActivity$BaseAction$onDismiss$1 built from the activity in the activity's
 * lifecycle scope. The overrides shown record a timestamp first and then call super to keep that
 * step.
 */
package com.seldenor.activity.home;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class HomeAction{

    public final HomeActivity activity;

    public abstract void perform();

    public void onDismiss() {
        HomeActivity activity = this.activity;
        BuildersKt.launch
        (LifecycleOwnerKt.getLifecycleScope(activity),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new HomeActivity$BaseAction$onDismiss$1(activity, null)
        );
    }

    public HomeAction(HomeActivity homeActivity) {
        activity = homeActivity;
    }
}
