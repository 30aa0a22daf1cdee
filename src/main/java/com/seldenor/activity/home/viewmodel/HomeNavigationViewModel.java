/*
 * Holds observable state for the home navigation screen and starts account deletion and logout as
 * coroutines.
 */
package com.seldenor.activity.home.viewmodel;

import androidx.lifecycle.i1_2;
import androidx.lifecycle.q0_2;
import androidx.lifecycle.q_2;

import com.seldenor.data.login.LoginRepository;

import kotlinx.coroutines.c0_2;

public final class HomeNavigationViewModel extends i1_2 {

    public final q0_2 result = new q0_2();

    public final q0_2 loading;

    public final q0_2 message;

    public HomeNavigationViewModel() {
        LoginRepository loginRepository = LoginRepository.INSTANCE;
        new q0_2(Boolean.FALSE);
        // Both start idle: loading is false and the message is empty.
        this.loading = new q0_2(Boolean.FALSE);
        this.message = new q0_2("");
    }

    public final void deleteAccount() {
        // Each call launches a new coroutine. Nothing here prevents two deletions or logouts from
        // running at once.
        c0_2.o(q_2.i(this), null, new HomeNavigationViewModel$deleteAccount$1(this, null), 3);
    }

    public final void logout() {
        c0_2.o(q_2.i(this), null, new HomeNavigationViewModel$logout$1(this, null), 3);
    }
}
