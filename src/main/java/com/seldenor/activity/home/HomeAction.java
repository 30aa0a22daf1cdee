/*
 * Base for home-screen prompts: subclasses show something in perform. onDismiss launches
 * dismissNextDialog (the next queued prompt) in the activity's lifecycle scope. The overrides shown record a timestamp first and then call super to keep that
 * step.
 */
package com.seldenor.activity.home;


public abstract class HomeAction{

    public final HomeActivity activity;

    public abstract void perform();

    public void onDismiss() {
        HomeActivity activity = this.activity;
        NextDialogLauncher.launchNextDialog(activity);
    }

    public HomeAction(HomeActivity homeActivity) {
        activity = homeActivity;
    }
}
