package com.seldenor.data;

import androidx.lifecycle.q0_2;

public abstract class DataDefaults {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new q0_2();
    }
}
