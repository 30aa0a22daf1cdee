/*
 * Holds the views of a header-style screen in nine final fields, filled by one of five
 * constructors. Each constructor takes the widgets of a different layout, in its own order and
 * with its own widget types, and stores each one in the field whose name matches the parameter.
 * The same field can therefore hold an ImageView, an SVGAImageView, a LottieAnimationView or a
 * TextView, depending on which constructor built the object. Code that needs type-specific methods
 * must cast a field back to the concrete type its constructor received.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.seldenor.ui.CustomRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.opensource.svgaplayer.SVGAImageView;

public final class ProfileHeaderBinding {
    /**
     * These slots are typed as plain View so that every constructor can store its own kind of
     * widget in them. Only root, subtitleText and titleText have narrower types, and every
     * constructor passes a TextView or a subclass of it for the two text fields.
     */
    public final View actionText;
    public final View avatarImage;
    public final View contentLayout;
    public final View coverImage;
    public final View divider;
    public final View footerLayout;
    public final ViewGroup root;
    public final TextView subtitleText;
    public final TextView titleText;

    public ProfileHeaderBinding(ConstraintLayout rootView, ImageView coverImage, ImageView avatarImage, TextView titleText,
                                TextView subtitleText, ConstraintLayout contentLayout, View divider, TextView actionText,
                                ConstraintLayout footerLayout) {
        this.root = rootView;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.actionText = actionText;
        this.footerLayout = footerLayout;
    }

    /**
     * This constructor fills the same nine fields from a different layout. Here avatarImage is an
     * SVGAImageView (stored as coverImage) and contentLayout and footerLayout are TextViews, so readers must not assume
     * the types used by the first constructor.
     */
    public ProfileHeaderBinding(ConstraintLayout rootView, SVGAImageView avatarImage, TextView titleText, TextView subtitleText,
                                TextView contentLayout, ImageView coverImage, ImageView divider, ImageView actionText,
                                TextView footerLayout) {
        this.root = rootView;
        // the chat row reads its picture frame as coverImage and its photo as avatarImage
        this.coverImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.avatarImage = coverImage;
        this.divider = divider;
        this.actionText = actionText;
        this.footerLayout = footerLayout;
    }

    /**
     * Arguments are matched by position, not by name. The three adjacent TextInputEditText
     * parameters (avatarImage, subtitleText, contentLayout) can be swapped by a caller without any
     * compile error.
     */
    public ProfileHeaderBinding(ConstraintLayout rootLayout, TextInputEditText avatarImage, TextInputEditText subtitleText,
                                TextInputEditText contentLayout, RecyclerView divider, MaterialButton actionText,
                                CustomRecyclerView root, MaterialButton coverImage, MaterialToolbar footerLayout,
                                TextView titleText) {
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.actionText = actionText;
        this.root = root;
        this.coverImage = coverImage;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
    }

    /**
     * In this constructor avatarImage is a LottieAnimationView and divider is a NestedScrollView.
     * As in the other constructors, no argument is null-checked, so a null argument is stored as
     * is.
     */
    public ProfileHeaderBinding(ConstraintLayout rootLayout, CustomRecyclerView root, LottieAnimationView avatarImage,
                                TextView titleText, EditText contentLayout, NestedScrollView divider, ImageView coverImage,
                                TextView subtitleText, MaterialButton actionText, MaterialToolbar footerLayout) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.footerLayout = footerLayout;
    }

    /**
     * Every slot except contentLayout and coverImage receives a TextView, so avatarImage, divider
     * and footerLayout hold text views in objects built this way.
     */
    public ProfileHeaderBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText, TextView avatarImage,
                                View contentLayout, TextView divider, View coverImage, TextView actionText,
                                TextView footerLayout) {
        this.root = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.coverImage = coverImage;
        this.actionText = actionText;
        this.footerLayout = footerLayout;
    }
}
