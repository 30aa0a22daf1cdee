/*
 * Turns an ApiResult into UI for RealAuthPreviewActivity, branching on the ordinal of its status.
 * Ordinal 0 shows a toast, sets the result to -1 and finishes. Ordinal 1 (no usable reply) shows
 * the network error for its errorType, and ordinal 2 passes errorCode and errorMessage to
 * AppNavigationHelper.handleApiError. Any other ordinal throws NoWhenBranchMatchedException.
 */
package com.seldenor.activity.profile.auth;

import android.widget.Toast;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.seldenor.R;
import com.seldenor.helper.AppNavigationHelper;

import unnamed.ApiResult;

public final class AuthResultHandler implements Function1 {
    public final RealAuthPreviewActivity activity;

    public AuthResultHandler(RealAuthPreviewActivity realAuthPreviewActivity) {
        this.activity = realAuthPreviewActivity;
    }

    @Override
    public final Object invoke(Object apiResult) {
        ApiResult result = (ApiResult) apiResult;
        int i = RealAuthPreviewActivity.ZERO_VALUE;
        int ordinal = result.status.ordinal();
        RealAuthPreviewActivity realAuthPreviewActivity = this.activity;
        if (ordinal == 0) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(realAuthPreviewActivity, R.string.SeldeNor_string00000373, 0).show();
            // -1 is Activity.RESULT_OK, which the starting screen receives as success.
            realAuthPreviewActivity.setResult(-1);
            realAuthPreviewActivity.finish();
        } else if (ordinal == 1) {
            realAuthPreviewActivity.showNetworkError(result.errorType, true);
        } else if (ordinal != 2) {
            throw new NoWhenBranchMatchedException();
        } else {
            AppNavigationHelper.handleApiError(realAuthPreviewActivity, result.errorCode,
                    result.errorMessage);
        }
        return Unit.INSTANCE;
    }
}
