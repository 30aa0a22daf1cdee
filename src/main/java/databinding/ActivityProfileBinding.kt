/*
 * View binding for layout activity_profile: inflates it and holds its views by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.seldenor.R
import com.seldenor.ui.PageIndicatorView

/**
 * The constructor is private, so a binding is only made through bind, which casts the given view
 * to LinearLayout. Every field then runs findViewById on that root during construction. A missing
 * id fails there with NullPointerException and a view of the wrong class with ClassCastException,
 * before any screen code runs.
 */
class ActivityProfileBinding private constructor(val root: LinearLayout) {
    val activityProfileToolbar: MaterialToolbar = root.findViewById(R.id.activityProfile_toolbar)
    val activityProfileContainer: FrameLayout = root.findViewById(R.id.activityProfile_container)
    /**
     * Despite its name this field must be a ViewPager2: the declared type drives the cast, so a
     * RecyclerView under this id would fail construction with ClassCastException.
     */
    val activityProfilePhotoRecyclerView: ViewPager2 = root.findViewById(R.id.activityProfile_photoRecyclerView)
    val activityProfilePageIndicatorView: PageIndicatorView = root.findViewById(R.id.activityProfile_pageIndicatorView)
    val activityProfileLeftView: View = root.findViewById(R.id.activityProfile_leftView)
    val activityProfileRightView: View = root.findViewById(R.id.activityProfile_rightView)
    val activityProfileNicknameAgeTextView: TextView = root.findViewById(R.id.activityProfile_nicknameAgeTextView)
    val activityProfileUserNoTextView: TextView = root.findViewById(R.id.activityProfile_userNoTextView)
    val activityProfileZodiacTextView: TextView = root.findViewById(R.id.activityProfile_zodiacTextView)
    val activityProfileDistanceTextView: TextView = root.findViewById(R.id.activityProfile_distanceTextView)
    val activityProfileFirstGuardianPhotoImageView: ImageView = root.findViewById(R.id.activityProfile_firstGuardianPhotoImageView)
    val activityProfileFirstGuardianDecorImageView: ImageView = root.findViewById(R.id.activityProfile_firstGuardianDecorImageView)
    val activityProfileBriefTitleTextView: TextView = root.findViewById(R.id.activityProfile_briefTitleTextView)
    val activityProfileBriefTextView: TextView = root.findViewById(R.id.activityProfile_briefTextView)
    val activityProfileVoiceInfoTitleTextView: TextView = root.findViewById(R.id.activityProfile_voiceInfoTitleTextView)
    /**
     * The voice-info row is a LinearLayout here, whereas the edit form's row of the same name is a
     * ConstraintLayout, so code shared between the two screens cannot treat the containers as one
     * type.
     */
    val activityProfileVoiceInfoLayout: LinearLayout = root.findViewById(R.id.activityProfile_voiceInfoLayout)
    val activityProfileVoiceInfoPlayImageView: ImageView = root.findViewById(R.id.activityProfile_voiceInfoPlayImageView)
    val activityProfileVoiceInfoDurationTextView: TextView = root.findViewById(R.id.activityProfile_voiceInfoDurationTextView)
    val activityProfileVoiceInfoProgressBar: ProgressBar = root.findViewById(R.id.activityProfile_voiceInfoProgressBar)
    val activityProfileJobTitleTextView: TextView = root.findViewById(R.id.activityProfile_jobTitleTextView)
    val activityProfileJobTextView: TextView = root.findViewById(R.id.activityProfile_jobTextView)
    val activityProfileSportsTitleTextView: TextView = root.findViewById(R.id.activityProfile_sportsTitleTextView)
    val activityProfileSportsTextView: TextView = root.findViewById(R.id.activityProfile_sportsTextView)
    val activityProfileMovieTitleTextView: TextView = root.findViewById(R.id.activityProfile_movieTitleTextView)
    val activityProfileMovieTextView: TextView = root.findViewById(R.id.activityProfile_movieTextView)
    val activityProfileMusicTitleTextView: TextView = root.findViewById(R.id.activityProfile_musicTitleTextView)
    val activityProfileMusicTextView: TextView = root.findViewById(R.id.activityProfile_musicTextView)
    val activityProfileTravelTitleTextView: TextView = root.findViewById(R.id.activityProfile_travelTitleTextView)
    val activityProfileTravelTextView: TextView = root.findViewById(R.id.activityProfile_travelTextView)
    val activityProfileFoodTitleTextView: TextView = root.findViewById(R.id.activityProfile_foodTitleTextView)
    val activityProfileFoodTextView: TextView = root.findViewById(R.id.activityProfile_foodTextView)
    val activityProfileKeywordTitleTextView: TextView = root.findViewById(R.id.activityProfile_keywordTitleTextView)
    val activityProfileTagContainer: RecyclerView = root.findViewById(R.id.activityProfile_tagContainer)
    val activityProfileTimelineTitleTextView: TextView = root.findViewById(R.id.activityProfile_timelineTitleTextView)
    val activityProfileTimelineRecyclerView: RecyclerView = root.findViewById(R.id.activityProfile_timelineRecyclerView)
    val activityProfileDecorLayout: FrameLayout = root.findViewById(R.id.activityProfile_decorLayout)
    val activityProfileEditButton: MaterialButton = root.findViewById(R.id.activityProfile_editButton)
    val activityProfileActionBottomLayout: LinearLayout = root.findViewById(R.id.activityProfile_actionBottomLayout)
    val activityProfileFollowButton: MaterialButton = root.findViewById(R.id.activityProfile_followButton)
    val activityProfileChatButton: MaterialButton = root.findViewById(R.id.activityProfile_chatButton)

    // Other names that the screen's listeners use for the same views.
    val pager get() = activityProfilePhotoRecyclerView
    /**
     * pager and pageIndicator are the photo ViewPager2 and its PageIndicatorView; each getter
     * returns the same object as the long-named field on every read.
     */
    val pageIndicator get() = activityProfilePageIndicatorView
    /**
     * iconImage, progressBar and textView all point into the voice-info row: the play icon, its
     * progress bar and the duration text. Code written against these generic names therefore
     * drives the voice playback controls, not some other icon, bar or text on the page.
     */
    val iconImage get() = activityProfileVoiceInfoPlayImageView
    val progressBar get() = activityProfileVoiceInfoProgressBar
    val textView get() = activityProfileVoiceInfoDurationTextView

    companion object {
        /**
         * Passes a null parent and false, so the inflated root gets no layout params from a parent
         * and is returned unattached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityProfileBinding = inflate(inflater, null, false)

        /**
         * The layout is always inflated with attachToRoot false and then added by hand when
         * attachToParent is true, so the binding wraps the inflated LinearLayout, not the parent
         * that inflate would return when passed true. The parent still supplies layout params
         * during inflation. If parent is null and attachToParent is true, the safe call skips
         * addView and the view stays detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityProfileBinding =
            bind(inflater.inflate(R.layout.activity_profile, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * bind performs no inflation: view must already hold every id above, and must itself be a
         * LinearLayout, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ActivityProfileBinding = ActivityProfileBinding(view as LinearLayout)
    }
}
