/*
 * Holds observable state for the home navigation screen and starts account deletion and logout as
 * coroutines.
 */
package com.seldenor.activity.home.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.seldenor.data.login.LoginRepository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HomeNavigationViewModel extends ViewModel {

    public final MutableLiveData result = new MutableLiveData();

    public final MutableLiveData loading;

    public final MutableLiveData message;

    public HomeNavigationViewModel() {
        LoginRepository loginRepository = LoginRepository.INSTANCE;
        new MutableLiveData(Boolean.FALSE);
        // Both start idle: loading is false and the message is empty.
        this.loading = new MutableLiveData(Boolean.FALSE);
        this.message = new MutableLiveData("");
    }

    public final void deleteAccount() {
        // Each call launches a new coroutine. Nothing here prevents two deletions or logouts from
        // running at once.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeNavigationViewModel$deleteAccount$1(this, null));
    }

    public final void logout() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeNavigationViewModel$logout$1(this, null));
    }
}
