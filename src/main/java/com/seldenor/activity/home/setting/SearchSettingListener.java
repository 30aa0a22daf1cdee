/*
 * Writes range slider changes into the fragment's current SearchSettingEntity. Type 0 maps the
 * lower and upper values to the age range start and end. Any other type updates only the distance,
 * and only from the upper value.
 */
package com.seldenor.activity.home.setting;

import com.seldenor.webservice.api.lobby.SearchSettingEntity;

import app.ui.common.RangeChangeListener;

public final class SearchSettingListener implements RangeChangeListener {

    public final int type;
    public final SearchSettingFragment fragment;

    public SearchSettingListener(SearchSettingFragment searchSettingFragment, int type) {
        this.type = type;
        this.fragment = searchSettingFragment;
    }

    private final void noOp(int value) {
    }

    @Override
    public final void onLowerChanged(int value) {
        // For types other than 0, a lower bound change is ignored.
        switch (this.type) {
            case 0:
                SearchSettingEntity searchSettingEntity = this.fragment.currentSetting;
                // If no setting has been loaded yet, the change is dropped rather than stored
                // anywhere.
                if (searchSettingEntity == null) {
                    return;
                }
                searchSettingEntity.setAgeStart(value);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onUpperChanged(int value) {
        switch (this.type) {
            case 0:
                SearchSettingEntity searchSettingEntity = this.fragment.currentSetting;
                if (searchSettingEntity == null) {
                    return;
                }
                searchSettingEntity.setAgeEnd(value);
                return;
            default:
                // For example, type 1 with an upper value of 50 sets the distance to 50.
                SearchSettingEntity searchSettingEntity2 = this.fragment.currentSetting;
                if (searchSettingEntity2 == null) {
                    return;
                }
                searchSettingEntity2.setDistance(value);
                return;
        }
    }
}
