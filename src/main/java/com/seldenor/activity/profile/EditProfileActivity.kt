/*
 * Lets the user edit their own profile: nickname, birthday, a brief, six favorite fields, keywords
 * and photos. onCreate builds the view binding by hand, sets up the status bar and the image
 * picker, and subscribes to ProfileStore.profile. If the store is still empty, it also fetches the
 * profile. Every network action runs in lifecycleScope, turns the response into a result with
 * toResult and branches on the status ordinal. Status 0 (success) writes a new or modified
 * ProfileEntity into the shared store, 1 shows the error text, and 2 passes the code and message
 * to ApiErrorHandler. A successful save refetches the profile, broadcasts it and then closes the
 * screen.
 */
package com.seldenor.activity.profile

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper as ApiErrorHandler
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.webservice.api.profile.AllKeywordEntity
import com.seldenor.webservice.api.profile.ProfileApiClient as ProfileApi
import com.seldenor.webservice.api.profile.ProfileEntity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import unnamed.ActivityClickListener
import unnamed.ActivityEditProfileBinding
import com.seldenor.activity.chat.list.DispatchHandler as ActivityHandler
import kotlinx.coroutines.MainScope
import app.ui.base.BaseActivity
import unnamed.ContinuationCallback
import app.callback.MediaPickerCallback as ImageIntentListener
import app.callback.PhotoPickerHelper as ImageIntentUtil
import unnamed.LoadingDialog
import unnamed.PickerBuilder
import unnamed.PickerCallback
import unnamed.PickerDialog
import unnamed.ProfileEditCallback
import unnamed.ProfilePresenter
import com.seldenor.data.AppSettingsState as ProfileStore
import unnamed.RecordedVoiceDialog
import com.seldenor.util.extension.getStringRes
import androidx.core.view.WindowInsetsControllerCompat as SystemBarsController
import androidx.core.view.WindowInsetsControllerCompat as SystemBarsControllerApi30
import androidx.core.view.WindowInsetsControllerCompat as SystemBarsControllerApi35
import views.ViewFinder as ViewLookup
import unnamed.VoiceBriefPopup
import unnamed.WhenBranchError

/**
 * Acts as the listener for ImageIntentUtil's image callbacks and as the ProfileEditCallback whose
 * refreshProfile reloads the profile from the server.
 */
class EditProfileActivity : BaseActivity(), ImageIntentListener, ProfileEditCallback {
    /**
     * Built field by field in onCreate rather than by a generated inflate call, so it exists only
     * if every required child view was found.
     */
    lateinit var binding: ActivityEditProfileBinding
    /**
     * Created in onCreate and released in onDestroy before the superclass runs.
     */
    var imagePickerDialog: PickerDialog? = null
    var unusedPresenter: ProfilePresenter? = null
    /**
     * Baseline for saveProfile's change detection and the source that the keyword and photo
     * actions copy. Those methods throw UninitializedPropertyAccessException if they run before it
     * is assigned.
     */
    lateinit var userData: ProfileEntity
    /**
     * Receives forwarded activity and permission results so it can finish its pick, capture and
     * crop flow and call back into this activity.
     */
    lateinit var imageIntentUtil: ImageIntentUtil
    var loadingDialog: LoadingDialog? = null

