/*
 * View model that exposes a single q0_2 instance through liveData.
 */
package com.seldenor.activity.other.viewmodel;

import androidx.lifecycle.i1_2;
import androidx.lifecycle.q0_2;

public final class OtherViewModel extends i1_2 {

    public final q0_2 liveData;

    public OtherViewModel() {
        new q0_2();
        liveData = new q0_2();
    }
}
