/*
 * Holds a screen (b) and a kind (a). Kinds 19 and 20 only mark whose birthday a DatePickerFragment
 * fills (register screen, profile edit). Kind 9 is the crop screen's toolbar menu: "done" cuts the
 * square under the crop window, saves it as a JPEG and returns its file URI to the caller.
 */
package androidx.compose.ui.semantics

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.seldenor.activity.photo.crop.PhotoCropActivity
import java.io.BufferedOutputStream
import java.io.File

class j_2(@JvmField val b: Any?, @JvmField val a: Int) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val activity = b as PhotoCropActivity
        val cropView = activity.cropView
        val cropRect = cropView.cropRect
        // The output side is the crop square measured in the picture's own pixels.
        val side = cropView.cropPhotoRealWidth
        val output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        // Draws the picture as onDraw does, turned to the last requested angle about the view
        // centre, seen through the square.
        Canvas(output).apply {
            scale(side.toFloat() / cropRect.width(), side.toFloat() / cropRect.height())
            translate(-cropRect.left.toFloat(), -cropRect.top.toFloat())
            rotate(cropView.targetRotation, cropView.width / 2f, cropView.height / 2f)
            cropView.imageDrawable.draw(this)
        }
        val file = File(activity.cacheDir, "crop_${System.currentTimeMillis()}.jpg")
        BufferedOutputStream(file.outputStream()).use {
            output.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        activity.setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        activity.finish()
        return true
    }
}
