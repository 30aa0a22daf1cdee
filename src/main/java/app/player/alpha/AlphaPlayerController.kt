/*
 * Plays cached video files through an AlphaPlayer whose view is attached to the given FrameLayout.
 * Each file sits in a named subfolder of the app's files directory and is named by the MD5 hex of
 * the source path plus .mp4, so isVideoCached and play map the same path to the same file. play
 * builds a data source that uses that single file for both orientations and sends it to the
 * player. release detaches the view, stops the player and sends one more message.
 */
package app.player.alpha

import android.view.View
import android.widget.FrameLayout
import app.action.DialogStyle
import app.config.PlayerConfig
import app.source.VideoDataSource
import app.ui.base.BaseStateActivity
import app.util.StringUtils
import com.seldenor.util.extension.md5Hex
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.model.ScaleType
import java.io.File

class AlphaPlayerController(
    activity: BaseStateActivity,
    private val layout: FrameLayout,
) {

    private val filesDir = activity.filesDir

    /**
     * Built when the controller is constructed, so the view is attached to layout as soon as the
     * controller exists; config.renderType holds the value assigned last.
     */
    private val player = run {
        val config = PlayerConfig(3).apply {
            renderType = AlphaVideoViewType.GL_SURFACE_VIEW
            renderType = AlphaVideoViewType.GL_TEXTURE_VIEW
        }
        val host = PlaybackHost(activity)
        AlphaPlayer(activity, activity, config.renderType, host).also { player ->
            player.playerView().attach(layout)
        }
    }

    private fun getCacheFile(dir: String, key: String): File {
        val hash = StringUtils.addSuffix(key.md5Hex(), ".mp4")
        val directory = File(filesDir, dir)
        // Because the folder is created here, even a cache check creates the directory.
        if (!directory.exists()) directory.mkdirs()
        return File(directory, hash)
    }

    fun isVideoCached(dirName: String, path: String): Boolean {
        val file = getCacheFile(dirName, path)
        return file.exists() && file.isFile
    }

    fun play(dirName: String, path: String) {
        val file = getCacheFile(dirName, path)
        val dataSource = VideoDataSource().apply {
            // The full path is split into a parent ending in a separator and a bare hashed file
            // name.
            directory = file.parent + File.separator
            landPath = file.name
            portPath = file.name
            portScaleType = ScaleType.ScaleAspectFill
            landScaleType = ScaleType.ScaleAspectFill
        }
        player.playerAction = DialogStyle(18)
        // Both paths and both scale types are always set above, so this branch is taken; play
        // never checks that the file exists, which is left to isVideoCached.
        if (dataSource.portPath.isNotEmpty()
            && dataSource.landPath.isNotEmpty()
            && dataSource.portScaleType != null
            && dataSource.landScaleType != null) {
            player.playerView().visibility = View.VISIBLE
            player.playerView().bringToFront()
            player.send(AlphaPlayer.obtainMessage(2, dataSource))
        } else {
            player.reset()
        }
    }

    fun release() {
        player.playerView().detach(layout)
        player.onStop()
        player.send(AlphaPlayer.obtainMessage(7, null))
    }
}
