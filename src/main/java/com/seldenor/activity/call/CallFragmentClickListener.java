/*
 * Handles the call screen's button clicks for a CallFragment, with clickType fixed at construction
 * choosing the action. Type 0 toggles the mic and 1 toggles the speaker. Type 2 hangs up through
 * the view model, and every other value opens the honey purchase sheet.
 */
package com.seldenor.activity.call;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import binding.CallViewBindings;
import com.seldenor.data.login.LoginRepository;
import com.seldenor.util.extension.UtilsKt;
import app.honey.AddHoneyFragment;

public final class CallFragmentClickListener implements View.OnClickListener {
    public final CallFragment fragment;

    /**
     * Any value other than 0, 1 or 2 falls to the default branch.
     */
    public final int clickType;

    public CallFragmentClickListener(CallFragment callFragment, int i) {
        clickType = i;

        this.fragment = callFragment;
    }

    @Override
    public final void onClick(View view) {

        switch (clickType) {
            case 0:

                // The mic toggle is skipped unless LoginRepository.hasValidEmail() is true, so the
                // click then does nothing.
                if (LoginRepository.hasValidEmail()) {

                    MutableLiveData mic = this.fragment.getViewModel().micLiveData;
                    Boolean micState = (Boolean) mic.getValue();
                    // A null from getValue() counts as false, so an unset value becomes true on the first
                    // click.
                    mic.setValue(!(micState != null ? micState : false));
                }

                break;

            case 1:

                MutableLiveData speaker = this.fragment.getViewModel().speakerLiveData;
                Boolean speakerState = (Boolean) speaker.getValue();
                // The speaker toggle follows the same null-as-false rule as the mic, but it has no
                // email check.
                speaker.setValue(!(speakerState != null ? speakerState : false));

                break;

            case 2:

                this.fragment.getViewModel().hangUp();

                break;

            default:

                // The binding and its secondView may each be null; either case skips the hide but
                // still shows the purchase sheet.
                CallViewBindings callViewBindings = this.fragment.binding;
                if (callViewBindings != null) {
                    TextView textView = (TextView) callViewBindings.secondView;
                    if (textView != null) {
                        UtilsKt.setGone(textView);
                    }
                }

                // The sheet is shown in the fragment's child fragment manager under the tag
                // "PurchaseHoneyFragment".
                new AddHoneyFragment().show(this.fragment.getChildFragmentManager(), "PurchaseHoneyFragment");

                break;
        }
    }
}
