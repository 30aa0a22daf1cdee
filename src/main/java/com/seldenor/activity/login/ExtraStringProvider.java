/*
 * Supplies one string extra from SetNewPasswordActivity's launching intent. Type 0 reads the
 * mobile number extra, and any other type reads the country code extra.
 */
package com.seldenor.activity.login;

import android.content.Intent;

import kotlin.jvm.functions.Function0;

public final class ExtraStringProvider implements Function0 {

    public final int type;

    public final SetNewPasswordActivity activity;

    public ExtraStringProvider(SetNewPasswordActivity setNewPasswordActivity, int type) {
        this.type = type;
        this.activity = setNewPasswordActivity;
    }

    @Override
    public final Object invoke() {
        String stringExtra;
        String stringExtra2;
        String str = "";
        switch (this.type) {
            case 0: {
                int state = SetNewPasswordActivity.INITIAL_STATE;
                // The intent is read at each invoke, not at construction, so the value reflects
                // the activity's intent at that moment.
                Intent intent = this.activity.getIntent();
                // A missing intent or extra yields an empty string instead of null, so callers
                // never get null.
                if (intent != null && (stringExtra2 = intent.getStringExtra("INPUT_STRING_MOBILE")) != null) {
                    str = stringExtra2;
                }
                return str;
            }
            default: {
                int state = SetNewPasswordActivity.INITIAL_STATE;
                Intent intent2 = this.activity.getIntent();
                if (intent2 != null && (stringExtra = intent2.getStringExtra("INPUT_STRING_COUNTRY_CODE")) != null) {
                    str = stringExtra;
                }
                return str;
            }
        }
    }
}
