/*
 * Click handler with three roles chosen by type. Type 0 requests CardFragment's PERMISSIONS with
 * request code 201. Type 1 shows SettingFragment through the fragment's child manager. Any other
 * type opens the profile of the UserSimpleEntity held in target.
 */
package com.seldenor.activity.home.card;

import android.view.View;

import com.seldenor.activity.other.SettingFragment;
import com.seldenor.helper.AppNavigationHelper;
import com.seldenor.webservice.api.lobby.UserSimpleEntity;

public final class CardActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CardActionClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    CardFragment fragment = (CardFragment) this.target;
                    String[] permissions = CardFragment.Companion.getLocationPermissions();
                    // The rationale flag is stored before requestPermissions runs, so it reflects
                    // the state before this request; only permissions[0] is checked.
                    fragment.setRationaleDenialHandlered(fragment.shouldShowRequestPermissionRationale(permissions[0]));
                    fragment.requestPermissions(permissions, 201);
                    return;
                }
            case 1:
                {
                    CardFragment fragment = (CardFragment) this.target;
                    new SettingFragment().show(fragment.getChildFragmentManager(), "SettingFragment");
                    return;
                }
            default:
                {
                    UserSimpleEntity entity = (UserSimpleEntity) this.target;
                    // The clicked view supplies the context, so the profile opens from wherever
                    // this listener is attached.
                    AppNavigationHelper.openProfile(view.getContext(), entity.getUserNo());
                    return;
                }
        }
    }
}