    val mainHandler: ActivityHandler = ActivityHandler(this, Looper.getMainLooper(), 4)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent and attachToRoot false, so the returned view is the layout root
        // that later becomes the content view.
        val view = layoutInflater.inflate(R.layout.activity_edit_profile, null, false)
        // Updated before each lookup so that, if the run block exits early, id still names the
        // view that could not be found.
        var id = R.id.activityEditProfile_birthdayButton
        // Resolves every required child view; leaving this block means one was missing.
        run {
            // Each lookup leaves the run block with return@run on null, skipping all setup and
            // falling through to the failure below.
            val birthdayButton = ViewLookup.findChildView(id, view) as MaterialButton? ?: return@run
            id = R.id.activityEditProfile_birthdayTitleTextView
            // The result is discarded, but the lookup still makes this view's presence a
            // requirement.
            ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_briefEditText
            val briefEditText = ViewLookup.findChildView(id, view) as EditText? ?: return@run
            id = R.id.activityEditProfile_briefStateTextView
            val briefStateTextView = ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_briefTitleTextView
            ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_checkRuleTextView
            val checkRuleTextView = ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_container
            ViewLookup.findChildView(id, view) as NestedScrollView? ?: return@run
            id = R.id.activityEditProfile_foodEditText
            val foodEditText = ViewLookup.findChildView(id, view) as EditText? ?: return@run
            id = R.id.activityEditProfile_foodStateTextView
            val foodStateTextView = ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_jobEditText
            val jobEditText = ViewLookup.findChildView(id, view) as EditText? ?: return@run
            id = R.id.activityEditProfile_jobStateTextView
            val jobStateTextView = ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_keywordTitleTextView
            ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_movieEditText
            val movieEditText = ViewLookup.findChildView(id, view) as EditText? ?: return@run
            id = R.id.activityEditProfile_movieStateTextView
            val movieStateTextView = ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_musicEditText
            val musicEditText = ViewLookup.findChildView(id, view) as EditText? ?: return@run
            id = R.id.activityEditProfile_musicStateTextView
            val musicStateTextView = ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_myFavoriteLayout
            ViewLookup.findChildView(id, view) as LinearLayoutCompat? ?: return@run
            id = R.id.activityEditProfile_nicknameTextView
            val nicknameTextView = ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_nicknameTitleTextView
            ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_photoRecyclerView
            val photoRecyclerView = ViewLookup.findChildView(id, view) as RecyclerView? ?: return@run
            id = R.id.activityEditProfile_photoTitleTextView
            ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_saveButton
            val saveButton = ViewLookup.findChildView(id, view) as MaterialButton? ?: return@run
            id = R.id.activityEditProfile_sportsEditText
            val sportsEditText = ViewLookup.findChildView(id, view) as EditText? ?: return@run
            id = R.id.activityEditProfile_sportsStateTextView
            val sportsStateTextView = ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_tagContainer
            val tagContainer = ViewLookup.findChildView(id, view) as RecyclerView? ?: return@run
            id = R.id.activityEditProfile_toolbar
            val toolbar = ViewLookup.findChildView(id, view) as MaterialToolbar? ?: return@run
            id = R.id.activityEditProfile_travelEditText
            val travelEditText = ViewLookup.findChildView(id, view) as EditText? ?: return@run
            id = R.id.activityEditProfile_travelStateTextView
            val travelStateTextView = ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_uploadTipButton
            val uploadTipButton = ViewLookup.findChildView(id, view) as ImageView? ?: return@run
            id = R.id.activityEditProfile_userNoTextView
            val userNoTextView = ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_voiceAddLayout
            val voiceAddLayout = ViewLookup.findChildView(id, view) as FrameLayout? ?: return@run
            id = R.id.activityEditProfile_voiceInfoDeleteImageView
            val voiceInfoDeleteImageView = ViewLookup.findChildView(id, view) as ImageView? ?: return@run
            id = R.id.activityEditProfile_voiceInfoDurationTextView
            val voiceInfoDurationTextView = ViewLookup.findChildView(id, view) as TextView? ?: return@run
            id = R.id.activityEditProfile_voiceInfoLayout
            val voiceInfoLayout = ViewLookup.findChildView(id, view) as ConstraintLayout? ?: return@run
            id = R.id.activityEditProfile_voiceInfoPlayImageView
            val voiceInfoPlayImageView = ViewLookup.findChildView(id, view) as ImageView? ?: return@run
            id = R.id.activityEditProfile_voiceInfoProgressBar
            val voiceInfoProgressBar = ViewLookup.findChildView(id, view) as ProgressBar? ?: return@run
            id = R.id.activityEditProfile_voiceInfoTitleTextView
            val voiceInfoTitleTextView = ViewLookup.findChildView(id, view) as TextView? ?: return@run

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            val root = view as ConstraintLayout
            this.binding = ActivityEditProfileBinding(
                root,
                birthdayButton, briefEditText, briefStateTextView, checkRuleTextView, foodEditText,
                foodStateTextView, jobEditText, jobStateTextView, movieEditText, movieStateTextView,
                musicEditText, musicStateTextView, nicknameTextView, photoRecyclerView, saveButton,
                sportsEditText, sportsStateTextView, tagContainer, toolbar, travelEditText,
                travelStateTextView, uploadTipButton, userNoTextView, voiceAddLayout, voiceInfoDeleteImageView,
                voiceInfoDurationTextView, voiceInfoLayout, voiceInfoPlayImageView, voiceInfoProgressBar, voiceInfoTitleTextView
            )
            setContentView(root)
            setupContainer(R.id.activityEditProfile_container)
            val window = window
            val controller = binding.root
            val sdkInt = Build.VERSION.SDK_INT
            // Chooses the system bars controller by API level. For example, SDK 36 gets the Api35
            // variant, SDK 33 gets the Api30 variant, and SDK 29 gets the base controller.
            val insetsController = if (sdkInt >= 35) {
                SystemBarsControllerApi35(window, controller)
            } else {
                if (sdkInt >= 30) SystemBarsControllerApi30(window, controller) else SystemBarsController(window, controller)
            }
            // Requests light status bars through whichever controller was chosen above.
            insetsController.isAppearanceLightStatusBars = true
            binding.toolbar.setNavigationOnClickListener(
                ActivityClickListener(this, 0)
            )
            // Passes this activity both as the host and as the ImageIntentListener that receives
            // the image results.
            this.imageIntentUtil = ImageIntentUtil(this, this, true)

            // The picker dialog gets its listener before it is stored, so it is never reachable
            // without one.
            val pickerDialog = PickerBuilder(this).build()
            pickerDialog.setListener(
                PickerCallback(this)
            )
            this.imagePickerDialog = pickerDialog
            // Every update() made by the actions below reaches the screen through this observer,
            // scoped to this activity as lifecycle owner.
            ProfileStore.profile.observe(this, ProfileObserver(this, 3))
            // A cached profile in the store is reused; the network is hit only when nothing is
            // loaded yet.
            if (ProfileStore.profile.value == null) {
                requestProfileTask()
            }
            // Successful setup returns here, so the failure call below runs only after a missing
            // view.
            return
        }
        // Reached only through an early return@run; getResourceName turns the failing id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Reloads without a userNo, exactly as onCreate does for an empty store.
     */
    override fun refreshProfile() {
        requestProfileTask()
    }

