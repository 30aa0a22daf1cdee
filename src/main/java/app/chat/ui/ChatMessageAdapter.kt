/*
 * Turns a list of chat room entries into three kinds of rows: messages the user sent, messages
 * from the other side, and system or admin messages. getItemViewType picks a layout resource for
 * each entry, onCreateViewHolder inflates that same resource and wraps it in the matching holder,
 * and onBindViewHolder fills the holder from the entry at the same position. Each bind branch
 * shows or hides every sub-view (text, image, video cover, audio player, album box, error icon)
 * according to msgType, so a recycled row never keeps parts of an earlier message. Taps and long
 * presses are passed to listener objects built from this adapter and the entry, each tagged with a
 * number.
 */
package app.chat.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.material3.q3_2
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import com.seldenor.activity.chat.ChatMessageActionHandler
import com.seldenor.util.extension.applyAspectRatio
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.chat.ChatMsgType
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.binding.AdapterMyMessageBinding
import app.binding.AdapterSystemMessageBinding
import app.binding.AdapterYourMessageBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Every element of items must be a ChatRoomItemEntity, because getItemViewType and
 * onBindViewHolder both cast it without a check, and any other type throws ClassCastException.
 * profileImageUrl is adapter-wide: every incoming and system row shows this same picture, not an
 * image taken from the entry.
 */
