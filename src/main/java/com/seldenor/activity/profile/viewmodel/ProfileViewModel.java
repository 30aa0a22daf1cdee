/*
 * Exposes three final MutableLiveData holders, errorLiveData, infoLiveData and resultLiveData,
 * each created when the view model is constructed.
 */
package com.seldenor.activity.profile.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ProfileViewModel extends ViewModel {
    public final MutableLiveData errorLiveData = new MutableLiveData();
    public final MutableLiveData infoLiveData = new MutableLiveData();
    public final MutableLiveData resultLiveData;

    public ProfileViewModel() {
        new MutableLiveData();
        new MutableLiveData();
        resultLiveData = new MutableLiveData();
    }
}
