/*
 * Holds one constant, DEFAULT_VALUE, set to zero when the class loads.
 */
package com.seldenor.data;

import androidx.lifecycle.MutableLiveData;

public abstract class DataDefaults {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new MutableLiveData();
    }
}
