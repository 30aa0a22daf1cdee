/*
 * Picks a picture through the room's album button and sends it from the preview. Permissions and
 * an activity that handles the open-document intent are set up first. The picker result is then
 * fed back as the file's Uri. The preview's send menu item uploads the picture, and the partner's
 * view of the conversation must end with it.
 */
package com.seldenor.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.appcompat.widget.Toolbar
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Job D6: a picture chosen from the gallery is previewed, uploaded and sent to the partner. */
@RunWith(RobolectricTestRunner::class)
class PhotoMessageTest {
    @Test
    fun aGalleryPhotoReachesThePartner() {
        val app = RuntimeEnvironment.getApplication()
        // Granting every media-read permission first, before the pick, lets the album button go
        // straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE), ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "gallery"; name = "Gallery" } })
        val photo = File(app.cacheDir, "beach.png")
        android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        val chat = ChatDriver()
        val room = chat.openRoomFromList()

        room.binding.activityChatRoomAlbumButton.performClick()
        val pick = shadowOf(room).nextStartedActivityForResult
        // The started activity-for-result is answered right away with RESULT_OK and the PNG's file
        // Uri, standing for the gallery's choice.
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        AppDriver.idle(3000)
        // After three seconds of idling the preview fragment must be in the container, so the
        // double-bang fails the test if it is not.
        val preview = room.supportFragmentManager.findFragmentById(R.id.activityChatRoom_previewPhotoContainer)!!
        preview.requireView().findViewById<Toolbar>(R.id.fragmentPreviewPhoto_toolbar).menu
            .performIdentifierAction(R.id.menuPreviewPhoto_sendItem, 0)
        AppDriver.idle(3000)

        val detail = chat.asPartner { ChatApi().detail(chat.me, null) }.data as ChatRoomResponseEntity
        assertEquals(3, detail.data.last().type)
        // The sent message's text must contain the /files/ path of the uploaded picture.
        assertTrue(detail.data.last().msg!!.contains("/files/"))
    }
}
