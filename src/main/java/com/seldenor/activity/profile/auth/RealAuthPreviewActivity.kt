/*
 * Real-person check, step 2: shows the framed selfie; upload sends it to realUpImg (result through
 * AuthViewModel and AuthResultHandler), retake goes back to the camera.
 */
package com.seldenor.activity.profile.auth

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.net.toFile
import app.ui.base.BaseActivity
import com.seldenor.R
import java.io.File

class RealAuthPreviewActivity : BaseActivity() {

    val viewModel: AuthViewModel by viewModels()

    /** The shot handed over in the intent's data as a file URI. */
    var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_auth_preview)
        photoFile = intent.data?.toFile()
        findViewById<ImageView>(R.id.activityRealAuthPreview_photoImageView).setImageURI(intent.data)
        findViewById<Button>(R.id.activityRealAuthPreview_uploadButton).setOnClickListener(PreviewButtonListener(this, 0))
        findViewById<Button>(R.id.activityRealAuthPreview_retakeButton).setOnClickListener(PreviewButtonListener(this, 1))
        val handler = AuthResultHandler(this)
        viewModel.events.observe(this) {
            dismissProgress()
            handler.invoke(it)
        }
    }

    companion object {
        @JvmField
        val ZERO_VALUE = 0
    }
}
