/*
 * One click handler serves several timeline screens, and the mode passed in says both what to do
 * and what type the stored target has. Mode 0 expects a TimelineFragment and opens PostActivity,
 * after a VIP gate. Modes 1 and 2 expect the grid and liked-by activities, and every other mode
 * expects TimelineNotificationActivity. Each of those three just finishes its activity.
 */
package com.seldenor.activity.timeline;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.seldenor.data.login.LoginInfo;
import com.seldenor.data.login.LoginRepository;
import com.seldenor.helper.AppNavigationHelper;
import com.seldenor.util.extension.UtilsKt;

public final class TimelineClickListener implements View.OnClickListener {

    public final int mode;

    /**
     * Untyped so one class can serve every mode; a target that does not match its mode throws
     * ClassCastException on click, not at construction.
     */
    public final Object target;

    public TimelineClickListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0: {
                TimelineFragment timelineFragment = (TimelineFragment) obj;
                LoginRepository loginRepository = LoginRepository.INSTANCE;
                LoginInfo loginInfo = LoginRepository.getLoginInfo();
                // With no login info the VIP check is skipped and PostActivity opens directly.
                if (loginInfo != null) {
                    String sex = loginInfo.getSex();
                    // Male users without VIP are sent to the VIP purchase page instead
                    if (sex != null && UtilsKt.isMaleGender(sex) && !LoginRepository.isVip()) {
                        AppNavigationHelper.openVipPurchase(timelineFragment.requireContext());
                        return;
                    }
                }
                Context requireActivity = timelineFragment.requireActivity();
                requireActivity.startActivity(new Intent(requireActivity, PostActivity.class));
                return;
            }
            case 1: {
                ((TimelineGridActivity) obj).finish();
                return;
            }
            case 2: {
                ((TimelineLikedByActivity) obj).finish();
                return;
            }
            default: {
                ((TimelineNotificationActivity) obj).finish();
                return;
            }
        }
    }
}
