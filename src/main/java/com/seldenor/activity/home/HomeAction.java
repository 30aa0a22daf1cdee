/*
 * Base for home-screen prompts: subclasses show something in perform. onDismiss passes a
 * HomeActivity$BaseAction$onDismiss$1 built from the activity to c0_2.o with the activity's
 * lifecycle scope. The overrides shown record a timestamp first and then call super to keep that
 * step.
 */
package com.seldenor.activity.home;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.c0_2;

public abstract class HomeAction{

    public final HomeActivity activity;

    public abstract void perform();

    public void onDismiss() {
        HomeActivity activity = this.activity;
        c0_2.o
        (LifecycleOwnerKt.getLifecycleScope(activity),
                null,
                new HomeActivity$BaseAction$onDismiss$1(activity, null), 3
        );
    }

    public HomeAction(HomeActivity homeActivity) {
        activity = homeActivity;
    }
}