    /**
     * Fetches the profile with a null userNo and stores it. If the response carries no data, the
     * store is left unchanged. No loading indicator is hidden here.
     */
    fun requestProfileTask() {
        lifecycleScope.launch {
            val result = ProfileApi().profile(null).toResult()
            // Ordinals 0, 1 and 2 are success, error with text, and error with code and message.
            // The same mapping is used by every action in this class.
            when (result.status.ordinal) {
                0 -> {
                    val entity = result.data?.data
                    if (entity != null) {
                        ProfileStore.profile.setValue(entity)
                    }
                }
                1 -> showError(result.errorText, true)
                2 -> ApiErrorHandler.handleApiError(this@EditProfileActivity, result.code, result.message)
                else -> {
                    // Any other ordinal raises instead of being silently ignored.
                    WhenBranchError.raise()
                    return@launch
                }
            }
        }
    }

    /**
     * On success, the store is updated locally instead of refetching. Only the keyword matching
     * both categoryId and keywordId is removed. For example, deleting (2, 5) keeps (2, 6) and (3,
     * 5).
     */
    fun deleteKeyword(keyword: AllKeywordEntity.KeywordItemEntity) {
        lifecycleScope.launch {
            // Both IDs are sent to the API as strings.
            val result = ProfileApi().keywordDel(keyword.no.toString(), keyword.type.toString()).toResult()
            // Runs before branching, so the loading indicator is hidden whether the call succeeded
            // or failed.
            hideLoading()
            when (result.status.ordinal) {
                0 -> {
                    val store = ProfileStore.profile
                    val current = userData
                    val keywords = userData.keyword.filter {
                        !(it.type == keyword.type && it.no == keyword.no)
                    }
                    store.setValue(current.copy(keyword = keywords))
                }
                1 -> showError(result.errorText, true)
                2 -> ApiErrorHandler.handleApiError(this@EditProfileActivity, result.code, result.message)
                else -> {
                    WhenBranchError.raise()
                    return@launch
                }
            }
        }
    }

    /**
     * On success, every entry in userData.pics whose picNo equals the given one is removed from
     * the copy written to the store.
     */
    fun profileDelImg(picNo: String) {
        lifecycleScope.launch {
            val result = ProfileApi().profileDelImg(picNo).toResult()
            hideLoading()
            when (result.status.ordinal) {
                0 -> {
                    val store = ProfileStore.profile
                    val current = userData
                    val pics = userData.pic.filter { it.no != picNo }
                    store.setValue(current.copy(pic = pics))
                }
                1 -> showError(result.errorText, true)
                2 -> ApiErrorHandler.handleApiError(this@EditProfileActivity, result.code, result.message)
                else -> {
                    WhenBranchError.raise()
                    return@launch
                }
            }
        }
    }

