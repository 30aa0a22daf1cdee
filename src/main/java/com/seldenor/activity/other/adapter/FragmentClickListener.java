/*
 * Opens the VIP purchase screen from OtherVipFragment when clicked. The mode value picks a branch,
 * but every branch does the same thing.
 */
package com.seldenor.activity.other.adapter;

import android.view.View;

import com.seldenor.helper.AppNavigationHelper;

public final class FragmentClickListener implements View.OnClickListener {

    public final int mode;
    public final OtherVipFragment fragment;

    public FragmentClickListener(OtherVipFragment otherVipFragment, int i) {
        this.mode = i;
        this.fragment = otherVipFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // Uses the fragment's context at click time; requireContext throws if the fragment
                // has been detached.
                AppNavigationHelper.openVipPurchase(this.fragment.requireContext());
                break;
            default:
                AppNavigationHelper.openVipPurchase(this.fragment.requireContext());
                break;
        }
    }
}
