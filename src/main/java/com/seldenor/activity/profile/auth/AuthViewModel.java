/*
 * View model holding a single events object, created with each instance.
 */
package com.seldenor.activity.profile.auth;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class AuthViewModel extends ViewModel {
    public final MutableLiveData events = new MutableLiveData();
}
