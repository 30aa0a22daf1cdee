/*
 * Renders a chat conversation in a RecyclerView, drawing each message in one of three layouts: the
 * user's own message, the other person's message, or a system/admin notice. getItemViewType
 * returns a layout resource id. onCreateViewHolder inflates that id and wraps the view in the
 * holder that matches its binding. onBindViewHolder then shows exactly one content section per
 * message type and hides the rest. The adapter-wide profile supplies the avatar and avatar frame
 * for incoming and system rows. The frame is stored as a view tag during binding, and the attach
 * and detach hooks read that tag, so the hooks depend on bind having run first.
 */
package app.chat.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterMyMessageBinding
import app.binding.AdapterSystemMessageBinding
import app.binding.AdapterYourMessageBinding
import com.seldenor.R
import com.seldenor.activity.chat.ChatMessageActionHandler2
import com.seldenor.activity.chat.ChatRoomDialogHandler
import com.seldenor.util.extension.applyAspectRatio
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.chat.ChatGiftMessageEntity
import com.seldenor.webservice.api.chat.ChatMsgType
import com.seldenor.webservice.api.chat.PPL
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * items is only read by position and never resized here, so whoever changes it must notify the
 * adapter. profile is shared by every incoming and system row rather than taken from each message,
 * so reassigning it shows up only in rows that are bound again.
 */
