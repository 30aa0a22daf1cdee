/*
 * View model holding a single events object, created with each instance.
 */
package com.seldenor.activity.profile.auth;

import androidx.lifecycle.i1_2;
import androidx.lifecycle.q0_2;

public final class AuthViewModel extends i1_2 {
    public final q0_2 events = new q0_2();
}
