/*
 * Receives a square Glide image load for one of two screens, chosen by type. On the photo-crop
 * screen, a loaded bitmap is handed to the activity and the crop view, toolbar and crop/rotate
 * tabs are wired up, and a failed load shows a toast and closes the screen. On the chat room
 * screen, the bitmap's size is recorded and the bitmap is saved as a JPEG in the cache directory.
 */
package widgets

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.j_2
import app.ui.base.BaseActivity
import com.seldenor.activity.chat.ChatRoomActivity
import com.seldenor.activity.photo.crop.CropView
import com.seldenor.activity.photo.crop.PhotoCropActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.BufferedOutputStream
import java.io.File

/**
 * size is passed as both width and height, so every request is square.
 */
class CropImageTarget private constructor(
    val type: Int,
    val activity: BaseActivity,
    size: Int
) : CustomTarget<Bitmap>(size, size) {

    /**
     * The photo-crop screen loads at up to 1024 by 1024.
     */
    constructor(activity: PhotoCropActivity) : this(TYPE_PHOTO_CROP, activity, 1024) {
    }

    /**
     * The chat room screen loads at up to 720 by 720.
     */
    constructor(activity: ChatRoomActivity) : this(TYPE_CHAT_ROOM, activity, 720) {
    }

    private fun showFallback(placeholder: Drawable?) {
    }

    private fun showPlaceholder(placeholder: Drawable?) {
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        val type = this.type
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        when (type) {
            TYPE_PHOTO_CROP -> {
                super.onLoadFailed(errorDrawable)
                val photoCropActivity = activity as PhotoCropActivity
                // Duration 0 is Toast.LENGTH_SHORT. With no bitmap there is nothing to crop, so
                // the activity finishes.
                Toast.makeText(photoCropActivity, "Failed", 0).show()
                photoCropActivity.finish()
            }
            else -> {
                super.onLoadFailed(errorDrawable)
            }
        }
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        when (type) {
            TYPE_PHOTO_CROP -> {
                // The load must be requested as a bitmap, or this cast throws.
                val bitmap = resource as Bitmap
                val photoCropActivity = activity as PhotoCropActivity
                // oriBitmap is set before the content shows and before setImageBitmap reads it
                // back from the activity.
                photoCropActivity.oriBitmap = bitmap
                photoCropActivity.showContent()
                val cropView = photoCropActivity.findViewById<CropView>(com.seldenor.R.id.activityPhotoEditor_cropView)
                photoCropActivity.cropView = cropView
                cropView.setImageBitmap(photoCropActivity.oriBitmap)
                cropView.setGestureEnable(true)

                val toolbar = photoCropActivity.findViewById<Toolbar>(com.seldenor.R.id.activityPhotoEditor_toolbar)
                toolbar.setTitle("")
                toolbar.setNavigationIcon(com.seldenor.R.drawable.icon_arrow_back_white)
                toolbar.inflateMenu(com.seldenor.R.menu.menu_photo_crop_done)
                toolbar.setNavigationOnClickListener(
                    View.OnClickListener { photoCropActivity.showDiscardDialog() }
                )
                toolbar.setOnMenuItemClickListener(j_2(photoCropActivity, 9))

                val cropTab = photoCropActivity.findViewById<View>(com.seldenor.R.id.activityPhotoEditor_cropImageView)
                // Both tabs send clicks to the activity. Crop starts as the selected tab and
                // rotate as unselected.
                cropTab.setOnClickListener(photoCropActivity)
                cropTab.setSelected(true)

                val rotateTab = photoCropActivity.findViewById<View>(com.seldenor.R.id.activityPhotoEditor_rotateImageView)
                rotateTab.setOnClickListener(photoCropActivity)
                rotateTab.setSelected(false)
            }
            else -> {
                val bitmap = resource as Bitmap
                val chatRoomActivity = activity as ChatRoomActivity

                chatRoomActivity.cacheDir.listFiles()?.forEach { file: File ->
                    if (file.name.startsWith("chat_img")) {
                        file.delete()
                    }
                }

                // The timestamp gives each save a distinct name. photoFile is assigned only after
                // the write succeeds.
                val file = File(chatRoomActivity.cacheDir, "chat_img_${System.currentTimeMillis()}.jpg")
                // The loop above has just deleted the previous save, so a failed write must not
                // leave photoFile pointing at it.
                chatRoomActivity.photoFile = null
                try {
                    // previewSize records the bitmap's pixel dimensions. The JPEG is written at
                    // quality 100, and use closes the stream.
                    chatRoomActivity.previewSize = Size(bitmap.width, bitmap.height)
                    val written = BufferedOutputStream(file.outputStream()).use {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    }
                    if (written) {
                        chatRoomActivity.photoFile = file
                    } else {
                        file.delete()
                    }
                } catch (e: Exception) {
                    file.delete()
                }
            }
        }
    }

    companion object {
        private const val TYPE_CHAT_ROOM = 1
        private const val TYPE_PHOTO_CROP = 0
    }
}
