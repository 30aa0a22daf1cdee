/*
 * Builds, once at class load, a lookup array from Status values to small case numbers.
 */
package com.seldenor.helper;

import unnamed.ApiResult.Status;

// Maps Status constants to switch case labels
public abstract class StatusSwitchMap {

    public static final int[] $SwitchMap$unnamed$Status;

    static {
        int[] switchMap = new int[Status.values().length];
        try {
            Status status = Status.SUCCESS;
            // Only index 0 is set, to 1; every other entry stays 0.
            switchMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Status = switchMap;
    }
}