    /**
     * The server returns the reordered photo list, which fully replaces pics. A response without
     * data becomes an empty list.
     */
    fun setPhotoTop(picList: String) {
        lifecycleScope.launch {
            val result = ProfileApi().profileSortImg(picList).toResult()
            hideLoading()
            when (result.status.ordinal) {
                0 -> {
                    val pics = result.data?.data ?: emptyList()
                    ProfileStore.profile.setValue(userData.copy(pic = pics))
                }
                1 -> showError(result.errorText, true)
                2 -> ApiErrorHandler.handleApiError(this@EditProfileActivity, result.code, result.message)
                else -> {
                    WhenBranchError.raise()
                    return@launch
                }
            }
        }
    }

    /**
     * Collects the current field texts and sends only the ones that differ from userData. If
     * nothing differs, it closes the screen without a request.
     */
    fun saveProfile() {
        lifecycleScope.launch {
            val nickname = binding.nicknameTextView.text.toString()
            val birthday = binding.birthdayButton.text.toString()
            val brief = binding.briefEditText.text.toString()
            val job = binding.jobEditText.text.toString()
            val sports = binding.sportsEditText.text.toString()
            val movie = binding.movieEditText.text.toString()
            val music = binding.musicEditText.text.toString()
            val travel = binding.travelEditText.text.toString()
            val food = binding.foodEditText.text.toString()

            // The comparison uses the untrimmed text. So " Bee" against a stored "Bee" counts as a
            // change and sends "Bee". An empty nickname is never sent.
            val newNickname = if (nickname.isNotEmpty() && nickname != userData.nickname) nickname.trim() else null
            // The birthday is sent without its "/" separators.
            val newBirthday = if (birthday.isNotEmpty() && birthday != userData.birthday) {
                // The change check compares the displayed text in its original form with
                // userData.birthday, and only the value that is sent has its separators removed.
                birthday.split("/").joinToString("")
            } else {
                null
            }
            // Clearing a brief sends a single space rather than null. Null here means "unchanged",
            // so a space is what tells the request that the brief was emptied.
            val newBrief = if (brief == userData.brief.body) {
                null
            } else {
                if (brief.isNotEmpty()) brief.trim() else " "
            }
            // Each favorite field follows the trimIfChanged rule: null when unchanged, a single
            // space when cleared, otherwise the trimmed text.
            val newJob = trimIfChanged(job, userData.profession.body)
            val newSports = trimIfChanged(sports, userData.favoriteSport.body)
            val newMovie = trimIfChanged(movie, userData.favoriteMovie.body)
            val newMusic = trimIfChanged(music, userData.favoriteMusic.body)
            val newTravel = trimIfChanged(travel, userData.favoriteCountry.body)
            val newFood = trimIfChanged(food, userData.favoriteFood.body)

            // Nothing changed: just close the screen.
            if (arrayOf(newNickname, newBirthday, newBrief, newJob, newSports, newMovie, newMusic, newTravel, newFood)
                    .all { it == null }
            ) {
                // No request is made when all nine values are null.
                finish()
                return@launch
            }

            // Arguments are passed in a fixed order; null entries stand for fields left unchanged.
            val result = ProfileApi().profileEdit(
                newNickname, newBirthday, newBrief, newJob, newSports, newMovie, newMusic, newTravel, newFood
            ).toResult()
            when (result.status.ordinal) {
                // A successful update is followed by a fresh fetch, which broadcasts the result
                // and closes the screen.
                0 -> userProfile(null)
                1 -> showError(result.errorText, true)
                2 -> ApiErrorHandler.handleApiError(this@EditProfileActivity, result.code, result.message)
                else -> {
                    WhenBranchError.raise()
                    return@launch
                }
            }
        }
    }

    /**
     * Fetches a profile by userNo (null in the save flow). On success, it broadcasts the entity
     * and updates the store. LoginRepository.fetchInit() and finish() then run after statuses 0, 1 and
     * 2; only the raising branch returns early.
     */
    fun userProfile(userNo: String?) {
        lifecycleScope.launch {
            val result = ProfileApi().profile(userNo).toResult()
            hideLoading()
            when (result.status.ordinal) {
                0 -> {
                    val entity = result.data?.data
                    if (entity != null) {
                        // An explicit intent aimed at BroadcastReceiverHelper carries the action
                        // name and the entity under the "OUTPUT_PROFILE_ENTITY" extra key.
                        val intent = Intent(this@EditProfileActivity, BroadcastReceiverHelper::class.java)
                        intent.action = "ACTION_EDIT_PROFILE_CHANGE"
                        intent.putExtra("OUTPUT_PROFILE_ENTITY", entity)
                        sendBroadcast(intent)
                        // The store is updated after the broadcast, so observers on this screen
                        // see the same entity that was sent.
                        ProfileStore.profile.setValue(entity)
                    }
                }
                1 -> showError(result.errorText, true)
                2 -> ApiErrorHandler.handleApiError(this@EditProfileActivity, result.code, result.message)
                else -> {
                    WhenBranchError.raise()
                    return@launch
                }
            }
            // Runs after errors too, so a failed fetch still refreshes the session and closes the
            // screen.
            LoginRepository.instance.fetchInit()
            finish()
        }
    }

