/*
 * Shows a confirmation prompt by building an a_2 from the host activity, a title string and two
 * button strings, plus three listeners. These are a StarDialogConfirmListener and two
 * JumpStarsClickListener instances told apart by the numbers 2 and 3. hostActivity is the same
 * object passed to the HomeAction constructor.
 */
package com.seldenor.activity.home;

import androidx.compose.ui.graphics.layer.a_2;
import com.seldenor.R;
import com.seldenor.util.extension.UtilsKt;

public final class ConfirmDialogAction
        extends HomeAction {
    public final HomeActivity hostActivity;

    @Override
    public final void perform() {
        String titleText = UtilsKt.getStringRes(R.string.SeldeNor_string00000222);
        String firstButtonText = UtilsKt.getStringRes(R.string.SeldeNor_string00000224);
        String secondButtonText = UtilsKt.getStringRes(R.string.SeldeNor_string00000223);
        HomeActivity homeActivity = this.hostActivity;
        // The a_2 is created and not stored, so perform relies on its constructor for any effect.
        new a_2
                (homeActivity, titleText, null, 0, firstButtonText, secondButtonText, null,
                        new StarDialogConfirmListener(this, homeActivity),

                        new JumpStarsClickListener(homeActivity, this, 2),

                        new JumpStarsClickListener(homeActivity, this, 3), 18332);
    }

    public ConfirmDialogAction(HomeActivity homeActivity) {
        super(homeActivity);
        hostActivity = homeActivity;
    }
}
