/*
 * Real-person check, step 1: a front-camera selfie screen with the frame overlay. The shot is
 * mirrored and stamped with the frame (MirroredShotTarget), then shown in RealAuthPreviewActivity.
 */
package com.seldenor.activity.profile.auth

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.dispatch.TaggedRunnable
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.seldenor.R
import java.io.File
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

class RealAuthCameraActivity : BaseActivity() {

    lateinit var binding: RealAuthCameraBinding

    /** Set once the camera is bound; the shot button does nothing before that. */
    var imageCapture: ImageCapture? = null

    val executor: Executor get() = ContextCompat.getMainExecutor(this)

    val screenSize: Point get() = Point(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RealAuthCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.f.setOnClickListener(CameraButtonListener(this, 0))
        binding.e.setOnClickListener(CameraButtonListener(this, 1))
        if (hasPermissions()) startCamera() else requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
    }

    fun hasPermissions() = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CAMERA) return
        if (hasPermissions()) startCamera() else finish()
    }

    /** The provider arrives on the main thread and TaggedRunnable (kind 22) hands it to bindCamera. */
    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener(TaggedRunnable(22, future, this), executor)
    }

    /** Binds preview and capture to the front camera; without a camera the screen says so and closes. */
    fun bindCamera(provider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        preview.surfaceProvider = binding.c.surfaceProvider
        val capture = ImageCapture.Builder().build()
        try {
            provider.unbindAll()
            provider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview, capture)
            imageCapture = capture
        } catch (e: IllegalArgumentException) {
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An uploaded photo ends the check; a retake comes back here with the camera still on.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        private const val REQUEST_CAMERA = 7
    }
}

/** The saved shot is loaded at 960x1280 and mirrored with the frame by MirroredShotTarget. */
fun handleCaptureSaved(activity: RealAuthCameraActivity, fileRef: Ref.ObjectRef<File>) {
    Glide.with(activity).asBitmap().load(fileRef.element).into(MirroredShotTarget(activity, fileRef))
}

fun handleCaptureError(activity: RealAuthCameraActivity, exception: ImageCaptureException) {
    Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
}

/**
 * Views of activity_real_auth_camera: b the frame overlay, c the preview, d the flash, e the shot
 * button, f the close button.
 */
class RealAuthCameraBinding private constructor(val root: FrameLayout) {
    val b: ImageView = root.findViewById(R.id.activityRealAuthCamera_frameImageView)
    val c: PreviewView = root.findViewById(R.id.activityRealAuthCamera_previewView)
    val d: View = root.findViewById(R.id.activityRealAuthCamera_flashView)
    val e: Button = root.findViewById(R.id.activityRealAuthCamera_shotButton)
    val f: Button = root.findViewById(R.id.activityRealAuthCamera_closeButton)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            RealAuthCameraBinding(inflater.inflate(R.layout.activity_real_auth_camera, null, false) as FrameLayout)
    }
}