    /**
     * Uploads one file and replaces pics with the list the server returns; a response without data
     * becomes an empty list. The hideLoading here pairs with the showLoading in
     * onCropActivityResultOK.
     */
    fun uploadProfilePhoto(file: File) {
        lifecycleScope.launch {
            val result = ProfileApi().profileUpImg(file).toResult()
            hideLoading()
            when (result.status.ordinal) {
                0 -> {
                    val store = ProfileStore.profile
                    val current = userData
                    val pics = result.data?.data ?: emptyList()
                    store.setValue(current.copy(pic = pics))
                }
                1 -> showError(result.errorText, true)
                2 -> ApiErrorHandler.handleApiError(this@EditProfileActivity, result.code, result.message)
                else -> {
                    WhenBranchError.raise()
                    return@launch
                }
            }
        }
    }

    /** Waits one second, then shows the voice brief popup. */
    suspend fun showVoiceBriefPopupDelayed() {
        // Suspends only the calling coroutine, so the popup appears after the delay without
        // blocking the main thread.
        delay(1000L)
        VoiceBriefPopup(this, 1).show()
    }

    /** Shows the dialog for a recorded voice file and suspends until it reports a result. */
    suspend fun awaitRecordedVoice(file: File): Any? = suspendCancellableCoroutine<Any?> { continuation ->
        RecordedVoiceDialog(ContinuationCallback(continuation), file).show(this)
    }

    override fun onGallery(file: Uri?) {
    }

    override fun onCapture(file: Uri?) {
    }

    override fun onPick(file: Uri?) {
    }

    override fun onCompressed(file: Uri?) {
    }

    override fun onDocument(file: Uri?) {
    }

    override fun onCancel() {
    }

    override fun onFailed() {
    }

    /**
     * Shows the loading indicator, then starts the upload from AppScope. uploadProfilePhoto itself
     * launches in lifecycleScope, so the network call is still tied to this activity's lifecycle.
     */
    override fun onCropActivityResultOK(file: Uri?) {
        showLoading(false)
        MainScope().launch {
            val path = file?.path ?: ""
            uploadProfilePhoto(File(path))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded, so ImageIntentUtil can continue its own flow after
        // the superclass handles the result.
        imageIntentUtil.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Released before super.onDestroy() so the dialog does not outlive the activity that owns
        // it.
        imagePickerDialog?.release()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded so ImageIntentUtil can continue or report denial
        // through the listener.
        imageIntentUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {

        @JvmStatic
        fun bindFavoriteState(editText: EditText, stateTextView: TextView, myFavoriteEntity: ProfileEntity.MyFavoriteEntity) {
            editText.setText(myFavoriteEntity.body)
            stateTextView.visibility = View.VISIBLE
            val state = when (myFavoriteEntity.status) {
                0 -> getStringRes(R.string.SeldeNor_string00000043)
                -2 -> getStringRes(R.string.SeldeNor_string00000048)
                else -> {
                    stateTextView.visibility = View.GONE
                    ""
                }
            }
            // Only -2 is red; every other status, including 0, uses black.
            val colorRes = if (myFavoriteEntity.status == -2) R.color.system_red else R.color.black
            stateTextView.text = "($state)"
            stateTextView.setTextColor(stateTextView.resources.getColor(colorRes))
        }

        /** Returns null when unchanged, a single space when cleared, otherwise the trimmed value. */
        @JvmStatic
        fun trimIfChanged(value: String?, originalValue: String?): String? {
            // The comparison happens before trimming. Traced: ("a ", "a") gives "a"; ("  ", "x")
            // gives " "; (null, "x") gives " "; ("x", "x") gives null; (null, null) gives null.
            if (value != originalValue) {
                val trimmed = value?.trim()
                // A value that becomes empty after trimming is treated as a cleared field.
                if (trimmed.isNullOrEmpty()) {
                    return " "
                }
                if (value != null) {
                    return value.trim()
                }
            }
            return null
        }
    }
}
