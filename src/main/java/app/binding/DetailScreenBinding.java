/*
 * Holds direct references to the 36 views of a detail screen: header, info area, lists, tabs,
 * message input row, action area and toolbar. The single constructor stores each argument in the
 * field of the same name. The fields are public and final, so the references stay fixed for the
 * life of the object, and callers read them directly instead of looking views up again.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.seldenor.ui.CustomRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class DetailScreenBinding {
    public final View dividerView;
    public final LottieAnimationView loadingAnimation;
    public final TextView titleText;
    public final TextView descText;
    public final ConstraintLayout headerLayout;
    public final ImageView backButton;
    public final ImageView coverImage;
    public final ConstraintLayout infoLayout;
    public final TextView nameText;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    /**
     * contentList is a CustomRecyclerView, while recyclerView below is a plain RecyclerView. They
     * are separate fields and separate constructor arguments, and callers pick the one that
     * matches the list they want.
     */
    public final CustomRecyclerView contentList;
    public final FrameLayout containerLayout;
    public final ImageView moreImage;
    public final ConstraintLayout contentLayout;
    public final LinearLayout rootLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView countText;
    public final RecyclerView recyclerView;
    public final ConstraintLayout bottomLayout;
    public final TextView timeText;
    public final TextView statusText;
    public final TabLayout tabLayout;
    public final ConstraintLayout inputLayout;
    /**
     * inputEditText, hintText, emojiImage and sendButton are separate fields. Any code that reads
     * the typed text or reacts to sending goes through these references.
     */
    public final EditText inputEditText;
    public final NestedScrollView scrollView;
    public final ImageView emojiImage;
    public final TextView hintText;
    /**
     * sendButton and confirmButton are both MaterialButton, so code that sets click handlers must
     * use the correct field. The compiler cannot tell them apart.
     */
    public final MaterialButton sendButton;
    public final ConstraintLayout actionLayout;
    public final ImageView iconImage;
    public final TextView actionText;
    public final MaterialButton confirmButton;
    public final MaterialToolbar toolbar;
    public final ImageView shareImage;
    public final ImageView likeImage;
    public final ImageView closeImage;

    /**
     * Arguments bind by position, and many neighbours share a type: backButton and coverImage are
     * both ImageView, and titleText and descText are both TextView. A swapped argument therefore
     * compiles but stores the wrong view. Nothing is null-checked; a null argument is kept as the
     * field's value.
     */
    public DetailScreenBinding(ConstraintLayout rootView, View dividerView, LottieAnimationView loadingAnimation, TextView titleText,
                               TextView descText, ConstraintLayout headerLayout, ImageView backButton, ImageView coverImage,
                               ConstraintLayout infoLayout, TextView nameText, ImageView avatarImage, ImageView badgeImage,
                               CustomRecyclerView contentList, FrameLayout containerLayout, ImageView moreImage,
                               ConstraintLayout contentLayout, LinearLayout rootLayout, CoordinatorLayout coordinatorLayout,
                               TextView countText, RecyclerView recyclerView, ConstraintLayout bottomLayout, TextView timeText,
                               TextView statusText, TabLayout tabLayout, ConstraintLayout inputLayout, EditText inputEditText,
                               NestedScrollView scrollView, ImageView emojiImage, TextView hintText, MaterialButton sendButton,
                               ConstraintLayout actionLayout, ImageView iconImage, TextView actionText,
                               MaterialButton confirmButton, MaterialToolbar toolbar, ImageView shareImage, ImageView likeImage,
                               ImageView closeImage) {
        // The assignments follow the parameter order one for one. Adding a view means adding a
        // field, adding a parameter in the matching position and an assignment here, and updating
        // every caller.
        this.dividerView = dividerView;
        this.loadingAnimation = loadingAnimation;
        this.titleText = titleText;
        this.descText = descText;
        this.headerLayout = headerLayout;
        this.backButton = backButton;
        this.coverImage = coverImage;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.contentList = contentList;
        this.containerLayout = containerLayout;
        this.moreImage = moreImage;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.countText = countText;
        this.recyclerView = recyclerView;
        this.bottomLayout = bottomLayout;
        this.timeText = timeText;
        this.statusText = statusText;
        this.tabLayout = tabLayout;
        this.inputLayout = inputLayout;
        this.inputEditText = inputEditText;
        this.scrollView = scrollView;
        this.emojiImage = emojiImage;
        this.hintText = hintText;
        this.sendButton = sendButton;
        this.actionLayout = actionLayout;
        this.iconImage = iconImage;
        this.actionText = actionText;
        this.confirmButton = confirmButton;
        this.toolbar = toolbar;
        this.shareImage = shareImage;
        this.likeImage = likeImage;
        this.closeImage = closeImage;
    }
}
