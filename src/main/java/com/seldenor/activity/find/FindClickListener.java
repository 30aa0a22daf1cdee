/*
 * Handles a click for a FindFragment in one of two ways, chosen by mode: mode 0 finishes the
 * hosting activity, and any other mode opens the VIP purchase screen.
 */
package com.seldenor.activity.find;

import android.app.Activity;
import android.view.View;

import com.seldenor.helper.AppNavigationHelper;

public final class FindClickListener implements View.OnClickListener {

    public final int mode;

    public final FindFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Activity activity = fragment.getActivity();
                // getActivity returns null once the fragment is detached, so in that case the
                // finish is skipped instead of failing.
                if (activity != null) {
                    activity.finish();
                }
                return;
            }

            default: {
                // requireContext throws when the fragment has no context, unlike the null-checked
                // branch above.
                AppNavigationHelper.openVipPurchase(fragment.requireContext());
                return;
            }
        }
    }

    public FindClickListener(FindFragment findFragment, int n) {
        mode = n;
        fragment = findFragment;
    }
}
