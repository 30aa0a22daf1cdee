/*
 * Maps Status ordinals to switch labels: SUCCESS gets 1 and all others 0; a missing SUCCESS
 * constant leaves every entry 0.
 */
package com.seldenor.receiver.install;

import unnamed.ApiResult.Status;

public abstract class InstallStatusSwitchMap {

    public static final int[] $SwitchMap$unnamed$Status;

    static {
        int[] statusMap = new int[Status.values().length];
        try {
            statusMap[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Status = statusMap;
    }
}
