/*
 * Supplies the "INPUT_STRING_USER_NO" argument of a ReportFragment on demand, reading the
 * arguments again on every invoke and returning null when the fragment has no arguments bundle.
 */
package com.seldenor.activity.profile.report;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

public final class ReportUserNoSupplier implements Function0 {
    public final ReportFragment fragment;

    public ReportUserNoSupplier(ReportFragment reportFragment) {
        this.fragment = reportFragment;
    }

    @Override
    public final Object invoke() {
        BaseBundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments.getString("INPUT_STRING_USER_NO");
        }
        return null;
    }
}
