/*
 * Holds direct references to the child views of a chat item for messages sent by the current user,
 * so an adapter can fill them without repeated lookups. The static bind method is the entry point:
 * it walks a fixed list of resource ids under the given root and stops at the first lookup that
 * returns null. Otherwise it passes the found views to the constructor, which only stores them.
 * Some ids are looked up only to require that they exist and never reach a field. Every field is
 * final and set exactly once, so a binding always reflects the one view tree it was built from.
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

import views.ViewFinder;

// View binding for a chat message item sent by the current user
public final class AdapterMyMessageBinding {

    // Adapter layout for message items sent by the current user
    @NonNull
    public final ConstraintLayout root;

    // Album message layout
    @NonNull
    public final LinearLayout albumMessageLayout;

    // Audio action icon
    @NonNull
    public final ImageView audioActionIconImageView;

    // Audio message container
    @NonNull
    public final LinearLayout audioContainer;

    // Audio duration text
    @NonNull
    public final TextView audioDurationTextView;

    // Audio progress
    @NonNull
    public final ProgressBar audioProgressBar;

    // Message date text
    @NonNull
    public final TextView dateTextView;

    // Error icon
    @NonNull
    public final ImageView errorImageView;

    // Gift content bottom view
    @NonNull
    public final ConstraintLayout giftBottomView;

    // Gift count text
    @NonNull
    public final TextView giftCountTextView;

    // Gift image
    @NonNull
    public final ImageView giftImageView;

    // Gift message content layout
    @NonNull
    public final ConstraintLayout giftLayout;

    // Gift repeat mark
    @NonNull
    public final ImageView giftRepeatImageView;

    // Message text
    @NonNull
    public final TextView messageTextView;

    // Open album action button
    @NonNull
    public final MaterialButton openAlbumButton;

    // Message image
    @NonNull
    public final ImageView photoImageView;

    // Image upload progress
    @NonNull
    public final ProgressBar photoUploadingProgressBar;

    // Avatar image of current user
    @NonNull
    public final ImageView profilePhotoImageView;

    // Message time text
    @NonNull
    public final TextView timeTextView;

    // Video message thumbnail
    @NonNull
    public final ImageView videoPhotoImageView;

    // Video playback icon
    @NonNull
    public final ImageView videoPlayIconImageView;

    // Video upload progress
    @NonNull
    public final ProgressBar videoUploadProgressBar;

    /**
     * Stores each argument in its field without checks. The parameter order must match the call at
     * the end of bind: eight parameters are ImageView and several others share a type, so swapping
     * two of them would still compile but send each view to the wrong field.
     */
    public AdapterMyMessageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout adapterMyMessageAlbummessagelayout,
            @NonNull ImageView adapterMyMessageAudioactionicon,
            @NonNull LinearLayout adapterMyMessageAudiocontainer,
            @NonNull TextView adapterMyMessageAudioduration,
            @NonNull ProgressBar adapterMyMessageAudioprogress,
            @NonNull TextView adapterMyMessageDate,
            @NonNull ImageView adapterMyMessageErrorimage,
            @NonNull ConstraintLayout adapterMyMessageGiftbottomview,
            @NonNull TextView adapterMyMessageGiftcount,
            @NonNull ImageView adapterMyMessageGiftimage,
            @NonNull ConstraintLayout adapterMyMessageGiftlayout,
            @NonNull ImageView adapterMyMessageGiftrepeat,
            @NonNull TextView adapterMyMessageMessage,
            @NonNull MaterialButton adapterMyMessageOpenalbum,
            @NonNull ImageView adapterMyMessagePhoto,
            @NonNull ProgressBar adapterMyMessagePhotouploading,
            @NonNull ImageView adapterMyMessageProfilephoto,
            @NonNull TextView adapterMyMessageTime,
            @NonNull ImageView adapterMyMessageVideophoto,
            @NonNull ImageView adapterMyMessageVideoplayicon,
            @NonNull ProgressBar adapterMyMessageVideoupload) {
        // The same view bind received, already cast to ConstraintLayout by the caller of this
        // constructor.
        this.root = rootView;
        this.albumMessageLayout = adapterMyMessageAlbummessagelayout;
        this.audioActionIconImageView = adapterMyMessageAudioactionicon;
        this.audioContainer = adapterMyMessageAudiocontainer;
        this.audioDurationTextView = adapterMyMessageAudioduration;
        this.audioProgressBar = adapterMyMessageAudioprogress;
        this.dateTextView = adapterMyMessageDate;
        this.errorImageView = adapterMyMessageErrorimage;
        this.giftBottomView = adapterMyMessageGiftbottomview;
        this.giftCountTextView = adapterMyMessageGiftcount;
        this.giftImageView = adapterMyMessageGiftimage;
        this.giftLayout = adapterMyMessageGiftlayout;
        this.giftRepeatImageView = adapterMyMessageGiftrepeat;
        this.messageTextView = adapterMyMessageMessage;
        this.openAlbumButton = adapterMyMessageOpenalbum;
        this.photoImageView = adapterMyMessagePhoto;
        this.photoUploadingProgressBar = adapterMyMessagePhotouploading;
        this.profilePhotoImageView = adapterMyMessageProfilephoto;
        this.timeTextView = adapterMyMessageTime;
        this.videoPhotoImageView = adapterMyMessageVideophoto;
        this.videoPlayIconImageView = adapterMyMessageVideoplayicon;
        this.videoUploadProgressBar = adapterMyMessageVideoupload;
    }

    // Looks up every required child view; throws naming the first one that is missing
    @NonNull
    public static AdapterMyMessageBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the resource id
        // of the lookup that failed, which the code after the block turns into the error message.
        int id;
        // Each lookup in this labeled block either succeeds or breaks out of the block. The only
        // normal exit is the return at its end, so reaching the code after the block always means
        // a required view was absent.
        missingId: {
            // Lookups run in a fixed order, alphabetical by id name. When several views are
            // missing, only the first one in this order is reported; for example, if both the
            // audio container and the video play icon are absent, the error names the audio
            // container.
            id = R.id.adapterMyMessage_albumMessageLayout;
            // A null result covers only absence. If a view with this id exists but has another
            // type, the cast throws ClassCastException before the null check runs.
            LinearLayout adapterMyMessageAlbummessagelayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageAlbummessagelayout == null) {
                break missingId;
            }

            // This view is required but not kept. After the null check it is never passed on, so
            // its only effect is to make bind fail when the layout lacks it.
            id = R.id.adapterMyMessage_albumMessageTextView;
            TextView adapterMyMessageAlbummessagetextview = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageAlbummessagetextview == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_audioActionIconImageView;
            ImageView adapterMyMessageAudioactionicon = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageAudioactionicon == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_audioContainer;
            LinearLayout adapterMyMessageAudiocontainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageAudiocontainer == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_audioDurationTextView;
            TextView adapterMyMessageAudioduration = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageAudioduration == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_audioProgressBar;
            ProgressBar adapterMyMessageAudioprogress = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageAudioprogress == null) {
                break missingId;
            }

            // A presence check only, like the album text view: the content layout has no field in
            // this binding.
            id = R.id.adapterMyMessage_contentLayout;
            FrameLayout adapterMyMessageContentlayout = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageContentlayout == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_dateTextView;
            TextView adapterMyMessageDate = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageDate == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_errorImageView;
            ImageView adapterMyMessageErrorimage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageErrorimage == null) {
                break missingId;
            }

            // The gift arrow, gift bottom text, gift text and gift top views are also checked and
            // then dropped; only the gift bottom view, count, image, layout and repeat mark are
            // stored.
            id = R.id.adapterMyMessage_giftArrowImageView;
            ImageView adapterMyMessageGiftarrowimage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageGiftarrowimage == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_giftBottomTextView;
            TextView adapterMyMessageGiftbottomtextview = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageGiftbottomtextview == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_giftBottomView;
            ConstraintLayout adapterMyMessageGiftbottomview = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageGiftbottomview == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_giftCountTextView;
            TextView adapterMyMessageGiftcount = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageGiftcount == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_giftImageView;
            ImageView adapterMyMessageGiftimage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageGiftimage == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_giftLayout;
            ConstraintLayout adapterMyMessageGiftlayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageGiftlayout == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_giftRepeatImageView;
            ImageView adapterMyMessageGiftrepeat = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageGiftrepeat == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_giftTextView;
            TextView adapterMyMessageGifttextview = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageGifttextview == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_giftTopView;
            ConstraintLayout adapterMyMessageGifttopview = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageGifttopview == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_messageTextView;
            TextView adapterMyMessageMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageMessage == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_openAlbumButton;
            MaterialButton adapterMyMessageOpenalbum = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageOpenalbum == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_photoImageView;
            ImageView adapterMyMessagePhoto = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessagePhoto == null) {
                break missingId;
            }

            // The upload progress bars for photos and videos exist only in this sent-message
            // binding; the received-message binding has neither of them.
            id = R.id.adapterMyMessage_photoUploadingProgressBar;
            ProgressBar adapterMyMessagePhotouploading = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessagePhotouploading == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_profilePhotoImageView;
            ImageView adapterMyMessageProfilephoto = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageProfilephoto == null) {
                break missingId;
            }

            // The three reply-card lookups from here on are presence checks only. None of them has
            // a field, so a layout without a reply card cannot be bound even though nothing here
            // would use it.
            id = R.id.adapterMyMessage_replyCardDetailButton;
            MaterialButton adapterMyMessageReplycarddetailbutton = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageReplycarddetailbutton == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_replyCardLayout;
            LinearLayout adapterMyMessageReplycardlayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageReplycardlayout == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_replyIconImageView;
            ImageView adapterMyMessageReplyiconimage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageReplyiconimage == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_timeTextView;
            TextView adapterMyMessageTime = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageTime == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_videoPhotoImageView;
            ImageView adapterMyMessageVideophoto = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageVideophoto == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_videoPlayIconImageView;
            ImageView adapterMyMessageVideoplayicon = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageVideoplayicon == null) {
                break missingId;
            }

            id = R.id.adapterMyMessage_videoUploadProgressBar;
            ProgressBar adapterMyMessageVideoupload = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
            if (adapterMyMessageVideoupload == null) {
                break missingId;
            }

            // Reached only when all 30 lookups succeeded. Twenty-one of the found views are passed
            // on and the other nine are dropped. The root cast throws ClassCastException unless
            // the caller passes the item's top-level ConstraintLayout.
            return new AdapterMyMessageBinding((ConstraintLayout) rootView, adapterMyMessageAlbummessagelayout,
                    adapterMyMessageAudioactionicon, adapterMyMessageAudiocontainer, adapterMyMessageAudioduration,
                    adapterMyMessageAudioprogress, adapterMyMessageDate, adapterMyMessageErrorimage,
                    adapterMyMessageGiftbottomview, adapterMyMessageGiftcount, adapterMyMessageGiftimage,
                    adapterMyMessageGiftlayout, adapterMyMessageGiftrepeat, adapterMyMessageMessage,
                    adapterMyMessageOpenalbum, adapterMyMessagePhoto, adapterMyMessagePhotouploading,
                    adapterMyMessageProfilephoto, adapterMyMessageTime, adapterMyMessageVideophoto,
                    adapterMyMessageVideoplayicon, adapterMyMessageVideoupload);
        }
        // getResourceName turns the saved id into the package:type/entry form. For example, a
        // missing photo view gives a name ending in id/adapterMyMessage_photoImageView. It throws
        // Resources.NotFoundException if the id is not known to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported at bind time as a NullPointerException that carries the
        // resolved name, so the failure points at the exact layout entry rather than showing up
        // later at the first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    // The short names that the chat adapters use for these views.
    public ImageView getAudioActionIcon() {
        return audioActionIconImageView;
    }

    public TextView getAudioDuration() {
        return audioDurationTextView;
    }

    public ProgressBar getAudioProgress() {
        return audioProgressBar;
    }

    public TextView getDate() {
        return dateTextView;
    }

    public ImageView getErrorImage() {
        return errorImageView;
    }

    public TextView getGiftCount() {
        return giftCountTextView;
    }

    public ImageView getGiftImage() {
        return giftImageView;
    }

    public ImageView getGiftRepeat() {
        return giftRepeatImageView;
    }

    public TextView getMessage() {
        return messageTextView;
    }

    public TextView getOpenAlbum() {
        return (TextView) openAlbumButton;
    }

    public ImageView getPhoto() {
        return photoImageView;
    }

    public ProgressBar getPhotoUploading() {
        return photoUploadingProgressBar;
    }

    public ImageView getProfilePhoto() {
        return profilePhotoImageView;
    }

    public TextView getTime() {
        return timeTextView;
    }

    public ImageView getVideoPhoto() {
        return videoPhotoImageView;
    }

    public ImageView getVideoPlayIcon() {
        return videoPlayIconImageView;
    }

    public ProgressBar getVideoUpload() {
        return videoUploadProgressBar;
    }
}
