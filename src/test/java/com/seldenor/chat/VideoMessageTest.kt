/*
 * Picks a 3GPP file through the room's album button and sends it as a video message. The setup
 * grants media permissions and registers a picker activity. It maps the 3gp extension to
 * video/3gpp and stores the clip under the app's FileProvider. It also gives
 * ShadowMediaMetadataRetriever the metadata for that Uri. The picker result is then fed back with
 * the Uri. The partner's conversation must end with a type 5 message whose JSON points to an
 * uploaded file.
 */
package com.seldenor.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.MediaMetadataRetriever
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.google.gson.JsonParser
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * Job D8: a 3GPP clip picked from the gallery is uploaded with its cover and sent to the partner.
 * (An MP4 is first rewritten by MediaExtractor/MediaMuxer, which need real media under Robolectric.)
 */
@RunWith(RobolectricTestRunner::class)
class VideoMessageTest {
    @Test
    fun aPickedClipReachesThePartner() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Gallery" } })
        // Robolectric's MimeTypeMap knows no extensions unless told. Mapping 3gp to video/3gpp
        // lets the picked file count as video.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("3gp", "video/3gpp")
        // The 4096 bytes hold a counting pattern, not real media. All the video facts come from
        // the metadata registered below.
        val clip = File(app.externalCacheDir, "clip.3gp").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        val uri = FileProvider.getUriForFile(app, "com.seldenor.fileProvider", clip)
        // The metadata is keyed by this data source, built from the same content Uri that the pick
        // returns. A different Uri would find no entry.
        val source = DataSource.toDataSource(app, uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/3gpp")
        // 5000 ms is five seconds, and 40 by 30 with rotation 0 gives the size of the cover and of
        // the message.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "30")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0")
        val chat = ChatDriver()
        val room = chat.openRoomFromList()

        room.binding.activityChatRoomAlbumButton.performClick()
        val pick = shadowOf(room).nextStartedActivityForResult
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The wait ends on a type 5 entry with a non-empty uId, which this test treats as the
        // video having been sent.
        ChatDriver.waitFor { room.messageMap.values.any { it.type == 5 && it.uId.isNotEmpty() } }

        val last = (chat.asPartner { ChatApi().detail(chat.me, null) }.data as ChatRoomResponseEntity).data.last()
        assertEquals(5, last.type)
        // The message text is JSON, and its videoUrl must point to an uploaded file under /files/.
        assertTrue(JsonParser.parseString(last.msg).asJsonObject["videoUrl"].asString.contains("/files/"))
    }
}
