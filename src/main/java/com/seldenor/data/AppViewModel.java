/*
 * Empty subclass of MutableLiveData; despite its name it is not a ViewModel.
 */
package com.seldenor.data;

import androidx.lifecycle.MutableLiveData;

public final class AppViewModel extends MutableLiveData {
}
