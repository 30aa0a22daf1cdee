/*
 * Shows a bottom sheet for editing the user's profile, with text fields (brief, food, job, movie,
 * music, sports, travel) that each have a status label, plus photos, tags, a voice clip and a save
 * button. Once the activity exists, it builds the photo picker and an ExoPlayer. It then watches
 * AppSettingsState.sessionState and passes each non-null profile to the form observer, calling
 * requestProfileTask when no value is cached yet. The fragment forwards permission and activity
 * results to the picker helper, and only a cropped result leads to uploadCroppedPhoto. The view
 * binding is built by hand in onCreateView and cleared in onDestroyView.
 */
package com.seldenor.activity.profile

import app.profile.adapter.EditProfilePhotoViewType
import app.profile.adapter.ProfileTagEditViewType
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseBottomSheetFragment
import com.seldenor.R
import com.seldenor.activity.chat.list.DispatchHandler
import com.seldenor.data.AppSettingsState
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.profile.ProfileEntity
import com.seldenor.webservice.api.profile.task.FansListCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import databinding.FragmentEditProfileBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.callback.MediaPickerCallback
import app.callback.PhotoPickerHelper
import views.ViewFinder

/**
 * Acts as its own media picker and fans list callback, so the picker helper and the task layer
 * report back to this instance.
 */
