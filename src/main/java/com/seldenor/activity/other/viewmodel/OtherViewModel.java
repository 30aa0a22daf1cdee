/*
 * View model that exposes a single MutableLiveData instance through liveData.
 */
package com.seldenor.activity.other.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class OtherViewModel extends ViewModel {

    public final MutableLiveData liveData;

    public OtherViewModel() {
        new MutableLiveData();
        liveData = new MutableLiveData();
    }
}
