/*
 * View binding for layout fragment_edit_profile: holds the views that EditProfileFragment looks up,
 * in the order its onCreateView passes them.
 */
package databinding

import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/**
 * The binding looks up nothing itself: it stores the views it is handed, so the caller must pass
 * each one in parameter order. Many parameters share the type TextView or EditText, so two swapped
 * arguments of the same type still compile and only show up at run time as the wrong view
 * reacting.
 */
class FragmentEditProfileBinding(
    val root: ConstraintLayout,
    val fragmentEditProfileBirthdayButton: MaterialButton,
    val fragmentEditProfileBriefEditText: EditText,
    val fragmentEditProfileBriefStateTextView: TextView,
    val fragmentEditProfileCheckRuleTextView: TextView,
    val fragmentEditProfileFoodEditText: EditText,
    val fragmentEditProfileFoodStateTextView: TextView,
    val fragmentEditProfileJobEditText: EditText,
    val fragmentEditProfileJobStateTextView: TextView,
    val fragmentEditProfileMovieEditText: EditText,
    val fragmentEditProfileMovieStateTextView: TextView,
    val fragmentEditProfileMusicEditText: EditText,
    val fragmentEditProfileMusicStateTextView: TextView,
    val fragmentEditProfileNicknameTextView: TextView,
    val fragmentEditProfilePhotoRecyclerView: RecyclerView,
    val fragmentEditProfileSaveButton: MaterialButton,
    val fragmentEditProfileSportsEditText: EditText,
    val fragmentEditProfileSportsStateTextView: TextView,
    val fragmentEditProfileTagContainer: RecyclerView,
    val fragmentEditProfileTravelEditText: EditText,
    val fragmentEditProfileTravelStateTextView: TextView,
    val fragmentEditProfileUploadTipButton: ImageButton,
    val fragmentEditProfileUserNoTextView: TextView,
    val fragmentEditProfileVoiceInfoAddImageView: ImageView,
    val fragmentEditProfileVoiceInfoDeleteImageView: ImageView,
    val fragmentEditProfileVoiceInfoDurationTextView: TextView,
    val fragmentEditProfileVoiceInfoLayout: ConstraintLayout,
    val fragmentEditProfileVoiceInfoPlayImageView: ImageView,
    val fragmentEditProfileVoiceInfoProgressBar: ProgressBar,
    val fragmentEditProfileVoiceInfoTitleTextView: TextView,
) {
    // Other names that the form's helpers use for the same views.
    val fragmentEditProfileBriefTextView get() = fragmentEditProfileBriefEditText
    // fragmentEditProfileUserIdTextView and fragmentEditProfileUserIdCopyView are both the
    // user-number TextView, so setOnClickListener through either replaces a listener set through
    // the other.
    val fragmentEditProfileUserIdTextView get() = fragmentEditProfileUserNoTextView
    val fragmentEditProfileUserIdCopyView get() = fragmentEditProfileUserNoTextView
    // The rejected-photo text and the check-rule text are one view; text set under either name
    // replaces what the other set.
    val fragmentEditProfilePhotoRejectedTextView get() = fragmentEditProfileCheckRuleTextView
    // These voice names and ivVoicePlay, voiceProgress and tvVoiceTime further down all return the
    // same voice-info play image, progress bar and duration text, so the two sets of names never
    // refer to separate controls.
    val fragmentEditProfileVoiceInfoPlayView get() = fragmentEditProfileVoiceInfoPlayImageView
    val fragmentEditProfileVoiceInfoTimeTextView get() = fragmentEditProfileVoiceInfoDurationTextView
    val fragmentEditProfileVoiceInfoDeleteView get() = fragmentEditProfileVoiceInfoDeleteImageView
    val fragmentEditProfileKeywordRecyclerView get() = fragmentEditProfileTagContainer
    // Not every input is an EditText: nicknameInput is a TextView, and birthdayInput, like
    // dateText, is the birthday MaterialButton, so code reading these two cannot use EditText
    // methods on them.
    val nicknameInput get() = fragmentEditProfileNicknameTextView
    val birthdayInput get() = fragmentEditProfileBirthdayButton
    val briefInput get() = fragmentEditProfileBriefEditText
    val professionInput get() = fragmentEditProfileJobEditText
    val favoriteSportInput get() = fragmentEditProfileSportsEditText
    val favoriteMovieInput get() = fragmentEditProfileMovieEditText
    val favoriteMusicInput get() = fragmentEditProfileMusicEditText
    // favoriteCountryInput is the travel EditText; this binding has no separate country field.
    val favoriteCountryInput get() = fragmentEditProfileTravelEditText
    val favoriteFoodInput get() = fragmentEditProfileFoodEditText
    val ivVoicePlay get() = fragmentEditProfileVoiceInfoPlayImageView
    val voiceProgress get() = fragmentEditProfileVoiceInfoProgressBar
    val tvVoiceTime get() = fragmentEditProfileVoiceInfoDurationTextView
    val dateText get() = fragmentEditProfileBirthdayButton
}