class EditProfileFragment :
    BaseBottomSheetFragment(),
    MediaPickerCallback,
    FansListCallback {

    /**
     * Lateinit: the form observer, the click listeners and PlayerStateListener read it, so reading
     * it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var userData: ProfileEntity

    val handler = DispatchHandler(this, Looper.getMainLooper(), 2)
    /**
     * Assigned in onActivityCreated; the permission and activity result overrides use it and
     * assume that has already run.
     */
    lateinit var imageIntentUtil: PhotoPickerHelper

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentEditProfileBinding? = null

    lateinit var photoViewType: EditProfilePhotoViewType
    lateinit var profileTagEditViewType: ProfileTagEditViewType

    /**
     * Built in onActivityCreated with a listener that holds a reference back to this fragment, and
     * released in onDestroyView.
     */
    private var player: ExoPlayer? = null
    val exoPlayer: ExoPlayer get() = player!!

    /**
     * Defaults to an empty lambda and runs on every dismiss; setting it to null turns the call
     * into a no-op.
     */
    var dismissCallback: (() -> Unit)? = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Resizes the window when the keyboard opens so the lower edit texts can still be reached.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        dialog.behavior.apply {
            skipCollapsed = true
            // The larger screen side is used as the peek height, so the sheet opens at full height
            // in either orientation, e.g. 1080x2400 gives 2400. Because isSkipCollapsed is set,
            // dragging down dismisses the sheet instead of stopping at a collapsed state.
            peekHeight =
                Math.max(
                    dialog.context.resources.displayMetrics.widthPixels,
                    dialog.context.resources.displayMetrics.heightPixels
                )
        }

        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The fragment is passed both as host and as the MediaPickerCallback that receives the
        // results.
        imageIntentUtil = PhotoPickerHelper(this, this, true)

        player?.release()
        player = ExoPlayer.Builder(requireContext())
            .build()
            .apply {
                addListener(PlayerStateListener(this@EditProfileFragment))
            }

        // Null emissions return early, so the form only ever gets a real profile.
        AppSettingsState.sessionState.observe(viewLifecycleOwner) {
            ProfileObserver(this, 2).onChanged(it ?: return@observe)
        }

        // Only when nothing is cached does it start a request. lifecycleScope cancels that request
        // if the fragment is destroyed.
        if (AppSettingsState.sessionState.value == null) {
            lifecycleScope.launch {
                requestProfileTask()
            }
        }
    }

    // The request helpers report back through these three: the result came, a failure's text, a
    // server error's code and message.
    fun onApiSuccess() = hideLoading()

    fun onApiError(message: String?, asToast: Boolean) = showMessage(message, asToast)

    fun on403Error(message: String?, code: Int) = handleError(code, message)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal has finished.
        dismissCallback?.invoke()
    }

    /**
     * Of the picker callbacks, only onCropActivityResultOK does any work; gallery, document,
     * camera, compression, failure and cancel results are ignored.
     */
    override fun onGallery(uri: Uri?) {
        // Nothing to do
    }

    override fun onDocument(uri: Uri?) {
        // Nothing to do
    }

    override fun onCropActivityResultOK(uri: Uri?) {
        // A null context means the fragment is detached, so the cropped image is dropped.
        if (context == null) {
            return
        }

        showLoading(false)

        // MainScope is not tied to the fragment's lifecycle, so the save keeps running even if the
        // sheet is dismissed.
        MainScope().launch {
            uploadCroppedPhoto(uri)
        }
    }

    override fun onPick(uri: Uri?) {
        // Nothing to do
    }

    override fun onCapture(uri: Uri?) {
        // Nothing to do
    }

    override fun onFailed() {
        // Nothing to do
    }

    override fun onCompressed(file: Uri?) {
        // Nothing to do
    }

    override fun onCancel() {
        // Nothing to do
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the grant results on lets the helper continue the camera or gallery flow that
        // asked for permission.
        imageIntentUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper turns picker and crop results into the MediaPickerCallback calls above.
        imageIntentUtil.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_edit_profile, container, false)

        // Each lookup throws if its id is missing, and each cast throws ClassCastException if the
        // view type differs from the layout. Results that are not kept still check that the layout
        // contains those views.
        val birthdayButton = findRequiredView(view, R.id.fragmentEditProfile_birthdayButton) as MaterialButton
        val briefEditText = findRequiredView(view, R.id.fragmentEditProfile_briefEditText) as EditText
        val briefStateTextView = findRequiredView(view, R.id.fragmentEditProfile_briefStateTextView) as TextView
        findRequiredView(view, R.id.fragmentEditProfile_briefTitleTextView) as TextView
        val checkRuleTextView = findRequiredView(view, R.id.fragmentEditProfile_checkRuleTextView) as TextView
        findRequiredView(view, R.id.fragmentEditProfile_container) as NestedScrollView
        val foodEditText = findRequiredView(view, R.id.fragmentEditProfile_foodEditText) as EditText
        val foodStateTextView = findRequiredView(view, R.id.fragmentEditProfile_foodStateTextView) as TextView
        val jobEditText = findRequiredView(view, R.id.fragmentEditProfile_jobEditText) as EditText
        val jobStateTextView = findRequiredView(view, R.id.fragmentEditProfile_jobStateTextView) as TextView
        findRequiredView(view, R.id.fragmentEditProfile_keywordTitleTextView) as TextView
        val movieEditText = findRequiredView(view, R.id.fragmentEditProfile_movieEditText) as EditText
        val movieStateTextView = findRequiredView(view, R.id.fragmentEditProfile_movieStateTextView) as TextView
        val musicEditText = findRequiredView(view, R.id.fragmentEditProfile_musicEditText) as EditText
        val musicStateTextView = findRequiredView(view, R.id.fragmentEditProfile_musicStateTextView) as TextView
        findRequiredView(view, R.id.fragmentEditProfile_myFavoriteLayout) as LinearLayoutCompat
        val nicknameTextView = findRequiredView(view, R.id.fragmentEditProfile_nicknameTextView) as TextView
        findRequiredView(view, R.id.fragmentEditProfile_otherLayout) as FrameLayout
        val photoRecyclerView = findRequiredView(view, R.id.fragmentEditProfile_photoRecyclerView) as RecyclerView
        val saveButton = findRequiredView(view, R.id.fragmentEditProfile_saveButton) as MaterialButton
        val sportsEditText = findRequiredView(view, R.id.fragmentEditProfile_sportsEditText) as EditText
        val sportsStateTextView = findRequiredView(view, R.id.fragmentEditProfile_sportsStateTextView) as TextView
        val tagContainer = findRequiredView(view, R.id.fragmentEditProfile_tagContainer) as RecyclerView
        findRequiredView(view, R.id.fragmentEditProfile_topLayout) as ConstraintLayout
        val travelEditText = findRequiredView(view, R.id.fragmentEditProfile_travelEditText) as EditText
        val travelStateTextView = findRequiredView(view, R.id.fragmentEditProfile_travelStateTextView) as TextView
        val uploadTipButton = findRequiredView(view, R.id.fragmentEditProfile_uploadTipButton) as ImageButton
        val userNoTextView = findRequiredView(view, R.id.fragmentEditProfile_userNoTextView) as TextView
        val voiceInfoAddImageView = findRequiredView(view, R.id.fragmentEditProfile_voiceInfoAddImageView) as ImageView
        val voiceInfoDeleteImageView = findRequiredView(view, R.id.fragmentEditProfile_voiceInfoDeleteImageView) as ImageView
        val voiceInfoDurationTextView = findRequiredView(view, R.id.fragmentEditProfile_voiceInfoDurationTextView) as TextView
        val voiceInfoLayout = findRequiredView(view, R.id.fragmentEditProfile_voiceInfoLayout) as ConstraintLayout
        val voiceInfoPlayImageView = findRequiredView(view, R.id.fragmentEditProfile_voiceInfoPlayImageView) as ImageView
        val voiceInfoProgressBar = findRequiredView(view, R.id.fragmentEditProfile_voiceInfoProgressBar) as ProgressBar
        val voiceInfoTitleTextView = findRequiredView(view, R.id.fragmentEditProfile_voiceInfoTitleTextView) as TextView

        // The layout root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        // Arguments are positional, so this order must match the binding constructor's parameter
        // order exactly.
        binding = FragmentEditProfileBinding(
            root,
            birthdayButton, briefEditText, briefStateTextView, checkRuleTextView, foodEditText,
            foodStateTextView, jobEditText, jobStateTextView, movieEditText, movieStateTextView,
            musicEditText, musicStateTextView, nicknameTextView, photoRecyclerView, saveButton,
            sportsEditText, sportsStateTextView, tagContainer, travelEditText, travelStateTextView,
            uploadTipButton, userNoTextView, voiceInfoAddImageView, voiceInfoDeleteImageView, voiceInfoDurationTextView,
            voiceInfoLayout, voiceInfoPlayImageView, voiceInfoProgressBar, voiceInfoTitleTextView
        )
        // Passes the root and the scroll container id to the base sheet class.
        rootView = root
        containerId = R.id.fragmentEditProfile_container
        // Safe to unwrap because binding was assigned just above.
        return binding!!.root
    }

    // Looks up a child of the inflated layout and fails when the layout lacks it.
    private fun findRequiredView(root: View, id: Int): View =
        ViewFinder.findChildView(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view references while the fragment outlives its view;
        // later access has to handle null.
        binding = null
        // The voice ticker reads exoPlayer, so it is stopped before the player is dropped.
        handler.removeMessages(0)
        player?.release()
        player = null
    }

    companion object {
        // Trimmed new value when it changed, a blank when it was cleared, null when unchanged.
        @JvmStatic
        fun trimIfChanged(
            fragment: EditProfileFragment,
            before: String?,
            after: String?
        ): String? =
            if (before != after) {
                // The result is built from before, not after. Tracing the code: before " ab " and
                // after "cd" gives "ab"; before "  " and after "x" gives a single space; equal
                // strings, including two nulls, give null. The fragment parameter is not read.
                if (before?.trim().isNullOrEmpty()) {
                    " "
                } else {
                    before?.trim()
                }
            } else {
                null
            }
    }

    /**
     * Fills one field row, text, label and label color, from that favorite entry alone.
     */
    fun bindFavorite(
        editText: EditText,
        stateTextView: TextView,
        favorite: ProfileEntity.MyFavoriteEntity,
    ) {
        editText.setText(favorite.body)
        stateTextView.visibility = View.VISIBLE

        val stateText =
            when (favorite.status) {
                // Status 0 and -2 each pick a label string. Any other status hides the label view,
                // yet the code below still sets its text to "()" and its color.
                0 -> getStringRes(R.string.SeldeNor_string00000043)
                -2 -> getStringRes(R.string.SeldeNor_string00000048)
                else -> {
                    stateTextView.visibility = View.GONE
                    ""
                }
            }

        // The color comes from this favorite's status: -2 gives red,
        // anything else gives black.
        val textColor =
            when (favorite.status) {
                -2 -> R.color.system_red
                else -> R.color.black
            }

        // The label is always shown in parentheses, e.g. "(" + label + ")".
        stateTextView.text = "(${stateText})"
        stateTextView.setTextColor(stateTextView.resources.getColor(textColor))
    }
}
