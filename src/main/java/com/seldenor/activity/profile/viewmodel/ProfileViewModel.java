/*
 * Exposes three final q0_2 holders, errorLiveData, infoLiveData and resultLiveData, each created
 * when the view model is constructed.
 */
package com.seldenor.activity.profile.viewmodel;

import androidx.lifecycle.i1_2;
import androidx.lifecycle.q0_2;

public final class ProfileViewModel extends i1_2 {
    public final q0_2 errorLiveData = new q0_2();
    public final q0_2 infoLiveData = new q0_2();
    public final q0_2 resultLiveData;

    public ProfileViewModel() {
        new q0_2();
        new q0_2();
        resultLiveData = new q0_2();
    }
}