class ChatMessageAdapter2(
    @JvmField val items: ArrayList<ChatRoomResponseEntity.ChatRoomItemEntity>,
    @JvmField var profile: PPL?,
    @JvmField val profilePhotoClickListener: ChatRoomDialogHandler,
    @JvmField val listener: ChatMessageActionHandler2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    /**
     * Returns a layout resource id rather than a small constant, so onCreateViewHolder can inflate
     * viewType directly. The checks run in order and the first match wins: an item with self == 1
     * but msgType TYPE_ADMIN still gets the system layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            // Items from this fixed other-user id always use the system layout, whatever their
            // msgType or self flag.
            items[position].otherUId == "AA12345678" -> R.layout.adapter_system_message
            items[position].msgType == ChatMsgType.TYPE_ADMIN -> R.layout.adapter_system_message
            // Only self equal to exactly 1 counts as the user's own message; 0 or any other value
            // falls through to the other person's layout.
            items[position].self == 1 -> R.layout.adapter_my_message
            else -> R.layout.adapter_your_message
        }
    }

    /**
     * Holders are recycled across positions, so every section below is explicitly made visible or
     * gone on each bind. Skipping either branch would leave content from a previously bound
     * message showing in this row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (holder) {
            is GiftItemHolder -> {
                val binding = holder.binding
                val dateTextView = binding.date
                // The date header appears only above the first message of a day; isFirstMsgInDay
                // is read from the item and not worked out here. The date uses the device locale's
                // default format, and item.ts is treated as epoch milliseconds.
                if (item.isFirstMsgInDay) {
                    dateTextView.text = DateFormat.getDateInstance().format(Date(item.ts))
                    dateTextView.setVisible()
                } else {
                    dateTextView.setGone()
                }

                val imageView = binding.profilePhoto
                // The user's own rows never show an avatar, so it is hidden unconditionally.
                imageView.setGone()

                val textView = binding.message
                // Plain and reminder messages share the text bubble. Every other type hides it, so
                // a text from an earlier bind cannot remain visible.
                when(item.msgType) {
                    ChatMsgType.TYPE_MSG, ChatMsgType.TYPE_REMIND -> {
                        textView.text = item.msg
                        textView.setVisible()
                        // Each listener site passes its own integer code (0 here). The same
                        // listener classes are reused across all three row kinds, with different
                        // codes at each site.
                        textView.setOnLongClickListener(UserLongClickListener(this, item, 0))
                    }
                    else -> {
                        textView.setGone()
                    }
                }

                val imageView2 = binding.photo
                when(item.msgType) {
                    ChatMsgType.TYPE_PIC -> {
                        imageView2.setVisible()
                        // 固定宽高
                        if(item.width > 0 && item.height > 0) {
                            imageView2.applyAspectRatio(item.width, item.height)
                        }
                        // Loads the local file when one is set and otherwise the remote photoUrl.
                        // The image is fitted inside the view with corners rounded by 8dp, and
                        // both source and transformed results are cached on disk.
                        Glide.with(imageView2)
                            .asBitmap()
                            .load(if (item.localPhotoFile != null) item.localPhotoFile else item.photoUrl)
                            .transform(FitCenter(), RoundedCorners(8.dpToPx()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView2)
                    }
                    else -> {
                        imageView2.setGone()
                    }
                }
                // The click listener is attached whatever the type; for non-picture messages the
                // view is gone, so it cannot be tapped.
                imageView2.setOnClickListener(UserClickListener(this, item, 7))

                val uploadingView2 = binding.photoUploading
                when(item.msgType) {
                    ChatMsgType.TYPE_PIC -> {
                        // The upload overlay appears only for a picture that is still uploading;
                        // every other case hides it.
                        if (item.isUploading) {
                            uploadingView2.setVisible()
                        } else {
                            uploadingView2.setGone()
                        }
                    }
                    else -> {
                        uploadingView2.setGone()
                    }
                }


                val imageView3 = binding.videoPhoto
                when(item.msgType) {
                    ChatMsgType.TYPE_VIDEO -> {
                        imageView3.setVisible()
                        Glide.with(imageView3)
                            .asBitmap()
                            .load(if (item.localVideoCoverFile != null) item.localVideoCoverFile else item.videoCoverUrl)
                            .transform(CenterCrop(), RoundedCorners(8.dpToPx()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView3)
                    }
                    else -> {
                        imageView3.setGone()
                    }
                }
                // Uses the two-argument UserClickListener constructor, unlike the other sites, and
                // passes no action code.
                imageView3.setOnClickListener(UserClickListener(item, this))

                val playBtn = binding.videoPlayIcon
                when(item.msgType) {
                    ChatMsgType.TYPE_VIDEO -> {
                        // A non-negative uploadVideoProgress marks an upload in progress. For
                        // example, 40 hides the play icon and shows the progress bar at 40, while
                        // -1 shows the play icon and hides the bar.
                        if (item.uploadVideoProgress >= 0) {
                            playBtn.setGone()
                        } else {
                            playBtn.setVisible()
                        }
                    }
                    else -> {
                        playBtn.setGone()
                    }
                }

                val uploadProgressView = binding.videoUpload
                when(item.msgType) {
                    ChatMsgType.TYPE_VIDEO -> {
                        if (item.uploadVideoProgress >= 0) {
                            uploadProgressView.setVisible()
                            // The raw uploadVideoProgress value is written straight into the bar,
                            // so it must use the same scale as the bar's max.
                            uploadProgressView.progress = item.uploadVideoProgress
                        } else {
                            uploadProgressView.setGone()
                        }
                    }
                    else -> {
                        uploadProgressView.setGone()
                    }
                }

                val audioView = binding.audioContainer
                when(item.msgType) {
                    ChatMsgType.TYPE_AUDIO -> {
                        audioView.setVisible()
                        val audioDuration = binding.audioDuration
                         // 显示 时长 或 已播放的时长
                        audioDuration.text = if (item.isPlaying || item.isInitState.not()) {
                            String.format(
                                Locale.US, "%d:%02d",
                                item.audioCurrentMs / 1000 / 60,
                                item.audioCurrentMs / 1000 % 60
                            )
                        } else {
                            String.format(
                                Locale.US, "%d:%02d",
                                item.sec / 60,
                                item.sec % 60
                            )
                        }
                        // Only a playing clip gets the stronger text colour; paused and initial
                        // states share the grey.
                        val textColor = if (item.isPlaying) {
                            holder.itemView.resources.getColor(R.color.text_1)
                        } else {
                            holder.itemView.resources.getColor(R.color.charcoal_grey_60)
                        }
                        audioDuration.setTextColor(textColor)

                        val audioProgress = binding.audioProgress
                        // The bar runs in whole seconds: max is the clip length and progress is
                        // audioCurrentMs truncated to seconds. For example, 75500 ms against sec
                        // 125 sets 75 of 125, and the initial state resets it to 0.
                        audioProgress.max = item.sec
                        audioProgress.progress = if (item.isPlaying || item.isInitState.not()) item.audioCurrentMs / 1000 else 0

                        val playIcon = binding.audioActionIcon
                        // The icon reflects only isPlaying: it shows pause while playing and play
                        // in every other state.
                        playIcon.setImageResource(if (item.isPlaying) R.drawable.icon_chatroom_voice_pause else R.drawable.icon_chatroom_voice_play)
                        playIcon.setOnClickListener(UserClickListener(this, item, 9))
                    }
                    else -> {
                        audioView.setGone()
                    }
                }

                val folderView = binding.albumMessageLayout
                when(item.msgType) {
                    ChatMsgType.TYPE_PHOTO_FOLDER -> {
                        // The open-album listener is set only for folder messages; for other types
                        // the whole layout is gone.
                        binding.openAlbum.setOnClickListener(UserClickListener(this, item, 10))
                        folderView.setVisible()
                    }
                    else -> {
                        folderView.setGone()
                    }
                }

                val giftLayout = binding.giftLayout
                when(item.msgType) {
                    ChatMsgType.TYPE_GIFT -> {
                        // 礼物消息
                        val message = Gson().fromJson(item.msg, ChatGiftMessageEntity::class.java)
                        if(message.giftData?.path?.isNotEmpty() == true) {
                            // Copies the animation path back onto the list item itself, so later
                            // handlers holding this item can read giftPath without parsing again.
                            // An empty or missing path leaves giftPath as it was.
                            item.giftPath = message.giftData.path
                        }
                        val giftPath = message.giftData?.picPath ?: ""
                        // A missing gift count defaults to 1. A missing picPath becomes an empty
                        // string that Glide is still asked to load.
                        val giftCount = message.giftCnt?.toInt() ?: 1
                        // 礼物
                        Glide.with(holder.itemView.context)
                            .load(giftPath)
                            .into(binding.giftImage)
                        // A count above zero shows as, for example, "x3"; a count of zero or less
                        // hides the label.
                        if(giftCount > 0) {
                            binding.giftCount.text = "x$giftCount"
                            binding.giftCount.setVisible()
                        }
                        else {
                            binding.giftCount.setGone()
                        }
                        // 是否显示重播点击按钮
                        if(message?.giftData?.path?.isNotEmpty() == true) {
                            binding.giftRepeat.setVisible()
                            binding.giftRepeat.setOnClickListener(UserClickListener(this, item, 11))
                        }
                        else {
                            binding.giftRepeat.setGone()
                        }
                        // 礼物点击事件
                        binding.giftBottomView.setOnClickListener(UserClickListener(this, item, 12))
                        binding.giftLayout.setVisible()
                    }
                    else->{
                        giftLayout.setGone()
                    }
                }

                // The clock time uses a fixed 24-hour HH:mm pattern with Locale.US. It is
                // formatted in the device's default time zone.
                binding.time.text = SimpleDateFormat("HH:mm", Locale.US).format(item.ts)

                val errorImage = binding.errorImage
                errorImage.setOnClickListener(UserClickListener(this, item, 13))
                // The error icon's listener is always attached, but the icon only shows, and so
                // can only be tapped, when item.isError is set.
                if (item.isError) {
                    errorImage.setVisible()
                } else {
                    errorImage.setGone()
                }

            }
            is GiftFooterHolder -> {
                val binding = holder.binding
                val dateTextView = binding.date
                if (item.isFirstMsgInDay) {
                    dateTextView.setText(DateFormat.getDateInstance().format(Date(item.ts)))
                    dateTextView.setVisible()
                } else {
                    dateTextView.setGone()
                }

                // 使用裁剪过的图片 400x400
                val imageView = binding.profilePhoto
                // The avatar comes from the adapter-wide profile, not from the message. A null
                // profile or missing picture loads an empty string into the circle-cropped view.
                Glide.with(imageView).load(profile?.pic?.x400 ?: "").transform(CircleCrop()).into(imageView)
                imageView.setOnClickListener(UserClickListener(this, item, 0))

                // 生效头像框
                val headerUrl = binding.coverSvga
                // A non-empty frame value is saved under the base_application_id tag, which
                // onViewAttachedToWindow reads back and passes to e again. The tag must hold a
                // String, because that hook casts it.
                if (profile?.picFrame.isNullOrEmpty().not()) {
                    headerUrl.setTag(R.id.base_application_id, profile?.picFrame)
                    headerUrl.e(profile?.picFrame!!)
                } else {
                    // Clearing the tag makes sure a recycled holder does not restore the previous
                    // row's frame when it is attached again.
                    headerUrl.setTag(R.id.base_application_id, null)
                    headerUrl.g(headerUrl.d)
                    headerUrl.d()
                }

                val textView = binding.message
                when(item.msgType) {
                    ChatMsgType.TYPE_MSG, ChatMsgType.TYPE_REMIND -> {
                        textView.text = item.msg
                        textView.setVisible()
                        textView.setOnLongClickListener(UserLongClickListener(this, item, 1))
                    }
                    else -> {
                        textView.setGone()
                    }
                }

                val imageView2 = binding.photo
                when(item.msgType) {
                    ChatMsgType.TYPE_PIC -> {
                        imageView2.setVisible()
                        // 固定宽高
                        if(item.width > 0 && item.height > 0) {
                            imageView2.applyAspectRatio(item.width, item.height)
                        }
                        Glide.with(imageView2)
                            .asBitmap()
                            .load(if (item.localPhotoFile != null) item.localPhotoFile else item.photoUrl)
                            .transform(FitCenter(), RoundedCorners(8.dpToPx()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView2)
                    }
                    else -> {
                        imageView2.setGone()
                    }
                }
                // Incoming rows use codes 0 to 6 and the user's own rows use 0, 7 and 9 to 13, so
                // the same click listener class receives different codes depending on which row
                // kind it came from.
                imageView2.setOnClickListener(UserClickListener(this, item, 1))

                val imageView3 = binding.videoPhoto
                when(item.msgType) {
                    ChatMsgType.TYPE_VIDEO -> {
                        imageView3.setVisible()
                        Glide.with(imageView3)
                            .asBitmap()
                            .load(if (item.localVideoCoverFile != null) item.localVideoCoverFile else item.videoCoverUrl)
                            .transform(CenterCrop(), RoundedCorners(8.dpToPx()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView3)
                    }
                    else -> {
                        imageView3.setGone()
                    }
                }
                imageView3.setOnClickListener(UserClickListener(this, item, 2))

                val playBtn = binding.videoPlayIcon
                when(item.msgType) {
                    ChatMsgType.TYPE_VIDEO -> {
                        // Incoming videos have no upload state here, so the play icon always shows
                        // for TYPE_VIDEO.
                        playBtn.setVisible()
                    }
                    else -> {
                        playBtn.setGone()
                    }
                }

                val audioView = binding.audioContainer
                when(item.msgType) {
                    ChatMsgType.TYPE_AUDIO -> {
                        audioView.setVisible()
                        val audioDuration = binding.audioDuration
                        // 显示 时长 或 已播放的时长
                        audioDuration.text = if (item.isPlaying || item.isInitState.not()) {
                            String.format(
                                Locale.US, "%d:%02d",
                                item.audioCurrentMs / 1000 / 60,
                                item.audioCurrentMs / 1000 % 60
                            )
                        } else {
                            String.format(
                                Locale.US, "%d:%02d",
                                item.sec / 60,
                                item.sec % 60
                            )
                        }
                        val textColor = if (item.isPlaying) {
                            holder.itemView.resources.getColor(R.color.text_1)
                        } else {
                            holder.itemView.resources.getColor(R.color.charcoal_grey_60)
                        }
                        audioDuration.setTextColor(textColor)


                        val audioProgress = binding.audioProgress
                        audioProgress.max = item.sec
                        audioProgress.progress = if (item.isPlaying || item.isInitState.not()) item.audioCurrentMs / 1000 else 0

                        val playIcon = binding.audioActionIcon
                        playIcon.setImageResource(if (item.isPlaying) R.drawable.icon_chatroom_voice_pause else R.drawable.icon_chatroom_voice_play)
                        playIcon.setOnClickListener(UserClickListener(this, item, 3))
                    }
                    else -> {
                        audioView.setGone()
                    }
                }

                val folderView = binding.albumMessageLayout
                when(item.msgType) {
                    ChatMsgType.TYPE_PHOTO_FOLDER -> {
                        binding.openAlbum.setOnClickListener(UserClickListener(this, item, 4))
                        folderView.setVisible()
                    }
                    else -> {
                        folderView.setGone()
                    }
                }

                val giftLayout = binding.giftLayout
                when(item.msgType) {
                    ChatMsgType.TYPE_GIFT -> {
                        // 礼物消息
                        val message = Gson().fromJson(item.msg, ChatGiftMessageEntity::class.java)
                        if(message.giftData?.path?.isNotEmpty() == true) {
                            item.giftPath = message.giftData.path
                        }
                        val giftPath = message.giftData?.picPath ?: ""
                        val giftCount = message.giftCnt?.toInt() ?: 1
                        // Only incoming gift rows show the price. A missing price shows as "0".
                        val giftPoint = message.giftData?.price ?: 0
                        // 礼物
                        Glide.with(holder.itemView.context)
                            .load(giftPath)
                            .into(binding.giftImage)
                        if(giftCount > 0) {
                            binding.giftCount.text = "x$giftCount"
                            binding.giftCount.setVisible()
                        }
                        else {
                            binding.giftCount.setGone()
                        }
                        binding.giftPoint.text = "$giftPoint"

                        // 是否显示重播点击按钮
                        if(message?.giftData?.path?.isNotEmpty() == true) {
                            binding.giftRepeat.setVisible()
                            binding.giftRepeat.setOnClickListener(UserClickListener(this, item, 5))
                        }
                        else {
                            binding.giftRepeat.setGone()
                        }
                        // 礼物点击事件
                        binding.giftBottomView.setOnClickListener(UserClickListener(this, item, 6))
                        binding.giftLayout.setVisible()
                    }
                    else->{
                        giftLayout.setGone()
                    }
                }

                binding.time.text = SimpleDateFormat("HH:mm", Locale.US).format(item.ts)

            }
            is GiftTabHolder -> {
                val binding = holder.binding
                val dateTextView = binding.date
                if (item.isFirstMsgInDay) {
                    dateTextView.setText(DateFormat.getDateInstance().format(Date(item.ts)))
                    dateTextView.setVisible()
                } else {
                    dateTextView.setGone()
                }

                // 使用裁剪过的图片 400x400
                val imageView = binding.profilePhoto
                // System rows also take their avatar from the shared profile and have no click
                // listener on it.
                Glide.with(imageView).load(profile?.pic?.x400 ?: "").transform(CircleCrop()).into(imageView)

                val messageLayout = binding.messageLayout
                when(item.msgType) {
                    ChatMsgType.TYPE_ADMIN -> {
                        // Admin messages with adminType 1 show text in messageLayout. Any other
                        // adminType hides this layout, and non-admin items routed here by the
                        // fixed id show neither layout.
                        if (item.adminType == 1) {
                            messageLayout.setVisible()
                            binding.message.setText(item.adminMsg)

                            val link = binding.link
                            val url = item.adminLink
                            val wording = item.adminLinkWord
                            // The link line shows only when both the target and the wording are
                            // present. If either is null or empty, the line is hidden.
                            if (url.isNullOrEmpty().not() && wording.isNullOrEmpty().not()) {
                                link.setVisible()
                                val span = ChatLinkSpan(item, link)
                                val spannableContent = SpannableString(wording)
                                // The span covers the whole wording, from 0 to its length. The !!
                                // holds because the check above has already ruled out null.
                                spannableContent.setSpan(span, 0, wording!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                link.text = spannableContent
                                // LinkMovementMethod routes taps on the text to the click spans
                                // inside it; without it the span would not respond to taps.
                                link.movementMethod = LinkMovementMethod.getInstance()
                            } else {
                                link.setGone()
                            }

                            // The long-press listener sits on the whole message layout, not only
                            // on the text.
                            messageLayout.setOnLongClickListener(UserLongClickListener(this, item, 2))
                        } else {
                            messageLayout.setGone()
                        }
                    }
                    else -> {
                        messageLayout.setGone()
                    }
                }

                val photoLayout = binding.photoLayout
                val imageView3 = binding.photo
                when(item.msgType) {
                    ChatMsgType.TYPE_ADMIN -> {
                        // With adminType 2, adminMsg holds the image source instead of text, and
                        // it is loaded fitted with corners rounded by 8dp.
                        if (item.adminType == 2) {
                            photoLayout.setVisible()
                            Glide.with(imageView3)
                                .asBitmap()
                                .load(item.adminMsg)
                                .transform(FitCenter(), RoundedCorners(8.dpToPx()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imageView3)

                            // This click goes through ChatLinkClickListener with the row's binding
                            // and code 1, not through UserClickListener.
                            imageView3.setOnClickListener(ChatLinkClickListener(item, kotlin.jvm.internal.Ref.ObjectRef<AdapterSystemMessageBinding>().apply { element = binding }, 1))
                        } else {
                            photoLayout.setGone()
                        }
                    }
                    else -> {
                        photoLayout.setGone()
                    }
                }

                // Every system row shows a time, even when neither its text nor its photo layout
                // is visible.
                binding.time.text = SimpleDateFormat("HH:mm", Locale.US).format(item.ts)
            }
        }

    }

    /**
     * viewType is always one of the layout ids from getItemViewType. The else branch therefore
     * receives adapter_your_message, and its view is bound with AdapterYourMessageBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the view to the parent itself; the
        // parent is passed only so the layout params resolve.
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.adapter_my_message -> GiftItemHolder(AdapterMyMessageBinding.bind(view))
            R.layout.adapter_system_message -> GiftTabHolder(AdapterSystemMessageBinding.bind(view))
            else -> GiftFooterHolder(AdapterYourMessageBinding.bind(view))
        }
    }


    /**
     * When a row is attached again, the frame value saved as a tag during binding is passed to e
     * again. Only incoming rows carry a frame.
     */
    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        when (viewHolder) {
            is GiftFooterHolder -> {
                val headerUrl = viewHolder.binding.coverSvga
               // A null tag means the last bind found no frame, so nothing is replayed.
               if(headerUrl.getTag(R.id.base_application_id) != null) {
                   headerUrl.e(headerUrl.getTag(R.id.base_application_id) as String)
               }
            }
        }
    }

    /**
     * Passes the detach on to coverSvga for incoming rows only. The tag is left in place so the
     * next attach can restore the frame.
     */
    override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        when (viewHolder) {
            is GiftFooterHolder -> {
                val headerUrl = viewHolder.binding.coverSvga
                headerUrl.onDetachedFromWindow()
            }
        }
    }

    /**
     * Adds nothing to the base behaviour; frame handling is tied to attach and detach instead.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

}
