/*
 * Builds an int array sized to the Status constants, holding 1, 2 and 3 in slots 0 to 2. Each
 * write is wrapped so that a NoSuchFieldError leaves that slot at 0 instead of failing class
 * setup.
 */
package com.seldenor.activity.profile.viewmodel;

import unnamed.ApiResult.Status;

// Lookup table used by switch statements over Status
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$unnamed$Status;

    static {
        int[] is = new int[Status.values().length];
        try {
            Status status = Status.SUCCESS;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Status status = Status.SUCCESS;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Status status = Status.SUCCESS;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Status = is;
    }
}
