/*
 * Click listener for a CatchFragment: clickType 0 hangs up through the view model, and any other
 * value answers the call.
 */
package com.seldenor.activity.call;

import android.view.View;

public final class CatchFragmentClickListener implements View.OnClickListener {
    public final CatchFragment fragment;

    public final int clickType;

    public CatchFragmentClickListener(CatchFragment catchFragment, int i) {
        clickType = i;

        fragment = catchFragment;
    }

    @Override
    public final void onClick(View view) {

        // Only 0 is special; every other clickType answers.
        switch (clickType) {
            case 0:

                fragment.getViewModel().hangUp();

                return;

            default:

                fragment.getViewModel().answer();

                return;
        }
    }
}
