/*
 * Plays cached video files through an AlphaPlayer whose view is attached to the given FrameLayout.
 * Each file sits in a named subfolder of the app's files directory and is named by the MD5 hex of
 * the source path plus .mp4, so isVideoCached and play map the same path to the same file. play
 * builds a data source that uses that single file for both orientations and sends it to the
 * player (AlphaPlayer's controller; a stand-in here). release detaches the view, stops the player
 * and releases it.
 */
package app.player.alpha

import android.view.View
import android.widget.FrameLayout
import app.ui.base.BaseStateActivity
import com.seldenor.util.extension.md5Hex
import com.ss.ugc.android.alpha_player.controller.IPlayerAction
import com.ss.ugc.android.alpha_player.controller.PlayerController as AlphaPlayer
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.model.Configuration as PlayerConfig
import com.ss.ugc.android.alpha_player.model.DataSource as VideoDataSource
import com.ss.ugc.android.alpha_player.model.ScaleType
import java.io.File

class AlphaPlayerController(
    activity: BaseStateActivity,
    private val layout: FrameLayout,
) {

    private val filesDir = activity.filesDir

    /**
     * Built when the controller is constructed, so the view is attached to layout as soon as the
     * controller exists; config.alphaVideoViewType holds the value assigned last.
     */
    private val player = run {
        val config = PlayerConfig(activity, activity).apply {
            alphaVideoViewType = AlphaVideoViewType.GL_SURFACE_VIEW
            alphaVideoViewType = AlphaVideoViewType.GL_TEXTURE_VIEW
        }
        AlphaPlayer.get(config).also { player ->
            player.attachAlphaView(layout)
        }
    }

    private fun getCacheFile(dir: String, key: String): File {
        val hash = key.md5Hex() + ".mp4"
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
            setBaseDir(file.parent + File.separator)
            setLandscapePath(file.name, ScaleType.ScaleAspectFill)
            setPortraitPath(file.name, ScaleType.ScaleAspectFill)
        }
        // The view is shown for the video and hidden again when it ends.
        player.setPlayerAction(object : IPlayerAction {
            override fun startAction() {}
            override fun endAction() {
                player.view.visibility = View.GONE
            }
        })
        // Both paths and both scale types are always set above, so this branch is taken; play
        // never checks that the file exists, which is left to isVideoCached.
        if (dataSource.isValid()) {
            player.view.visibility = View.VISIBLE
            player.view.bringToFront()
            player.start(dataSource)
        } else {
            player.reset()
        }
    }

    fun release() {
        player.detachAlphaView(layout)
        player.stop()
        player.release()
    }
}
