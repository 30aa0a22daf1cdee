/*
 * Handles slider moves for one of three search filters. The slider position is truncated to an
 * index into the details list. The matching detail's display value goes into that filter's label,
 * and its stored value is copied into searchSetting. The mode field picks which filter an instance
 * drives.
 */
package com.seldenor.activity.other;

import android.widget.TextView;

import databinding.SettingFragmentBinding;
import com.seldenor.webservice.api.lobby.SearchSettingEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SearchSettingSliderCallback implements Function1 {

    /**
     * 0 drives the first filter, 1 the second, and any other value the third.
     */
    public final int mode;
    public final List details;
    public final SettingFragmentBinding binding;
    public final SearchSettingEntity searchSetting;

    public SearchSettingSliderCallback(List details, SettingFragmentBinding binding, SearchSettingEntity searchSetting, int mode) {
        this.mode = mode;
        this.details = details;
        this.binding = binding;
        this.searchSetting = searchSetting;
    }
    @Override
    public final Object invoke(Object o) {
        // The slider position is used as an index into the setting details
        switch (this.mode) {
            case 0:
                // The float is truncated toward zero, so 2.9f gives index 2; a fractional position
                // snaps down.
                int intValue = (int) ((Float) o).floatValue();
                // getOrNull returns null instead of throwing when the index is outside the list,
                // for example index 5 with three details.
                SearchSettingEntity.SettingDetailEntity s = (SearchSettingEntity.SettingDetailEntity) CollectionsKt.getOrNull(this.details, intValue);
                // When no detail matches, the boxed value is null and String.valueOf yields the
                // text "null" for the label.
                String valueOf = String.valueOf(s != null ? Integer.valueOf(s.getHoney()) : null);
                this.binding.chatValueTextView.setText(valueOf);
                SearchSettingEntity.SettingDetailEntity s2 = (SearchSettingEntity.SettingDetailEntity) CollectionsKt.getOrNull(this.details, intValue);
                // The detail is looked up a second time here; an out-of-range index stores 0 as
                // the filter value.
                this.searchSetting.setSettingChatNO(s2 != null ? s2.getNo() : 0);
                break;
            case 1:
                int intValue2 = (int) ((Float) o).floatValue();
                SearchSettingEntity.SettingDetailEntity s3 = (SearchSettingEntity.SettingDetailEntity) CollectionsKt.getOrNull(this.details, intValue2);
                String valueOf2 = String.valueOf(s3 != null ? Integer.valueOf(s3.getHoney()) : null);
                this.binding.voiceValueTextView.setText(valueOf2);
                SearchSettingEntity.SettingDetailEntity s4 = (SearchSettingEntity.SettingDetailEntity) CollectionsKt.getOrNull(this.details, intValue2);
                this.searchSetting.setSettingVoiceCallNO(s4 != null ? s4.getNo() : 0);
                break;
            default:
                int intValue3 = (int) ((Float) o).floatValue();
                SearchSettingEntity.SettingDetailEntity s5 = (SearchSettingEntity.SettingDetailEntity) CollectionsKt.getOrNull(this.details, intValue3);
                String valueOf3 = String.valueOf(s5 != null ? Integer.valueOf(s5.getHoney()) : null);
                ((TextView) this.binding.videoValueTextView).setText(valueOf3);
                SearchSettingEntity.SettingDetailEntity s6 = (SearchSettingEntity.SettingDetailEntity) CollectionsKt.getOrNull(this.details, intValue3);
                this.searchSetting.setSettingVideoCallNO(s6 != null ? s6.getNo() : 0);
        }
        // Function1 must return an object, and Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
