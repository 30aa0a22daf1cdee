/*
 * Click handler that plays a gift's video through the matching screen's view model. Mode 0 pairs
 * ChatGiftListActivity with ChatGiftListViewModel; any other mode pairs ChatGuardianInfoActivity
 * with ChatGuardianInfoViewModel. The activity supplies filesDir, and the view model's
 * processMp4Play receives the controller, URL, directory and file name.
 */
package com.seldenor.activity.chat.gift

import androidx.lifecycle.ViewModel
import app.player.alpha.AlphaPlayerController
import app.ui.base.BaseActivity
import com.seldenor.activity.chat.favorability.ChatGuardianInfoActivity
import com.seldenor.activity.chat.favorability.viewmodel.ChatGuardianInfoViewModel
import com.seldenor.activity.chat.gift.viewmodel.ChatGiftListViewModel
import com.seldenor.activity.chat.gift.viewmodel.ChatMyGiftItemData
import com.seldenor.util.extension.md5Hex
import java.io.File

class VideoDownloadAction(
    private val item: ChatMyGiftItemData,
    private val viewModel: ViewModel,
    private val target: AlphaPlayerController,
    private val activity: BaseActivity,
    private val mode: Int
) : Function1<ChatMyGiftItemData, Unit> {
    override fun invoke(it: ChatMyGiftItemData) {
        // Reads the item given at construction, not the invoke argument; a null path makes the
        // click do nothing.
        val videoUrl = item.path

        if (videoUrl != null) {
            // These casts throw ClassCastException if the activity or view model does not match
            // the mode.
            val fileDir: File = when (mode) {
                0 -> {
                    val activity = activity as ChatGiftListActivity
                    activity.filesDir
                }

                else -> {
                    val activity = activity as ChatGuardianInfoActivity
                    activity.filesDir
                }
            }
            // The name comes only from the URL, so repeat clicks on the same gift map to the same
            // file in filesDir.
            val fileName: String = videoUrl.md5Hex() + ".mp4"

            when (mode) {
                0 -> {
                    val viewModel = viewModel as ChatGiftListViewModel
                    viewModel.processMp4Play(
                        controller = target,
                        fileUrl = videoUrl,
                        saveFilesDir = fileDir,
                        saveFileName = fileName
                    )
                }

                else -> {
                    val viewModel = viewModel as ChatGuardianInfoViewModel
                    viewModel.processMp4Play(
                        controller = target,
                        fileUrl = videoUrl,
                        saveFilesDir = fileDir,
                        saveFileName = fileName
                    )
                }
            }
        }
    }
}
