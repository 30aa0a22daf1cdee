/*
 * Handles a tap or menu action on one chat message for ChatRoomActivity. A failed message is
 * resent. Any other message is handled by its type and the action string: text is copied, a
 * picture is previewed, a voice note is played or paused, a video is opened, and a gift is played.
 * Voice playback shares state with the activity. lastMessage marks the voice item last toggled,
 * and the Handler and ExoPlayer cast out of audioPlayer are shared with RecordLongClickListener,
 * which stops playback before recording.
 */
package com.seldenor.activity.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.seldenor.R
import com.seldenor.util.extension.md5Hex
import com.seldenor.webservice.api.chat.ChatMsgType
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import com.seldenor.webservice.api.chat.PPL
import java.util.Date

class ChatMessageActionHandler2(val activity: ChatRoomActivity) : (ChatRoomResponseEntity.ChatRoomItemEntity, PPL?, Boolean, String?) -> Unit {

    /**
     * The branch is chosen by item.isError first, then by msgType, and for some types by action;
     * ppl and isPurChase play no part in the result.
     */
    override operator fun invoke(item: ChatRoomResponseEntity.ChatRoomItemEntity, ppl: PPL?, isPurChase: Boolean, action: String?): Unit {
        val messageMap = activity.messageMap
        activity.binding.inputEdit.clearFocus()

        // A retry removes the failed entry from messageMap, using a key built from its timestamp,
        // before resending. When a picture or video has no local file, the entry is removed and
        // nothing is sent.
        if (item.isError) {
            item.isError = false

            when (item.msgType) {
                ChatMsgType.MSG -> {
                    messageMap.remove(Date(item.ts))
                    // A null text is resent as an empty string.
                    activity.requestSendTextTask(item.msg ?: "")
                }
                ChatMsgType.LOCAL_PIC -> {
                    messageMap.remove(Date(item.ts))
                    item.localPhotoFile?.let { activity.requestSendPhotoTask(it) }
                }
                ChatMsgType.LOCAL_VIDEO -> {
                    messageMap.remove(Date(item.ts))
                    item.localVideoFile?.let { file ->
                        Uri.fromFile(file)?.let { uri -> activity.sendVideo(uri) }
                    }
                }
                else -> {
                    //do nothing
                }
            }
        } else {
            when (item.msgType) {
                ChatMsgType.MSG -> {
                    // Only "ACTION_COPY_TXT" is handled for text; any other action does nothing.
                    when (action) {
                        "ACTION_COPY_TXT" -> {
                            val msg = item.msg
                            val textCM = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val textCD = ClipData.newPlainText("chat_msg", msg)
                            textCM.setPrimaryClip(textCD)
                        }
                    }
                }
                ChatMsgType.LOCAL_PIC -> {
                    // A remote photoUrl wins over a local file; with neither, a null Uri goes to
                    // the preview.
                    val picUri = if (item.photoUrl != null) {
                        Uri.parse(item.photoUrl)
                    } else {
                        if (item.localPhotoFile != null) {
                            Uri.fromFile(item.localPhotoFile)
                        } else {
                            null
                        }
                    }

                    // The preview is added on top of the chat and put on the back stack, so Back
                    // or its navigation button returns to the chat; the empty action hides its
                    // menu.
                    activity.supportFragmentManager.beginTransaction().apply {
                        add(R.id.activityChatRoom_previewPhotoContainer, PreviewPhotoFragment.newInstance(picUri, ""))
                        addToBackStack(null)
                        commit()
                    }
                }
                ChatMsgType.VOICE -> {
                    // currentPlaying is true only when lastMessage is this same item, compared by
                    // uId; the isPlaying flag then flips. For example, tapping an item that is
                    // playing turns true into false and pauses playback.
                    val currentPlaying = activity.lastMessage?.let { it.uId == item.uId } ?: false

                    val newPlayingState = !item.isPlaying
                    item.isPlaying = newPlayingState
                    if (currentPlaying) {
                        //the same item
                        if (newPlayingState) {
                            (activity.audioPlayer.e as Handler).post(activity.audioPlayer)
                            (activity.audioPlayer.d as ExoPlayer?)!!.playWhenReady = true//re-start
                        } else {
                            (activity.audioPlayer.e as Handler).removeCallbacks(activity.audioPlayer)
                            (activity.audioPlayer.d as ExoPlayer?)?.playWhenReady = false//stop
                        }
                    } else {
                        //not the same item
                        activity.lastMessage?.let { message ->
                            message.isPlaying = false
                        }
                        // The item that was playing before is marked stopped and redrawn before
                        // this item takes its place as lastMessage.
                        activity.lastMessage?.let { suit -> activity.refreshMessage(suit) }

                        activity.lastMessage = item

                        // Any current playback and its posted callbacks are stopped before a new
                        // source is loaded, so two clips never overlap.
                        if (newPlayingState) {
                            (activity.audioPlayer.e as Handler).removeCallbacks(activity.audioPlayer)
                            (activity.audioPlayer.d as ExoPlayer?)?.playWhenReady = false

                            // A local audio file is preferred over audioUrl; a blank URL loads
                            // nothing, but the item still keeps isPlaying set to true.
                            if (null != item.localAudioFile) {
                                val file = item.localAudioFile!!

                                activity.audioPlayer.apply {

                                    val localAudioPlayerHandler = e as Handler
                                    (d as ExoPlayer?)?.apply {
                                        val uri = Uri.fromFile(file)
                                        setMediaItem(MediaItem.fromUri(uri))
                                    }

                                    (d as ExoPlayer?)?.prepare()
                                    (d as ExoPlayer?)?.playWhenReady = true

                                    // The callbacks are removed before posting, so only one copy
                                    // of the runnable is ever queued.
                                    localAudioPlayerHandler.removeCallbacks(activity.audioPlayer)
                                    localAudioPlayerHandler.post(activity.audioPlayer)
                                }

                            } else if (null != item.audioUrl) {

                                val url = item.audioUrl as String

                                activity.audioPlayer.apply {
                                    val onlineAudioPlayerHandler = e as Handler

                                    if (url.isNotBlank()) {
                                        (d as ExoPlayer?)?.apply {
                                            setMediaItem(MediaItem.fromUri(url))
                                        }

                                        (d as ExoPlayer?)?.prepare()
                                        (d as ExoPlayer?)?.playWhenReady = true

                                        onlineAudioPlayerHandler.removeCallbacks(activity.audioPlayer)
                                        onlineAudioPlayerHandler.post(activity.audioPlayer)
                                    }
                                }
                            }
                        }
                    }
                    // The tapped item is redrawn in every VOICE case so its playing state shows.
                    activity.refreshMessage(item)
                }
                ChatMsgType.LOCAL_VIDEO -> {
                    // Only videoUrl is used here; a message with just a local video file opens
                    // nothing.
                    item.videoUrl?.let { videoUrl ->
                        activity.startActivity(Intent(activity, VideoActivity::class.java).apply {
                            putExtra("INPUT_STRING_VIDEO_URL", videoUrl)
                        })
                    }
                }
                ChatMsgType.ADMIN_MSG -> {
                    when (action) {
                        "ACTION_COPY_TXT" -> {
                            val adminMsg = item.adminMsg
                            var adminLinkWord = item.adminLinkWord
                            // The link word and the link are each added on a new line only when
                            // they are non-empty. For example, message "Hi", word "Go" and an
                            // empty link copy as "Hi\nGo".
                            adminLinkWord = if (adminLinkWord?.isNotEmpty() == true) {
                                "\n" + (item.adminLinkWord ?: "")
                            } else {
                                ""
                            }
                            var adminLink = item.adminLink
                            adminLink = if (adminLink?.isNotEmpty() == true) {
                                "\n" + (item.adminLink ?: "")
                            } else {
                                ""
                            }

                            val msg = adminMsg + adminLinkWord + adminLink

                            val textCM = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val textCD = ClipData.newPlainText("chat_msg", msg)
                            textCM.setPrimaryClip(textCD)
                        }
                    }
                }
                ChatMsgType.GIFT -> {
                    when (action) {
                        "ACTION_PLAY_GIFT" -> {
                            val giftPath = item.giftPath
                            giftPath?.let {
                                // The file name is the MD5 hex of giftPath plus ".mp4", so the
                                // same path always maps to the same file in filesDir; alphaPlayer
                                // must be non-null here.
                                activity.viewModel.playMp4(activity.alphaPlayer!!, giftPath, activity.filesDir, giftPath.md5Hex() + ".mp4")
                            }
                        }
                        "ACTION_SHOW_GIFT_LIST" -> {
                            // The gift list is shown by running whatever click listener
                            // closeButton already has.
                            activity.binding.closeButton.performClick()
                        }
                    }
                }
                else -> {
                    //do nothing
                }
            }
        }
    }
}
