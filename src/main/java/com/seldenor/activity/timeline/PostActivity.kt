/*
 * Runs the screen for writing a timeline post. onCreate inflates the layout, checks that every
 * required view is present, wraps them in the binding, and wires click listeners and five
 * view-model observers. A photo comes back through the MediaPickerCallback methods: onCapture
 * stores the file and shows a rounded thumbnail. Activity and permission results are passed on to
 * the picker helper, which must exist before either arrives. On the first visit only, the
 * provision tip is requested.
 */
package com.seldenor.activity.timeline

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.layer.a_2
import androidx.compose.ui.text.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.callback.MediaPickerCallback
import app.callback.PhotoPickerHelper
import app.ui.base.BaseActivity
import com.seldenor.R
import com.seldenor.activity.other.ButtonClickHandler
import com.seldenor.activity.timeline.viewmodel.PostViewModel
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.dynamic.PostTipInfoEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.button.MaterialButton
import views.ViewFinder
import java.io.File

class PostActivity : BaseActivity(), MediaPickerCallback {
    lateinit var binding: m_2
    lateinit var viewModel: PostViewModel
    lateinit var imageIntentUtil: PhotoPickerHelper
    /**
     * Set by onCapture to the captured file; it stays null until a capture arrives.
     */
    var imageFile: File? = null
    /**
     * Read by showProvisionTip; a null value makes it request the tip data instead of showing
     * anything.
     */
    var postTipInfo: PostTipInfoEntity? = null

    /**
     * When the tip data is present, shows its description followed by its red description. When it
     * is absent, clears the loading state and asks the view model to load the data, then returns
     * without showing anything.
     */
    fun showProvisionTip() {
        val tipInfo = this.postTipInfo
        if (tipInfo == null) {
            setLoading(false)
            viewModel.loadTipData()
            return
        }
        // A null provisionEntity shows nothing.
        tipInfo.provisionEntity?.let { entity ->
            a_2(
                context = this,
                title = entity.title,
                message = SpannableString.valueOf(
                    SpannableStringBuilder(entity.description)
                        .append(entity.descriptionRed, ForegroundColorSpan(
                            getColor(R.color.system_red)),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                ),
                // Gravity.LEFT; the confirm button only closes the tip.
                gravity = 3,
                positiveButtonText = null,
                negativeButtonText = null,
                hint = null,
                positiveButtonCallback = null
            )
        }
    }

    override fun onPick(selectedPictureUri: Uri?) {
        
    }

    override fun onCancel() {
        
    }

    override fun onCompressed(compressedImageUri: Uri?) {
        
    }

    override fun onFailed() {
        
    }

    /**
     * A null uri, or a uri with a null path, falls back to an empty path, so File() is never given
     * null.
     */
    override fun onCapture(targetUri: Uri?) {
        var path = ""
        if (targetUri != null) {
            path = targetUri.path ?: ""
        }
        imageFile = File(path)
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image,
        // with a radius of 4 dp converted to pixels.
        Glide.with(this@PostActivity)
            .load(imageFile)
            .transform(CenterCrop(), RoundedCorners(4.dpToPx()))
            .into(this.binding.b as ImageView)
    }

    override fun onCropActivityResultOK(uri: Uri?) = onCapture(uri)

    override fun onDocument(documentUri: Uri?) {
        
    }

    override fun onGallery(galleryUri: Uri?) {
        
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // imageIntentUtil is lateinit and set in onCreate, so results must arrive after onCreate
        // has run.
        imageIntentUtil.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_post, null, false)
        // The exception message gives the resource name of the missing view, which points to the
        // layout id at fault.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val contentEditText = ViewFinder.findChildViewById(R.id.activityPost_contentEditText, root) as EditText?
            ?: throw missingView(R.id.activityPost_contentEditText)
        val photoImageView = ViewFinder.findChildViewById(R.id.activityPost_photoImageView, root) as ImageView?
            ?: throw missingView(R.id.activityPost_photoImageView)
        val questionImageView = ViewFinder.findChildViewById(R.id.activityPost_questionImageView, root) as ImageView?
            ?: throw missingView(R.id.activityPost_questionImageView)
        val sendButton = ViewFinder.findChildViewById(R.id.activityPost_sendButton, root) as MaterialButton?
            ?: throw missingView(R.id.activityPost_sendButton)
        val toolbar = ViewFinder.findChildViewById(R.id.activityPost_toolbar, root) as Toolbar?
            ?: throw missingView(R.id.activityPost_toolbar)
        // Only checked for presence; the binding does not keep this view.
        ViewFinder.findChildViewById(R.id.activityPost_uploadTextView, root) as TextView?
            ?: throw missingView(R.id.activityPost_uploadTextView)
        val layout = root as ConstraintLayout
        // The binding must be set before the listeners and the hint below, because they read it.
        // The shared m_2 names its first view a_4, which this screen reads as the text field,
        // so the root is not passed.
        binding = m_2(contentEditText, photoImageView, questionImageView, sendButton, toolbar)
        this.setContentView(layout)
        viewModel = ViewModelProvider(this).get(PostViewModel::class.java)
        imageIntentUtil = PhotoPickerHelper(this, this, true)
        (this.binding.c as ImageView).setOnClickListener(PostActivityClickListener(this, 0))
        (this.binding.e as Toolbar).setNavigationOnClickListener(PostActivityClickListener(this, 1))
        val v1 = this.binding.a_4 as EditText as TextView
        // The "##" in the hint text becomes "500", which matches the length limit set on the next
        // line.
        v1.hint = getStringRes(R.string.SeldeNor_string00000361).replace("##", "500")
        // The LengthFilter is added after the existing filters, which are kept, so input is capped
        // at 500 characters.
        v1.filters = arrayOf(*v1.filters, InputFilter.LengthFilter(500))
        (this.binding.b as ImageView).setOnClickListener(PostActivityClickListener(this, 2))
        (this.binding.d as MaterialButton).setOnClickListener(ButtonClickHandler(5, this, this.binding))
        // Each observer gets its own index from 0 to 4, one for each view-model stream.
        this.viewModel.tipData.observe(this, PostActivityObserver(this, 0))
        this.viewModel.postResult.observe(this, PostActivityObserver(this, 1))
        this.viewModel.uploadResult.observe(this, PostActivityObserver(this, 2))
        this.viewModel.errorMessage.observe(this, PostActivityObserver(this, 3))
        this.viewModel.uploadProgress.observe(this, PostActivityObserver(this, 4))
        // Show the provision tip only on the first visit.
        if (this.getPreferences(Context.MODE_PRIVATE).getBoolean("KEY_FIRST_USER", true)) {
            val preferences = this.getPreferences(Context.MODE_PRIVATE)
            val editor = preferences.edit()
            // The flag is written before the tip is shown, so a later visit skips the tip even if
            // loading the tip fails. apply() saves the change in the background.
            editor.putBoolean("KEY_FIRST_USER", false)
            editor.apply()
            // Unless postTipInfo was set earlier, it is still null here, so this call takes the
            // load branch.
            this.showProvisionTip()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the results to the picker helper, which must be created in onCreate first.
        imageIntentUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
