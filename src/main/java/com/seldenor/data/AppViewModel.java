package com.seldenor.data;

import androidx.lifecycle.m0;

public final class AppViewModel extends m0 {
}
