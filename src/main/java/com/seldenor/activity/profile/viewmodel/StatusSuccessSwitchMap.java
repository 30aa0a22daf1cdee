/*
 * Builds an int array sized to the Status constants, with slot 0 set to 1; the NoSuchFieldError
 * catch keeps class setup from failing.
 */
package com.seldenor.activity.profile.viewmodel;

import unnamed.ApiResult.Status;

// Lookup table used by switch statements over Status
public abstract class StatusSuccessSwitchMap {
    public static final int[] $SwitchMap$unnamed$Status;

    static {
        int[] is = new int[Status.values().length];
        try {
            Status status = Status.SUCCESS;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Status = is;
    }
}
