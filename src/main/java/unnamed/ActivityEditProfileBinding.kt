/*
 * View binding for layout activity_edit_profile: holds the views that EditProfileActivity looks up,
 * in the order its onCreate passes them.
 */
package unnamed

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

class ActivityEditProfileBinding(
    val root: ConstraintLayout,
    val birthdayButton: MaterialButton,
    val briefEditText: EditText,
    val briefStateTextView: TextView,
    val checkRuleTextView: TextView,
    val foodEditText: EditText,
    val foodStateTextView: TextView,
    val jobEditText: EditText,
    val jobStateTextView: TextView,
    val movieEditText: EditText,
    val movieStateTextView: TextView,
    val musicEditText: EditText,
    val musicStateTextView: TextView,
    val nicknameTextView: TextView,
    val photoRecyclerView: RecyclerView,
    val saveButton: MaterialButton,
    val sportsEditText: EditText,
    val sportsStateTextView: TextView,
    val tagContainer: RecyclerView,
    val toolbar: MaterialToolbar,
    val travelEditText: EditText,
    val travelStateTextView: TextView,
    val uploadTipButton: ImageView,
    val userNoTextView: TextView,
    val voiceAddLayout: FrameLayout,
    val voiceInfoDeleteImageView: ImageView,
    val voiceInfoDurationTextView: TextView,
    val voiceInfoLayout: ConstraintLayout,
    val voiceInfoPlayImageView: ImageView,
    val voiceInfoProgressBar: ProgressBar,
    val voiceInfoTitleTextView: TextView,
)
