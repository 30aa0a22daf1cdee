/*
 * Handles menu clicks for ProfileActivity. The report item opens a ReportFragment dialog whose
 * arguments carry the profile's user number. The block item builds a confirmation from two string
 * resources, with a ProfileActionHandler for the activity. Every click is reported as consumed.
 */
package com.seldenor.activity.profile;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.material3.q3_2;
import androidx.compose.ui.graphics.layer.a_2;

import com.seldenor.R;
import com.seldenor.activity.profile.report.ReportFragment;
import com.seldenor.util.extension.UtilsKt;

public final class ProfileMenuListener implements Toolbar.OnMenuItemClickListener {
    public final ProfileActivity activity;

    public ProfileMenuListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = ProfileActivity.NO_FLAG;
        int itemId = menuItem.getItemId();
        ProfileActivity profileActivity = this.activity;
        // The block id takes the else branch; any id that is neither block nor report does nothing
        // and still returns true.
        if (itemId != R.id.menuProfile_blockItem) {
            if (itemId == R.id.menuProfile_reportItem) {
                ReportFragment reportFragment = new ReportFragment();
                Bundle bundle = new Bundle();
                bundle.putString("INPUT_STRING_USER_NO", profileActivity.userNo);
                // Arguments are set before show so they are present when the dialog is created.
                reportFragment.setArguments(bundle);
                reportFragment.show(profileActivity.getSupportFragmentManager(), ReportFragment.class.getSimpleName());
            }
        } else {
            String title = UtilsKt.getStringRes(R.string.SeldeNor_string00000108);
            String message = UtilsKt.getStringRes(R.string.SeldeNor_string00000109);
            ProfileActionHandler profileActionHandler = new ProfileActionHandler(profileActivity, 0);
            q3_2 cancelCallback = new q3_2(23);
            new a_2(profileActivity, title, message, 0, null, null, null, profileActionHandler, cancelCallback, null, 26616);
        }
        return true;
    }
}