class ChatMessageAdapter(
    @JvmField val items: ArrayList<Any>,
    @JvmField val profileImageUrl: String?,
    @JvmField val profilePhotoClickListener: q3_2,
    @JvmField val listener: ChatMessageActionHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row count is simply the list size; edits to items appear on screen only after the caller
     * notifies the adapter.
     */
    override fun getItemCount(): Int = items.count()

    /**
     * The returned value is a layout resource ID rather than a small index, so onCreateViewHolder
     * can inflate it directly. The system check runs first, so an admin entry gets the system
     * layout even when self is 1. For all other entries self alone decides: for example, TYPE_TEXT
     * with self 1 gives adapter_my_message, and any other self value gives adapter_your_message.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position] as ChatRoomResponseEntity.ChatRoomItemEntity
        // Messages from the system account and admin messages use the system layout
        return if (item.otherUId == "AA12345678" || item.msgType == ChatMsgType.TYPE_ADMIN) {
            R.layout.adapter_system_message
        } else if (item.self == 1) {
            R.layout.adapter_my_message
        } else {
            R.layout.adapter_your_message
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's root keeps its layout params.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Only the own-message and system layouts are matched by name; every other view type,
        // which getItemViewType only produces as adapter_your_message, falls through to the
        // incoming holder.
        return when(viewType) {
            R.layout.adapter_my_message -> {
                val binding = AdapterMyMessageBinding.bind(view)
                MyMessageViewHolder(binding)
            }
            R.layout.adapter_system_message -> {
                val binding = AdapterSystemMessageBinding.bind(view)
                SystemMessageViewHolder(binding)
            }
            else -> {
                val binding = AdapterYourMessageBinding.bind(view)
                YourMessageViewHolder(binding)
            }
        }
    }

    /**
     * Rebuilds one row from scratch on each call. A holder of any class other than the three
     * message holders is left untouched, because the when has no else branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A new formatter is created on each bind. It uses Locale.US, 24-hour "HH:mm" and the
        // device's default time zone, so a message at 14:05 local time shows "14:05" whatever the
        // UI language.
        val ts2hm = SimpleDateFormat("HH:mm", Locale.US)

        // This is the same unchecked cast as in getItemViewType, applied to the position
        // RecyclerView is binding.
        val item = items[position] as ChatRoomResponseEntity.ChatRoomItemEntity
        when(holder) {
            is MyMessageViewHolder -> {
                val itemBinding = holder.binding
                val date = itemBinding.date
                // The date header appears only on the first message of a day and uses the default
                // locale and date style, unlike the fixed-locale time. All other rows hide it, so
                // a recycled header does not linger.
                if (item.isFirstMsgInDay) {
                    date.text = DateFormat.getDateInstance().format(Date(item.ts))
                    date.setVisible()
                } else {
                    date.setGone()
                }

                val profilePhoto = itemBinding.profilePhoto
                // Own messages never show an avatar, so the view is hidden on every bind.
                profilePhoto.setGone()

                val message = itemBinding.message
                // Text and HTML entries share one path: item.msg is assigned as is, and this
                // method does no HTML parsing.
                when (item.msgType) {
                    ChatMsgType.TYPE_TEXT, ChatMsgType.TYPE_HTML -> {
                        message.text = item.msg
                        message.setVisible()
                        // The long-press listener is replaced on every bind, so it always refers
                        // to the entry now shown in the row.
                        message.setOnLongClickListener(
                            ChatMessageLongClickListener(this, item, 2)
                        )
                    }
                    else -> {
                        message.setGone()
                    }
                }

                val photo = itemBinding.photo
                when (item.msgType) {
                    ChatMsgType.TYPE_IMAGE -> {
                        photo.setVisible()
                        // The aspect ratio is applied only when both stored dimensions are
                        // positive; an entry whose width or height is 0 leaves the view's sizing
                        // as it was.
                        if (item.width > 0 && item.height > 0) {
                            photo.applyAspectRatio(item.width, item.height)
                        }
                        // A non-null localPhotoFile is loaded in place of photoUrl. FitCenter runs
                        // before RoundedCorners, so the 8 dp corners are cut on the already-fitted
                        // bitmap. DiskCacheStrategy.ALL keeps both the source data and the
                        // transformed result in Glide's disk cache.
                        val requestBuilder = Glide.with(photo)
                            .asBitmap()
                            .load(item.localPhotoFile ?: item.photoUrl)
                            .transform(
                                FitCenter(),
                                RoundedCorners(8.dpToPx())
                            )
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                        requestBuilder.into(photo)
                    }
                    else -> {
                        photo.setGone()
                    }
                }

                // The click listener is set for every message type, but a gone view receives no
                // touches, so only image rows react to it.
                photo.setOnClickListener(
                    ChatMessageClickListener(this, item, 8)
                )

                // The upload indicator follows isUploading only for image entries and is hidden
                // for every other type.
                val photoUploading = itemBinding.photoUploading
                when (item.msgType) {
                    ChatMsgType.TYPE_IMAGE -> {
                        if (item.isUploading) {
                            photoUploading.setVisible()
                        } else {
                            photoUploading.setGone()
                        }
                    }
                    else -> {
                        photoUploading.setGone()
                    }
                }

                // Video covers likewise prefer the local cover file. They use CenterCrop instead
                // of FitCenter, so the cover fills the view and the overflow is trimmed before the
                // corners are rounded.
                val videoPhoto = itemBinding.videoPhoto
                when (item.msgType) {
                    ChatMsgType.TYPE_VIDEO -> {
                        videoPhoto.setVisible()
                        Glide.with(videoPhoto)
                            .asBitmap()
                            .load(item.localVideoCoverFile ?: item.videoCoverUrl)
                            .transform(
                                CenterCrop(),
                                RoundedCorners(8.dpToPx())
                            )
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(videoPhoto)
                    }
                    else -> {
                        videoPhoto.setGone()
                    }
                }

                videoPhoto.setOnClickListener(
                    ChatMessageClickListener(item, this)
                )

                // uploadVideoProgress serves as both flag and value. Any value of 0 or more means
                // an upload is shown: the play icon hides and the bar below takes that number. A
                // negative value shows the play icon and hides the bar. For example, 40 shows the
                // bar at 40, and -1 shows the play icon.
                val videoPlayIcon = itemBinding.videoPlayIcon
                when (item.msgType) {
                    ChatMsgType.TYPE_VIDEO -> {
                        if (item.uploadVideoProgress >= 0){
                            videoPlayIcon.setGone()
                        } else {
                            videoPlayIcon.setVisible()
                        }
                    }
                    else -> {
                        videoPlayIcon.setGone()
                    }
                }

                val videoUpload = itemBinding.videoUpload
                when (item.msgType) {
                    ChatMsgType.TYPE_VIDEO -> {
                        if (item.uploadVideoProgress >= 0){
                            videoUpload.setVisible()
                            // The bar's progress is written only on the branch where it is
                            // visible.
                            videoUpload.progress = item.uploadVideoProgress
                        } else {
                            videoUpload.setGone()
                        }
                    }
                    else -> {
                        videoUpload.setGone()
                    }
                }

                val audioContainer = itemBinding.audioContainer
                when (item.msgType) {
                    ChatMsgType.TYPE_AUDIO -> {
                        audioContainer.setVisible()
                        val audioDuration = itemBinding.audioDuration
                        // The total length is built from sec as minutes and zero-padded seconds:
                        // sec 75 gives "1:15", and sec 9 gives "0:09".
                        val duration = String.format(
                            Locale.US, "%d:%02d", item.sec / 60, item.sec % 60
                        )
                        // The playback position is converted from milliseconds with integer
                        // division, which truncates to whole seconds: 65,900 ms becomes 65 s and
                        // shows "1:05".
                        val audioCurrent = String.format(
                            Locale.US, "%d:%02d",
                            item.audioCurrentMs / 1000 / 60,
                            item.audioCurrentMs / 1000 % 60
                        )
                        // The total length is shown only while isPlaying is false and isInitState
                        // is true; in every other combination the label shows the current
                        // position.
                        val durationLabel =
                            if (item.isPlaying || !item.isInitState) audioCurrent
                            else duration
                        audioDuration.text = durationLabel

                        // The label uses the text_1 color only while playing; otherwise it is
                        // drawn in the greyed color.
                        val durationColor = if (item.isPlaying) {
                            holder.itemView.resources.getColor(R.color.text_1)
                        } else {
                            holder.itemView.resources.getColor(R.color.charcoal_grey_60)
                        }
                        audioDuration.setTextColor(durationColor)

                        val audioProgress = itemBinding.audioProgress
                        // The bar counts whole seconds, the same unit as sec, so 65,900 ms into a
                        // 75 s clip puts it at 65 of 75.
                        audioProgress.max = item.sec
                        // In the initial non-playing state the bar is reset to 0, so a recycled
                        // row does not keep another clip's position.
                        val progress =
                            if (item.isPlaying || !item.isInitState) item.audioCurrentMs / 1000
                            else 0
                        audioProgress.progress = progress

                        val audioActionIcon = itemBinding.audioActionIcon
                        // The icon swaps between pause and play on each bind according to
                        // isPlaying; its click listener is rebuilt with the current entry.
                        val image =
                            if (item.isPlaying) R.drawable.icon_chatroom_voice_pause
                            else R.drawable.icon_chatroom_voice_play
                        audioActionIcon.setImageResource(image)
                        audioActionIcon.setOnClickListener(
                            ChatMessageClickListener(this, item, 0)
                        )
                    }
                    else -> {
                        audioContainer.setGone()
                    }
                }

                // Album entries only show a fixed box; the open button carries the click, and no
                // album content is bound here.
                val albumMessageLayout = itemBinding.albumMessageLayout
                when (item.msgType) {
                    ChatMsgType.TYPE_ALBUM -> {
                        val openAlbum = itemBinding.openAlbum
                        openAlbum.setOnClickListener(
                            ChatMessageClickListener(this, item, 1)
                        )
                        albumMessageLayout.setVisible()
                    }
                    else -> {
                        albumMessageLayout.setGone()
                    }
                }

                val time = itemBinding.time
                // format receives the Long ts directly; DateFormat reads a Number as epoch
                // milliseconds, the same value Date(item.ts) uses above.
                time.text = ts2hm.format(item.ts)
                val errorImage = itemBinding.errorImage
                // The error icon's listener is always attached, but the icon is visible, and so
                // tappable, only when isError is true.
                errorImage.setOnClickListener(
                    ChatMessageClickListener(this, item, 2)
                )
                if (item.isError){
                    errorImage.setVisible()
                } else {
                    errorImage.setGone()
                }
            }

            is YourMessageViewHolder -> {
                val itemBinding = holder.binding
                val date = itemBinding.date
                if (item.isFirstMsgInDay) {
                    date.text = DateFormat.getDateInstance().format(Date(item.ts))
                    date.setVisible()
                } else {
                    date.setGone()
                }

                // Incoming rows load profileImageUrl cropped to a circle, with no disk cache
                // strategy set here. The avatar's click listener is tagged 3.
                val profilePhoto = itemBinding.profilePhoto
                val requestBuilder = Glide.with(profilePhoto)
                    .load(profileImageUrl ?: "")
                    .transform(CircleCrop())
                requestBuilder.into(profilePhoto)
                profilePhoto.setOnClickListener(
                    ChatMessageClickListener(this, item, 3)
                )

                // This follows the same text rules as the own-message branch, with the long press
                // tagged 1 instead of 2.
                val message = itemBinding.message
                when(item.msgType) {
                    ChatMsgType.TYPE_TEXT, ChatMsgType.TYPE_HTML -> {
                        message.text = item.msg
                        message.setVisible()
                        message.setOnLongClickListener(
                            ChatMessageLongClickListener(this, item, 1)
                        )
                    }
                    else -> {
                        message.setGone()
                    }
                }

                // Image loading matches the own-message branch, but incoming rows have no upload
                // indicator.
                val photo = itemBinding.photo
                when (item.msgType) {
                    ChatMsgType.TYPE_IMAGE -> {
                        photo.setVisible()
                        if (item.width > 0 && item.height > 0) {
                            photo.applyAspectRatio(item.width, item.height)
                        }
                        val requestBuilder = Glide.with(photo)
                            .asBitmap()
                            .load(item.localPhotoFile ?: item.photoUrl)
                            .transform(
                                FitCenter(),
                                RoundedCorners(8.dpToPx())
                            )
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                        requestBuilder.into(photo)
                    }
                    else -> {
                        photo.setGone()
                    }
                }

                // As above, the listener is set for all types and only reacts while the photo is
                // visible.
                photo.setOnClickListener(
                    ChatMessageClickListener(this, item, 4)
                )

                val videoPhoto = itemBinding.videoPhoto
                when (item.msgType) {
                    ChatMsgType.TYPE_VIDEO -> {
                        videoPhoto.setVisible()
                        Glide.with(videoPhoto)
                            .asBitmap()
                            .load(item.localVideoCoverFile ?: item.videoCoverUrl)
                            .transform(
                                CenterCrop(),
                                RoundedCorners(8.dpToPx())
                            )
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(videoPhoto)
                    }
                    else -> {
                        videoPhoto.setGone()
                    }
                }

                videoPhoto.setOnClickListener(
                    ChatMessageClickListener(this, item, 5)
                )

                // Incoming videos have no upload state: the play icon shows for every video entry,
                // and uploadVideoProgress is not read.
                val videoPlayIcon = itemBinding.videoPlayIcon
                when (item.msgType) {
                    ChatMsgType.TYPE_VIDEO -> {
                        videoPlayIcon.setVisible()
                    }
                    else -> {
                        videoPlayIcon.setGone()
                    }
                }

                // The audio display follows the same rules as the own-message branch: total versus
                // current label, colour, bar in whole seconds and play or pause icon. Only the
                // listener tag differs (6).
                val audioContainer = itemBinding.audioContainer
                when (item.msgType) {
                    ChatMsgType.TYPE_AUDIO -> {
                        audioContainer.setVisible()
                        val audioDuration = itemBinding.audioDuration
                        val duration = String.format(
                            Locale.US, "%d:%02d", item.sec / 60, item.sec % 60
                        )
                        val audioCurrent = String.format(
                            Locale.US, "%d:%02d",
                            item.audioCurrentMs / 1000 / 60,
                            item.audioCurrentMs / 1000 % 60
                        )
                        val durationLabel =
                            if (item.isPlaying || !item.isInitState) audioCurrent
                            else duration
                        audioDuration.text = durationLabel

                        val durationColor = if (item.isPlaying) {
                            holder.itemView.resources.getColor(R.color.text_1)
                        } else {
                            holder.itemView.resources.getColor(R.color.charcoal_grey_60)
                        }
                        audioDuration.setTextColor(durationColor)

                        val audioProgress = itemBinding.audioProgress
                        audioProgress.max = item.sec
                        val progress =
                            if (item.isPlaying || !item.isInitState) item.audioCurrentMs / 1000
                            else 0
                        audioProgress.progress = progress

                        val audioActionIcon = itemBinding.audioActionIcon
                        val image =
                            if (item.isPlaying) R.drawable.icon_chatroom_voice_pause
                            else R.drawable.icon_chatroom_voice_play
                        audioActionIcon.setImageResource(image)
                        audioActionIcon.setOnClickListener(
                            ChatMessageClickListener(this, item, 6)
                        )
                    }
                    else -> {
                        audioContainer.setGone()
                    }
                }

                // The album box behaves as in the own-message branch, with its open button tagged
                // 7.
                val albumMessageLayout = itemBinding.albumMessageLayout
                when (item.msgType) {
                    ChatMsgType.TYPE_ALBUM -> {
                        val openAlbum = itemBinding.openAlbum
                        openAlbum.setOnClickListener(
                            ChatMessageClickListener(this, item, 7)
                        )
                        albumMessageLayout.setVisible()
                    }
                    else -> {
                        albumMessageLayout.setGone()
                    }
                }

                // Incoming rows have no error icon, so the time is the last thing set.
                val time = itemBinding.time
                time.text = ts2hm.format(item.ts)
            }

            is SystemMessageViewHolder -> {
                val itemBinding = holder.binding
                val date = itemBinding.date
                if (item.isFirstMsgInDay) {
                    date.text = DateFormat.getDateInstance().format(Date(item.ts))
                    date.setVisible()
                } else {
                    date.setGone()
                }

                // System rows also show profileImageUrl, but attach no click listener to it.
                val profilePhoto = itemBinding.profilePhoto
                val requestBuilder = Glide.with(profilePhoto)
                    .load(profileImageUrl ?: "")
                    .transform(CircleCrop())
                requestBuilder.into(profilePhoto)

                // Admin type 1 is a text message with an optional link, type 2 an image
                val messageLayout = itemBinding.messageLayout
                // A system-layout entry that is not TYPE_ADMIN, chosen only by otherUId, hides
                // both the text and image blocks. Such a row shows just the date, avatar and time.
                when (item.msgType) {
                    ChatMsgType.TYPE_ADMIN -> {
                        if (item.adminType == 1){
                            messageLayout.setVisible()
                            itemBinding.message.text = item.adminMsg
                            val link = itemBinding.link
                            // The link row appears only when both the target and its label are
                            // non-empty; if either is null or empty, it is hidden.
                            if (item.adminLink.isNullOrEmpty() || item.adminLinkWord.isNullOrEmpty()) {
                                link.setGone()
                            } else {
                                link.setVisible()
                                // The span covers the whole label, from 0 to its length, so a tap
                                // anywhere on it opens adminLink through MessageLinkSpan.
                                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text
                                // is inserted at either edge.
                                val span = MessageLinkSpan(item, link)
                                val word = item.adminLinkWord?.let {
                                    SpannableString(it).apply {
                                        setSpan(
                                            span,
                                            0,
                                            it.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                }
                                link.text = word
                                // LinkMovementMethod routes touches on the TextView to
                                // ClickableSpan.onClick; without it the label would still render
                                // but would not respond to taps.
                                link.movementMethod = LinkMovementMethod.getInstance()
                            }

                            // The long press covers the whole text block and is tagged 0; only
                            // admin type 1 rows get it.
                            messageLayout.setOnLongClickListener(
                                ChatMessageLongClickListener(this, item, 0)
                            )
                        } else {
                            // Any other adminType hides the text block. Type 2 is drawn by the
                            // image block below, and values other than 1 and 2 show neither block.
                            messageLayout.setGone()
                        }

                    }
                    else -> {
                        messageLayout.setGone()
                    }
                }

                val photoLayout = itemBinding.photoLayout
                when (item.msgType) {
                    ChatMsgType.TYPE_ADMIN -> {
                        if (item.adminType == 2){
                            photoLayout.setVisible()
                            // For admin type 2, adminMsg holds the image source handed to Glide
                            // rather than text to display.
                            Glide.with(itemBinding.photo)
                                .asBitmap()
                                .load(item.adminMsg)
                                .transform(
                                    FitCenter(),
                                    RoundedCorners(8.dpToPx())
                                )
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(itemBinding.photo)
                            // The binding is wrapped in a Ref.ObjectRef so ChatLinkClickListener
                            // can take its context from the photo view. Tapping the image opens
                            // adminLink the same way the text link does.
                            itemBinding.photo.setOnClickListener(ChatLinkClickListener(item, Ref.ObjectRef<AdapterSystemMessageBinding>().apply { element = itemBinding }, 0))
                        } else {
                            photoLayout.setGone()
                        }
                    }
                    else -> {
                        photoLayout.setGone()
                    }
                }

                val time = itemBinding.time
                // System rows format the time with the same Locale.US "HH:mm" formatter as the
                // other two branches.
                time.text = ts2hm.format(item.ts)
            }
        }
    }
}
