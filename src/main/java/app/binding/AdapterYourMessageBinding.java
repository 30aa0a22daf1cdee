/*
 * Holds references to the child views of a chat item for messages received from the other user.
 * The static bind method looks up 25 ids under the given root and stops at the first one missing;
 * otherwise it hands 20 of the views to the first constructor. Most fields are typed as plain
 * View, which lets a second constructor fill the same fields from a different set of controls,
 * such as switches, sliders and labels. Callers that need type-specific methods must cast these
 * fields, and which cast works depends on the constructor that built the object. bind always uses
 * the first constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldenor.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.opensource.svgaplayer.SVGAImageView;

import views.ViewFinder;

// View binding for a chat message item sent by the other user
public final class AdapterYourMessageBinding {

    // Adapter layout for message items sent by the other user
    @NonNull
    public final ConstraintLayout root;

    // Audio duration text
    @NonNull
    public final TextView audioDurationTextView;

    // Message date text
    @NonNull
    public final TextView dateTextView;

    // Gift count text
    @NonNull
    public final TextView giftCountTextView;

    // Gift point text
    @NonNull
    public final TextView giftPointTextView;

    // Message body text
    @NonNull
    public final TextView messageTextView;

    // Message time text
    @NonNull
    public final TextView timeTextView;

    // Gift content bottom view
    @NonNull
    public final View giftBottomView;

    // Gift message content layout
    @NonNull
    public final View giftLayout;

    // Album message layout
    @NonNull
    public final View albumMessageLayout;

    // Audio message container
    @NonNull
    public final View audioContainer;

    // Audio action icon
    @NonNull
    public final View audioActionIconImageView;

    // Gift image
    @NonNull
    public final View giftImageView;

    // Repeated gift mark
    @NonNull
    public final View giftRepeatImageView;

    // Message image
    @NonNull
    public final View photoImageView;

    // Avatar image of the other user
    @NonNull
    public final View profilePhotoImageView;

    // Video message thumbnail
    @NonNull
    public final View videoPhotoImageView;

    // Video playback icon
    @NonNull
    public final View videoPlayIconImageView;

    // Audio progress
    @NonNull
    public final View audioProgressBar;

    // SVGA cover animation view
    @NonNull
    public final View coverSvgaImageView;

    // Open album action button
    @NonNull
    public final TextView openAlbumButton;

    /**
     * Used by bind. It stores the message views, and the parameter order must match the positional
     * call there; because many fields are plain View, a wrong order would compile without
     * complaint.
     */
    public AdapterYourMessageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout adapterYourMessageAlbummessagelayout,
            @NonNull ImageView adapterYourMessageAudioactionicon,
            @NonNull LinearLayout adapterYourMessageAudiocontainer,
            @NonNull TextView adapterYourMessageAudioduration,
            @NonNull ProgressBar adapterYourMessageAudioprogress,
            @NonNull SVGAImageView adapterYourMessageCoversvga,
            @NonNull TextView adapterYourMessageDate,
            @NonNull ConstraintLayout adapterYourMessageGiftbottomview,
            @NonNull TextView adapterYourMessageGiftcount,
            @NonNull ImageView adapterYourMessageGiftimage,
            @NonNull ConstraintLayout adapterYourMessageGiftlayout,
            @NonNull TextView adapterYourMessageGiftpoint,
            @NonNull ImageView adapterYourMessageGiftrepeat,
            @NonNull TextView adapterYourMessageMessage,
            @NonNull MaterialButton adapterYourMessageOpenalbum,
            @NonNull ImageView adapterYourMessagePhoto,
            @NonNull ImageView adapterYourMessageProfilephoto,
            @NonNull TextView adapterYourMessageTime,
            @NonNull ImageView adapterYourMessageVideophoto,
            @NonNull ImageView adapterYourMessageVideoplayicon) {
        // The root is always a ConstraintLayout here, which the other constructor also requires.
        this.root = rootView;
        this.audioDurationTextView = adapterYourMessageAudioduration;
        this.dateTextView = adapterYourMessageDate;
        this.giftCountTextView = adapterYourMessageGiftcount;
        this.giftPointTextView = adapterYourMessageGiftpoint;
        this.messageTextView = adapterYourMessageMessage;
        this.timeTextView = adapterYourMessageTime;
        // From here on the fields are declared as View. For example, giftLayout receives a
        // ConstraintLayout from this constructor, but the other constructor stores a
        // SwitchMaterial in it, so a cast to ConstraintLayout works only for objects built here.
        this.giftBottomView = adapterYourMessageGiftbottomview;
        this.giftLayout = adapterYourMessageGiftlayout;
        this.albumMessageLayout = adapterYourMessageAlbummessagelayout;
        this.audioContainer = adapterYourMessageAudiocontainer;
        this.audioActionIconImageView = adapterYourMessageAudioactionicon;
        this.giftImageView = adapterYourMessageGiftimage;
        this.giftRepeatImageView = adapterYourMessageGiftrepeat;
        this.photoImageView = adapterYourMessagePhoto;
        this.profilePhotoImageView = adapterYourMessageProfilephoto;
        this.videoPhotoImageView = adapterYourMessageVideophoto;
        this.videoPlayIconImageView = adapterYourMessageVideoplayicon;
        this.audioProgressBar = adapterYourMessageAudioprogress;
        this.coverSvgaImageView = adapterYourMessageCoversvga;
        // The button is accepted as a MaterialButton but stored as a TextView, its supertype. That
        // lets the other constructor store a plain label in the same field.
        this.openAlbumButton = adapterYourMessageOpenalbum;
    }

    // Looks up every required child view; throws naming the first one that is missing
    @NonNull
    public static AdapterYourMessageBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that after a break it still holds the id that failed
        // to resolve.
        int id;
        // Each step either finds its view or breaks out of this block. Only when every step
        // succeeds does the return at the end run; otherwise control falls through to the throw.
        missingId: {
            // Ids are checked alphabetically, so when several views are missing only the earliest
            // one in this order is named in the error.
            id = R.id.adapterYourMessage_albumMessageLayout;
            LinearLayout adapterYourMessageAlbummessagelayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageAlbummessagelayout == null) {
                break missingId;
            }

            // The album text view is required but not stored. Its lookup only makes bind fail on a
            // layout that lacks it.
            id = R.id.adapterYourMessage_albumMessageTextView;
            TextView adapterYourMessageAlbummessagetextview = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageAlbummessagetextview == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_audioActionIconImageView;
            ImageView adapterYourMessageAudioactionicon = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageAudioactionicon == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_audioContainer;
            LinearLayout adapterYourMessageAudiocontainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageAudiocontainer == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_audioDurationTextView;
            TextView adapterYourMessageAudioduration = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageAudioduration == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_audioProgressBar;
            ProgressBar adapterYourMessageAudioprogress = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageAudioprogress == null) {
                break missingId;
            }

            // The content layout is also a presence check only and is not kept.
            id = R.id.adapterYourMessage_contentLayout;
            FrameLayout adapterYourMessageContentlayout = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageContentlayout == null) {
                break missingId;
            }

            // The cast to SVGAImageView throws ClassCastException if a view with this id exists
            // but has another type; the null branch covers only absence.
            id = R.id.adapterYourMessage_coverSVGAImageView;
            SVGAImageView adapterYourMessageCoversvgaimage = (SVGAImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageCoversvgaimage == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_dateTextView;
            TextView adapterYourMessageDate = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageDate == null) {
                break missingId;
            }

            // The gift bottom text, gift text and gift top views are checked and then dropped.
            // Unlike the sent-message layout, there is no gift arrow, error icon or upload
            // progress among the required views here.
            id = R.id.adapterYourMessage_giftBottomTextView;
            TextView adapterYourMessageGiftbottomtextview = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageGiftbottomtextview == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_giftBottomView;
            ConstraintLayout adapterYourMessageGiftbottomview = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageGiftbottomview == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_giftCountTextView;
            TextView adapterYourMessageGiftcount = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageGiftcount == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_giftImageView;
            ImageView adapterYourMessageGiftimage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageGiftimage == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_giftLayout;
            ConstraintLayout adapterYourMessageGiftlayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageGiftlayout == null) {
                break missingId;
            }

            // The gift point label is required only in this received-message layout; the
            // sent-message binding has no matching field.
            id = R.id.adapterYourMessage_giftPointTextView;
            TextView adapterYourMessageGiftpoint = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageGiftpoint == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_giftRepeatImageView;
            ImageView adapterYourMessageGiftrepeat = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageGiftrepeat == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_giftTextView;
            TextView adapterYourMessageGifttextview = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageGifttextview == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_giftTopView;
            ConstraintLayout adapterYourMessageGifttopview = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageGifttopview == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_messageTextView;
            TextView adapterYourMessageMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageMessage == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_openAlbumButton;
            MaterialButton adapterYourMessageOpenalbum = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageOpenalbum == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_photoImageView;
            ImageView adapterYourMessagePhoto = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessagePhoto == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_profilePhotoImageView;
            ImageView adapterYourMessageProfilephoto = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageProfilephoto == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_timeTextView;
            TextView adapterYourMessageTime = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageTime == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_videoPhotoImageView;
            ImageView adapterYourMessageVideophoto = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageVideophoto == null) {
                break missingId;
            }

            id = R.id.adapterYourMessage_videoPlayIconImageView;
            ImageView adapterYourMessageVideoplayicon = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterYourMessageVideoplayicon == null) {
                break missingId;
            }

            // Reached only after all 25 lookups succeeded. Twenty views are passed on and five are
            // dropped. The root cast throws ClassCastException unless the caller passes the item's
            // top-level ConstraintLayout.
            return new AdapterYourMessageBinding((ConstraintLayout) rootView, adapterYourMessageAlbummessagelayout,
                    adapterYourMessageAudioactionicon, adapterYourMessageAudiocontainer, adapterYourMessageAudioduration,
                    adapterYourMessageAudioprogress, adapterYourMessageCoversvgaimage, adapterYourMessageDate,
                    adapterYourMessageGiftbottomview, adapterYourMessageGiftcount, adapterYourMessageGiftimage,
                    adapterYourMessageGiftlayout, adapterYourMessageGiftpoint, adapterYourMessageGiftrepeat,
                    adapterYourMessageMessage, adapterYourMessageOpenalbum, adapterYourMessagePhoto,
                    adapterYourMessageProfilephoto, adapterYourMessageTime, adapterYourMessageVideophoto,
                    adapterYourMessageVideoplayicon);
        }
        // getResourceName gives the package:type/entry form of the saved id, for example a name
        // ending in id/adapterYourMessage_coverSVGAImageView when the animation view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view by name at bind time instead of leaving a field to fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Binds a second layout made of switches, sliders and labels into the same fields
    public AdapterYourMessageBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View firstView,
            @NonNull TextView firstLabel,
            @NonNull SwitchMaterial firstSwitch,
            @NonNull SwitchMaterial secondSwitch,
            @NonNull Slider firstSlider,
            @NonNull TextView secondLabel,
            @NonNull TextView thirdLabel,
            @NonNull TextView fourthLabel,
            @NonNull TextView fifthLabel,
            @NonNull RangeSlider rangeSlider,
            @NonNull TextView sixthLabel,
            @NonNull View secondView,
            @NonNull TextView seventhLabel,
            @NonNull Slider secondSlider,
            @NonNull Slider thirdSlider,
            @NonNull TextView eighthLabel,
            @NonNull TextView ninthLabel,
            @NonNull Slider fourthSlider,
            @NonNull TextView tenthLabel,
            @NonNull TextView eleventhLabel) {
        // Assigns by position only. bind never calls this constructor, so a binding from bind
        // always holds the message views and never these controls.
        this.root = rootLayout;
        this.giftBottomView = firstView;
        this.audioDurationTextView = firstLabel;
        // Two switches go into fields whose names describe layouts. Code that reads giftLayout or
        // albumMessageLayout as a ConstraintLayout or LinearLayout must not be given an object
        // built here.
        this.giftLayout = firstSwitch;
        this.albumMessageLayout = secondSwitch;
        // Sliders and the range slider are stored in View-typed fields. Callers must cast them
        // back to Slider or RangeSlider before reading a value.
        this.audioContainer = firstSlider;
        this.dateTextView = secondLabel;
        this.giftCountTextView = thirdLabel;
        this.giftPointTextView = fourthLabel;
        this.messageTextView = fifthLabel;
        this.audioActionIconImageView = rangeSlider;
        this.timeTextView = sixthLabel;
        // The second plain view and the labels that follow also fill fields named for image views.
        // The View type accepts them, but casting these fields to ImageView would throw.
        this.giftImageView = secondView;
        this.giftRepeatImageView = seventhLabel;
        this.photoImageView = secondSlider;
        this.profilePhotoImageView = thirdSlider;
        this.videoPhotoImageView = eighthLabel;
        this.videoPlayIconImageView = ninthLabel;
        this.audioProgressBar = fourthSlider;
        this.coverSvgaImageView = tenthLabel;
        // A plain label fits this TextView-typed field because the field does not require a
        // MaterialButton.
        this.openAlbumButton = eleventhLabel;
    }


    // The short names that the chat adapters use for these views.
    public ImageView getAudioActionIcon() {
        return (ImageView) audioActionIconImageView;
    }

    public TextView getAudioDuration() {
        return audioDurationTextView;
    }

    public ProgressBar getAudioProgress() {
        return (ProgressBar) audioProgressBar;
    }

    public com.opensource.svgaplayer.SVGAImageView getCoverSvga() {
        return (com.opensource.svgaplayer.SVGAImageView) coverSvgaImageView;
    }

    public TextView getDate() {
        return dateTextView;
    }

    public TextView getGiftCount() {
        return giftCountTextView;
    }

    public ImageView getGiftImage() {
        return (ImageView) giftImageView;
    }

    public TextView getGiftPoint() {
        return giftPointTextView;
    }

    public ImageView getGiftRepeat() {
        return (ImageView) giftRepeatImageView;
    }

    public TextView getMessage() {
        return messageTextView;
    }

    public TextView getOpenAlbum() {
        return openAlbumButton;
    }

    public ImageView getPhoto() {
        return (ImageView) photoImageView;
    }

    public ImageView getProfilePhoto() {
        return (ImageView) profilePhotoImageView;
    }

    public TextView getTime() {
        return timeTextView;
    }

    public ImageView getVideoPhoto() {
        return (ImageView) videoPhotoImageView;
    }

    public ImageView getVideoPlayIcon() {
        return (ImageView) videoPlayIconImageView;
    }
}
