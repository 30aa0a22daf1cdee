/*
 * Handles a tap in a dialog list owned by OtherFragment. The index of the tapped item picks one of
 * three screens: the privacy page, the terms page or the contact-us screen. Each opens with the
 * fragment's context.
 */
package com.seldenor.activity.other;

import android.content.DialogInterface;

import com.seldenor.helper.AppNavigationHelper;

public final class PrivacyTermsClickListener implements DialogInterface.OnClickListener {

    public final OtherFragment fragment;

    public PrivacyTermsClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is the tapped item's position, so 0, 1 and 2 must match the dialog's item order;
        // any other index does nothing.
        switch (which) {
            case 0:
                // requireContext throws IllegalStateException if the fragment is detached when the
                // tap arrives.
                AppNavigationHelper.openWebView(this.fragment.requireContext(), androidx.camera.core.impl.utils.executor.g_2.y("/appsWeb/privacy.php"), false);
                return;
            case 1:
                AppNavigationHelper.openWebView(this.fragment.requireContext(), androidx.camera.core.impl.utils.executor.g_2.y("/appsWeb/terms.php"), false);
                return;
            case 2:
                AppNavigationHelper.openContactUs(1, this.fragment.requireContext());
        }
    }
}
