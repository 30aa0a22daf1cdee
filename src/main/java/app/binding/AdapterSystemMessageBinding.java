/*
 * Holds direct references to the child views of a system-message list item, such as the date,
 * time, text, link and photo views. The static bind method looks up ten ids under the given root,
 * gives up at the first one that is missing, and otherwise passes eight of the views to the
 * constructor, which only stores them. The content layout and the go-link view are checked for
 * presence but not kept. All fields are final, so a binding always refers to the one view tree it
 * was made from.
 */
package app.binding;

import android.widget.ProgressBar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldenor.R;

import views.ViewFinder;

/**
 * Every field is final and non-null, so code that uses a binding can read any view without null
 * checks once bind has returned.
 */
public final class AdapterSystemMessageBinding {

    // Adapter layout for system messages
    @NonNull
    public final ConstraintLayout root;

    // System message date
    @NonNull
    public final TextView dateTextView;

    // System message link text
    @NonNull
    public final TextView linkTextView;

    // System message layout
    @NonNull
    public final LinearLayout messageLayout;

    // System message main body text
    @NonNull
    public final TextView messageTextView;

    // System message photo
    @NonNull
    public final ImageView photoImageView;

    // System message image container
    @NonNull
    public final RelativeLayout photoLayout;

    // System message profile photo
    @NonNull
    public final ImageView profilePhotoImageView;

    // System message time
    @NonNull
    public final TextView timeTextView;

    /**
     * Stores the arguments as given. Three parameters are TextView and two are ImageView, so the
     * positional call in bind must keep this exact order.
     */
    public AdapterSystemMessageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView adapterSystemMessageDate,
            @NonNull TextView adapterSystemMessageLinktext,
            @NonNull LinearLayout adapterSystemMessageMessagelayout,
            @NonNull TextView adapterSystemMessageMessagetext,
            @NonNull ImageView adapterSystemMessagePhoto,
            @NonNull RelativeLayout adapterSystemMessagePhotolayout,
            @NonNull ImageView adapterSystemMessageProfilephoto,
            @NonNull TextView adapterSystemMessageTime) {
        this.root = rootView;
        this.dateTextView = adapterSystemMessageDate;
        this.linkTextView = adapterSystemMessageLinktext;
        this.messageLayout = adapterSystemMessageMessagelayout;
        this.messageTextView = adapterSystemMessageMessagetext;
        this.photoImageView = adapterSystemMessagePhoto;
        this.photoLayout = adapterSystemMessagePhotolayout;
        this.profilePhotoImageView = adapterSystemMessageProfilephoto;
        this.timeTextView = adapterSystemMessageTime;
    }

    // Looks up every required child view; throws naming the first one that is missing
    @NonNull
    public static AdapterSystemMessageBinding bind(@NonNull View rootView) {
        // Stays outside the labeled block so that after a break it still names the lookup that
        // failed.
        int id;
        // Leaving this block by break skips the return and falls through to the throw below; the
        // return is the only other way out.
        missingId: {
            // The content layout is required but not stored: its lookup exists only so that bind
            // fails on a layout that lacks it.
            id = R.id.adapterSystemMessage_contentLayout;
            FrameLayout adapterSystemMessageContentlayout = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterSystemMessageContentlayout == null) {
                break missingId;
            }

            id = R.id.adapterSystemMessage_dateTextView;
            TextView adapterSystemMessageDate = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterSystemMessageDate == null) {
                break missingId;
            }

            // The go-link view is also a presence check only; after this null test it is not used
            // again.
            id = R.id.adapterSystemMessage_goLinkButton;
            ImageView adapterSystemMessageGolinkbutton = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterSystemMessageGolinkbutton == null) {
                break missingId;
            }

            // Lookups follow alphabetical id order, so when several views are missing only the
            // earliest one in that order is reported.
            id = R.id.adapterSystemMessage_linkTextView;
            TextView adapterSystemMessageLinktext = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterSystemMessageLinktext == null) {
                break missingId;
            }

            id = R.id.adapterSystemMessage_messageLayout;
            LinearLayout adapterSystemMessageMessagelayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterSystemMessageMessagelayout == null) {
                break missingId;
            }

            id = R.id.adapterSystemMessage_messageTextView;
            TextView adapterSystemMessageMessagetext = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterSystemMessageMessagetext == null) {
                break missingId;
            }

            id = R.id.adapterSystemMessage_photoImageView;
            ImageView adapterSystemMessagePhoto = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterSystemMessagePhoto == null) {
                break missingId;
            }

            id = R.id.adapterSystemMessage_photoLayout;
            RelativeLayout adapterSystemMessagePhotolayout = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterSystemMessagePhotolayout == null) {
                break missingId;
            }

            id = R.id.adapterSystemMessage_profilePhotoImageView;
            ImageView adapterSystemMessageProfilephoto = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterSystemMessageProfilephoto == null) {
                break missingId;
            }

            id = R.id.adapterSystemMessage_timeTextView;
            TextView adapterSystemMessageTime = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterSystemMessageTime == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned views. The cast of the root throws
            // ClassCastException if the caller passed anything other than the item's top-level
            // ConstraintLayout.
            return new AdapterSystemMessageBinding((ConstraintLayout) rootView, adapterSystemMessageDate,
                    adapterSystemMessageLinktext, adapterSystemMessageMessagelayout, adapterSystemMessageMessagetext,
                    adapterSystemMessagePhoto, adapterSystemMessagePhotolayout, adapterSystemMessageProfilephoto,
                    adapterSystemMessageTime);
        }
        // Resolves the saved id to its package:type/entry name. For example, a missing link view
        // gives a name ending in id/adapterSystemMessage_linkTextView.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported at once with its resource name instead of leaving a null
        // field to fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    // The short names that the chat adapters use for these views.
    public TextView getDate() {
        return dateTextView;
    }

    public TextView getLink() {
        return linkTextView;
    }

    public TextView getMessage() {
        return messageTextView;
    }

    public ImageView getPhoto() {
        return photoImageView;
    }

    public ImageView getProfilePhoto() {
        return profilePhotoImageView;
    }

    public TextView getTime() {
        return timeTextView;
    }
}
