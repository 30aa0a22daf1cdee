/*
 * Turns a Play services task success into a Kotlin callback. Every type, whether 0, 1 or any
 * other, passes the task result unchanged to the same function.
 */
package com.seldenor.activity.login;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class LoginSuccessListener implements OnSuccessListener {
    public final int type;
    public final Function1 callback;

    public LoginSuccessListener(int type, Function1 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0: {
                int state = LoginActivity.INITIAL_STATE;
                // The result is forwarded as the raw Object, so the callback must accept whatever
                // type the task produces.
                this.callback.invoke(obj);
                return;
            }
            case 1: {
                int state = LoginActivity.INITIAL_STATE;
                this.callback.invoke(obj);
                return;
            }
            default: {
                int state = LoginActivity.INITIAL_STATE;
                this.callback.invoke(obj);
                return;
            }
        }
    }
}
