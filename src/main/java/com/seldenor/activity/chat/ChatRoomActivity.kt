/*
 * The chat room with one person (extra INPUT_STRING_USER_NO): the message history keyed by time,
 * sending text, photos, voice and video, live messages from the heartbeat, calls, the gift sheet
 * and the block/report/gift menu. The helper classes and extension files of this package do the
 * single jobs; this class holds the state they share.
 */
package com.seldenor.activity.chat

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.view.menu.g_2
import androidx.compose.ui.graphics.layer.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.MediaPickerCallback
import app.callback.PhotoPickerHelper
import app.callback.VideoTranscodeTask
import app.chat.ui.ChatMessageAdapter2
import app.chat.ui.GiftAdapter
import app.player.alpha.AlphaPlayerController
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.seldenor.R
import com.seldenor.activity.chat.viewmodel.ChatRoomViewModel
import com.seldenor.databinding.ActivityChatRoomBinding
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatGiftMessageEntity
import com.seldenor.webservice.api.chat.ChatMsgType
import com.seldenor.webservice.api.chat.ChatOtherApi
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity.ChatRoomItemEntity
import com.seldenor.webservice.api.chat.HeartBeatEntity
import com.seldenor.webservice.api.chat.PPL
import dialog.AlertDialogBuilder
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.TreeMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Status
import widgets.CropImageTarget

class ChatRoomActivity : BaseActivity(), ChatEventListener, com.seldenor.helper.ChatMarkerD {

    /**
     * Bound in onCreate before the userNo check, so it is ready even when the screen finishes at
     * once.
     */
    lateinit var binding: ActivityChatRoomBinding

    val viewModel by viewModels<ChatRoomViewModel>()

    /** The partner's user number. */
    @JvmField
    var userNo: String = ""

    /** The partner's profile from the chat node's ppl map; its settingHoney sets the prices. */
    @JvmField
    var userInfo: PPL? = null

    /** Every message shown, oldest first, keyed by its time. */
    val messageMap: TreeMap<Date, ChatRoomItemEntity> = TreeMap()

    /**
     * The adapter's own list; refreshMessageDates rebuilds it from messageMap, so its order is
     * always the map's time order and refreshMessage can look rows up by index in it.
     */
    private val adapterItems = ArrayList<ChatRoomItemEntity>()

    /** History paging: null for the newest page, "-1" once the oldest page is in. */
    private var nextKey: String? = null

    /** The voice message last played; the audio player updates its position. */
    var lastMessage: ChatRoomItemEntity? = null

    /** Plays voice messages: b the room, d the ExoPlayer, e the handler that ticks the progress. */
    lateinit var audioPlayer: g_2

    /**
     * Nullable, and released in onDestroy together with the audio player.
     */
    var alphaPlayer: AlphaPlayerController? = null

    /**
     * The picker needs onActivityResult and onRequestPermissionsResult forwarded to it, which the
     * overrides below do.
     */
    lateinit var imageIntentUtil: PhotoPickerHelper

    /** The photo chosen for sending and its pixel size (set by CropImageTarget). */
    var photoFile: File? = null
    var previewSize: Size = Size(0, 0)

    /** Voice recording: the flag, the file being written, the second ticker and its count. */
    var recording: Boolean = false
    var cacheFile: File? = null
    /**
     * Cancelled in onDestroy, so the ticker stops with the screen.
     */
    var chatChannel: ReceiveChannel<Unit>? = null
    val levelLiveData = MutableLiveData<Int>(0)

    /**
     * Coroutines launched through this scope are cancelled when the activity is destroyed.
     */
    val uiScope get() = lifecycleScope

    /**
     * Kept by showCallDialog so that hideCallDialog can dismiss the same dialog later.
     */
    private var callDialog: a_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContentContainer(R.id.activityChatRoom_container)
        // A missing extra becomes an empty string, and the check below then closes the screen.
        userNo = intent.getStringExtra("INPUT_STRING_USER_NO") ?: ""
        viewModel.userNo = userNo
        // Returning here leaves the players, listeners and collectors unset, which is why
        // onDestroy checks whether audioPlayer was initialized.
        if (userNo.isEmpty()) {
            finish()
            return
        }

        audioPlayer = g_2(this, ExoPlayer.Builder(this).build(), Handler(Looper.getMainLooper()))
        (audioPlayer.d as ExoPlayer).addListener(com.seldenor.helper.ChatRoomPlayerListener(audioPlayer))
        alphaPlayer = AlphaPlayerController(this, binding.alphaPlayerContainer)
        imageIntentUtil = PhotoPickerHelper(this, PickerCallback(), false)

        // The number picks the action ChatRoomClickListener runs; the gift button and the close
        // button share kind 2, so both run the same action.
        binding.toolbar.setNavigationOnClickListener(ChatRoomClickListener(12, this))
        binding.toolbar.setOnMenuItemClickListener(ChatMenuListener2(this))

        binding.contentList.layoutManager = LinearLayoutManager(this)
        // With no item animator, the notifyItemChanged calls made while an upload progresses
        // redraw rows without change animations.
        binding.contentList.itemAnimator = null
        binding.contentList.adapter = ChatMessageAdapter2(
            adapterItems, null, ChatRoomDialogHandler(1, this), ChatMessageActionHandler2(this)
        )

        binding.activityChatRoomCameraButton.setOnClickListener(ChatRoomClickListener(10, this))
        binding.activityChatRoomAlbumButton.setOnClickListener(ChatRoomClickListener(13, this))
        binding.activityChatRoomAudioButton.setOnClickListener(ChatRoomClickListener(0, this))
        binding.activityChatRoomVideoButton.setOnClickListener(ChatRoomClickListener(4, this))
        binding.micButton.setOnClickListener(ChatRoomClickListener(5, this))
        binding.videoCameraButton.setOnClickListener(ChatRoomClickListener(14, this))
        binding.activityChatRoomGiftButton.setOnClickListener(ChatRoomClickListener(2, this))
        binding.activityChatRoomSendButton.setOnClickListener(ChatRoomClickListener(1, this))
        binding.activityChatRoomOpenChatButton.setOnClickListener(ChatRoomClickListener(6, this))
        binding.activityChatRoomActionBackgroundView.setOnClickListener(ChatRoomClickListener(7, this))
        binding.nameText.setOnClickListener(ChatRoomClickListener(8, this))
        binding.levelTextView.setOnClickListener(ChatRoomClickListener(11, this))
        binding.inputEdit.onFocusChangeListener = ChatRoomFocusListener(this)
        // The long click and the touch listener on the same button work together for voice
        // recording.
        binding.sendButton.setOnLongClickListener(RecordLongClickListener(this))
        binding.sendButton.setOnTouchListener(RecordTouchListener(this))
        binding.closeButton.setOnClickListener(ChatRoomClickListener(2, this))
        binding.giftSendButton.setOnClickListener {
            lifecycleScope.launch { sendSelectedGift() }
        }

        // Four gifts per row; the adapter starts with an empty list and selected index 0 until the
        // gift list arrives through onGiftListChanged.
        binding.itemList.layoutManager = GridLayoutManager(this, 4)
        binding.itemList.adapter = GiftAdapter(this, ArrayList(), 0, GiftSelectedCallback(this, binding.itemList))
        // The gift sheet starts hidden; GiftSheetCallback follows its later state changes.
        BottomSheetBehavior.from(binding.actionLayout).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(GiftSheetCallback(this@ChatRoomActivity))
        }

        // Each collector runs in its own coroutine of lifecycleScope, so they run side by side and
        // all stop when the activity is destroyed.
        lifecycleScope.launch { runChatRoomFlows() }
        lifecycleScope.launch { collectHeartBeats() }
        lifecycleScope.launch { collectGiftCategories() }
        lifecycleScope.launch { collectQuantity() }
        lifecycleScope.launch { collectSendErrors() }
        lifecycleScope.launch { viewModel.quantityFlow.collect(ChatRoomFlowCollector(1, this@ChatRoomActivity)) }
        lifecycleScope.launch { viewModel.selectedIndexFlow.collect { binding.itemList.adapter?.notifyDataSetChanged() } }
        // The loading layout stays until loadChatDetail calls hideLoading.
        showLoadingLayout()
        viewModel.clearUnread()
    }

    override fun onResume() {
        super.onResume()
        // onPause puts an empty string back, so this field holds the partner's number only while
        // the room is in the foreground.
        a_2.b().e = userNo
    }

    override fun onPause() {
        super.onPause()
        a_2.b().e = ""
        (audioPlayer.e as Handler).removeCallbacks(audioPlayer)
        (audioPlayer.d as ExoPlayer?)?.playWhenReady = false
    }

    override fun onDestroy() {
        // onCreate may finish before audioPlayer is assigned, and touching an unset lateinit would
        // throw.
        if (::audioPlayer.isInitialized) {
            (audioPlayer.e as Handler).removeCallbacks(audioPlayer)
            (audioPlayer.d as ExoPlayer?)?.release()
            // After release the player must not be reached again, so the reference is dropped.
            audioPlayer.d = null
        }
        alphaPlayer?.release()
        chatChannel?.cancel()
        super.onDestroy()
    }

    override fun onRetryButtonClick() {
        showLoadingLayout()
        // A null key makes loadChatDetail treat the next load as the first page, clear messageMap
        // and scroll to the bottom.
        nextKey = null
        requestChatDetailTask()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imageIntentUtil.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The framework passes Array<out String>, and the picker's method takes Array<String>,
        // hence the cast.
        imageIntentUtil.onRequestPermissionsResult(requestCode, permissions as Array<String>, grantResults)
    }

    // ── history ─────────────────────────────────────────────────────────

    /** Loads the next older page (the newest one first); scrolling to the top asks again. */
    fun requestChatDetailTask() {
        lifecycleScope.launch { loadChatDetail() }
    }

    private suspend fun loadChatDetail() {
        // "-1" means the oldest page is already in, so scrolling to the top no longer calls the
        // server.
        if (nextKey == "-1") return
        val result = ChatApi().detail(userNo, nextKey)
        // Hidden before the status is checked, so the spinner ends on success, failure and error
        // alike.
        hideLoading()
        when (result.status) {
            Status.SUCCESS -> {
                val response = result.data as? ChatRoomResponseEntity ?: return
                // Read before nextKey is replaced below, because the replacement is never null
                // again.
                val firstPage = nextKey == null
                if (firstPage) messageMap.clear()
                // A missing key from the server marks the end: nextKey becomes "-1" and the scroll
                // listener below is not installed again.
                nextKey = response.nextKey ?: "-1"
                response.ppl[userNo]?.let { ppl ->
                    userInfo = ppl
                    binding.toolbar.title = ppl.nickname
                    (binding.contentList.adapter as ChatMessageAdapter2).profile = ppl
                }
                // The map sorts by time, so an older page merges in at the front; pages with times
                // 2000 and 3000, then 1000, give 1000, 2000, 3000. Two messages with the same
                // millisecond keep only the one put last.
                for (item in response.data) {
                    parseMessageContent(item)
                    messageMap[Date(item.ts)] = item
                }
                refreshMessageDates()
                binding.inputEdit.hint = buildHoneyHint()
                if (nextKey != "-1") {
                    binding.contentList.setCustomRecyclerViewScrollListener(ChatMenuListener2(this))
                }
                // Only the first page scrolls to the end; pages loaded at the top leave the scroll
                // position where it is.
                if (firstPage) scrollToBottom()
                showContentLayout()
            }
            // On a later page nextKey is no longer null, so the failure shows as a toast message
            // and keeps the loaded history instead of the full error layout.
            Status.FAILURE -> if (nextKey == null) showError(result.errorType!!, false) else showErrorMessage(result.message, true)
            Status.ERROR -> AppNavigationHelper.handleApiError(this, result.code, result.message)
        }
    }

    /** The partner's call buttons, guardian level and hint banner (chat/detailInfo.php). */
    suspend fun requestChatDetailInfo() {
        val result = ChatOtherApi().detailInfo(userNo)
        when (result.status) {
            Status.SUCCESS -> {
                val info = result.data ?: return
                // The call buttons are only ever made visible here, never hidden again.
                if (info.showVoiceCall == true) binding.activityChatRoomAudioButton.visibility = View.VISIBLE
                if (info.showVideoCall == true) binding.activityChatRoomVideoButton.visibility = View.VISIBLE
                info.guardianLevel?.let {
                    updateLevelProgress(it.exp, it.level, it.totalExp)
                    viewModel.quantity.value = it.level
                }
                if (!info.hint.isNullOrEmpty()) {
                    binding.infoTextView.text = info.hint
                    binding.infoLayout.visibility = View.VISIBLE
                    // After 5000 ms ChatDetailInfoTask hides the banner again through
                    // hideInfoLayout.
                    binding.infoLayout.postDelayed(ChatDetailInfoTask(this, binding.infoLayout), 5000L)
                }
            }
            Status.FAILURE -> showErrorMessage(result.message, true)
            Status.ERROR -> AppNavigationHelper.handleApiError(this, result.code, result.message)
        }
    }

    /** Hides the hint banner (ChatDetailInfoTask). */
    fun hideInfoLayout(layout: ConstraintLayout) {
        // Going through lifecycleScope means nothing runs if the activity is destroyed before the
        // delayed task fires.
        lifecycleScope.launch { layout.visibility = View.GONE }
    }

    /** Reads the fields that the message's JSON text carries for its kind. */
    fun parseMessageContent(item: ChatRoomItemEntity) {
        item.msgType = ChatMsgType.fromValue(item.type)
        // Messages from the system account are notices, whatever their type field says.
        if (item.otherUId == SYSTEM_USER_NO) item.msgType = ChatMsgType.TYPE_ADMIN
        val json = try {
            Gson().fromJson(item.msg, JsonObject::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        // Missing keys and JSON nulls both give null; a number such as 640 comes back as the text
        // "640".
        fun text(key: String): String? = json.get(key)?.takeIf { !it.isJsonNull }?.asString
        when (item.msgType) {
            ChatMsgType.TYPE_PHOTO -> {
                item.photoUrl = text("url")
                // "640" gives 640; a missing or non-numeric value gives 0.
                item.width = text("width")?.toIntOrNull() ?: 0
                item.height = text("height")?.toIntOrNull() ?: 0
            }
            ChatMsgType.TYPE_AUDIO -> {
                item.audioUrl = text("url")
                item.sec = text("sec")?.toIntOrNull() ?: 0
            }
            ChatMsgType.TYPE_VIDEO -> {
                item.videoUrl = text("videoUrl")
                item.videoCoverUrl = text("picUrl")
                item.sec = text("sec")?.toIntOrNull() ?: 0
            }
            ChatMsgType.TYPE_GIFT -> {
                // Gifts are parsed a second time into their own entity; a message without giftData
                // leaves giftPath null.
                item.giftPath = Gson().fromJson(item.msg, ChatGiftMessageEntity::class.java).giftData?.path
            }
            ChatMsgType.TYPE_ADMIN -> {
                // A notice without a msg field shows its whole raw text.
                item.adminMsg = text("msg") ?: item.msg
                item.adminLink = text("link")
                item.adminLinkWord = text("linkWord")
                item.adminType = text("type")?.toIntOrNull() ?: 0
            }
            else -> {}
        }
    }

    /** Marks the first message of each day and redraws the list from messageMap. */
    fun refreshMessageDates() {
        // No day key is negative, so the first message is always marked as the first of its day.
        var lastDay = -1
        val calendar = Calendar.getInstance()
        for (item in messageMap.values) {
            calendar.timeInMillis = item.ts
            // DAY_OF_YEAR never exceeds 366, so year Y and day 33 give Y*1000+33 and keys of
            // different years never meet; the day is counted in the device's time zone.
            val day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
            item.isFirstMsgInDay = day != lastDay
            lastDay = day
        }
        adapterItems.clear()
        adapterItems.addAll(messageMap.values)
        binding.contentList.adapter?.notifyDataSetChanged()
    }

    /** Redraws the row of one message. */
    fun refreshMessage(item: ChatRoomItemEntity) {
        // indexOf compares with equals; a message not shown gives -1, and nothing is redrawn.
        val index = adapterItems.indexOf(item)
        if (index >= 0) binding.contentList.adapter?.notifyItemChanged(index)
    }

    fun scrollToBottom() {
        // An empty list has no last position to scroll to.
        if (adapterItems.isNotEmpty()) binding.contentList.scrollToPosition(adapterItems.size - 1)
    }

    fun hideNoDataLayout() = showContentLayout()

    // ── sending ─────────────────────────────────────────────────────────

    fun requestSendTextTask(text: String) {
        lifecycleScope.launch { sendTextTask(text) }
    }

    fun requestSendPhotoTask(file: File) {
        lifecycleScope.launch { sendPhotoTask(file) }
    }

    fun requestSendAudioTask(file: File, sec: Int) {
        lifecycleScope.launch { sendAudioTask(file, sec) }
    }

    /** Adds a video row and prepares its cover and file; VideoProgressController then uploads. */
    fun sendVideo(uri: Uri) {
        // The current time is the message's key in messageMap and its ts, so the new row sorts
        // last.
        val date = Calendar.getInstance().time
        // The reference lets the controller and the later upload steps share the row's entity.
        val entityRef = Ref.ObjectRef<ChatRoomItemEntity>()
        entityRef.element = ChatRoomItemEntity(
            msg = "", otherUId = userNo, self = 1, ts = date.time,
            type = ChatMsgType.TYPE_VIDEO.code(), msgType = ChatMsgType.TYPE_VIDEO, uploadVideoProgress = 0
        )
        messageMap[date] = entityRef.element
        refreshMessageDates()
        scrollToBottom()
        val controller = VideoProgressController(entityRef, this, date)
        controller.animateProgress(16)
        // The transcode task reports to the controller, which drives the row's progress and the
        // steps after it.
        VideoTranscodeTask().apply {
            activity = this@ChatRoomActivity
            listener = controller
            sourceUri = uri
        }.execute()
    }

    /** A send that the server refused: code -2 asks for VIP, the rest go to the common handler. */
    fun handleSendError(code: Int, message: String?) = handleError(code, message)

    fun showMessage(message: String?, asToast: Boolean) = showErrorMessage(message, asToast)

    fun showApiError(code: Int, message: String?) = AppNavigationHelper.handleApiError(this, code, message)

    /** A gift send finished with an error (ChatRoomFlowCollector 4). */
    fun onRequestFinished() = hideLoading()

    fun handleResult(data: Any?, asToast: Boolean) = showErrorMessage(data?.toString(), asToast)

    /** The input hint: the partner's price per message, when he asks one. */
    fun buildHoneyHint(): CharSequence {
        // No price setting for chat gives an empty hint.
        val chat = userInfo?.settingHoney?.chat ?: return ""
        // "##" in the word is replaced by the price; a word "## per message" with honey 5 reads "5
        // per message". A missing word gives an empty hint.
        return (chat.word ?: "").replace("##", chat.honey.toString())
    }

    // ── live events ─────────────────────────────────────────────────────

    suspend fun handleChatEvent(event: HeartBeatEntity.HeartBeatDataEntity.Event) = applyHeartBeatEvent(event)

    fun handleIntegralSettingUpdate() {
        binding.inputEdit.hint = buildHoneyHint()
    }

    suspend fun handleGuardianLevel(event: HeartBeatEntity.HeartBeatDataEntity.Event) = updateLevel(event)

    /** Shows the guardian level and how far the experience is towards the next one. */
    fun updateLevelProgress(exp: Long, level: Int, nextExp: Long) {
        binding.levelTextView.text = level.toString()
        // exp 30 of 120 gives 0.25; exp past nextExp is capped at 1, and a nextExp of 0 or less
        // gives 0.
        val progress = if (nextExp > 0) (exp.toFloat() / nextExp).coerceIn(0f, 1f) else 0f
        // ChatAnimationEndListener gets the progress and applies it when the animation ends.
        binding.loadingAnimation.addAnimatorListener(ChatAnimationEndListener(this, progress))
        binding.loadingAnimation.playAnimation()
    }

    // ── recording, dialogs, gift sheet ──────────────────────────────────

    fun startRecording() {
        binding.activityChatRoomRecordAudioLayout.visibility = View.VISIBLE
        lifecycleScope.launch { runRecordingTimer() }
    }

    suspend fun bindContentViewFocusChange(hadFocus: Boolean) {
        // When the field had focus, the layout is shown only after 100 ms.
        if (hadFocus) delay(100)
        binding.activityChatRoomRecordAudioLayout.visibility = View.VISIBLE
    }

    fun showCallDialog(dialog: a_2) {
        callDialog = dialog
    }

    fun hideCallDialog() {
        (callDialog?.e as? android.app.Dialog)?.dismiss()
        callDialog = null
    }

    /** The honey prompt after a call the user can't pay for (ChatCallDialogAction). */
    fun showHoneyPrompt() {
        lifecycleScope.launch { showCallDialogAfterDelay() }
    }

    suspend fun showBlockDialogListener() = blockUser()

    /** The preview of a paid photo before it is sent. */
    suspend fun onPreviewSendPhotoButtonClick() {
        // Without a chosen photo nothing is sent.
        photoFile?.let { sendPhotoTask(it) }
    }

    fun onHoneyLevelChanged() {
        // These callbacks are not suspend functions, so each launches its suspend work in
        // lifecycleScope.
        lifecycleScope.launch { updateHoneyHint() }
    }

    fun onGiftLevelChanged(level: Int) {
        lifecycleScope.launch { updateGiftAdapterLevel(level) }
    }

    @Suppress("UNCHECKED_CAST")
    fun onGiftListChanged(list: List<*>) {
        lifecycleScope.launch { updateGiftList(list as List<com.seldenor.webservice.api.profile.GiftItemEntity>) }
    }

    @Suppress("UNCHECKED_CAST")
    fun onGiftTabsChanged(list: List<*>) {
        lifecycleScope.launch { updateGiftTabs(list as List<String>) }
    }

    fun onGiftPagerIndexSelected(newIndex: Int, oldIndex: Int) {
        lifecycleScope.launch { selectPagerIndex(newIndex, oldIndex) }
    }

    fun onGiftPagerCountChanged(count: Int) {
        lifecycleScope.launch { showPagerIndicators(count) }
    }

    /** What the photo and video pickers hand back. */
    private inner class PickerCallback : MediaPickerCallback {
        override fun onCancel() {}
        override fun onFailed() {}
        override fun onDocument(uri: Uri) = onMedia(uri)
        override fun onPick(uri: Uri) = onMedia(uri)
        /**
         * A capture is always treated as a video.
         */
        override fun onCapture(uri: Uri) = sendVideo(uri)
        override fun onGallery(uri: Uri) = onMedia(uri)
        override fun onCompressed(uri: Uri) = showPhoto(uri)

        private fun onMedia(uri: Uri) {
            // The MIME type chooses the path; a type that is unknown or not video goes to the
            // photo preview.
            if (contentResolver.getType(uri)?.startsWith("video") == true) sendVideo(uri) else showPhoto(uri)
        }
    }

    /** Saves the chosen photo (CropImageTarget) and opens its preview with a send button. */
    private fun showPhoto(uri: Uri) {
        @Suppress("UNCHECKED_CAST")
        Glide.with(this).asBitmap().load(uri).into(CropImageTarget(this) as com.bumptech.glide.request.target.Target<android.graphics.Bitmap>)
        supportFragmentManager.beginTransaction().apply {
            add(R.id.activityChatRoom_previewPhotoContainer, PreviewPhotoFragment.newInstance(uri, "SendPhoto"))
            // On the back stack, so Back closes the preview and returns to the room.
            addToBackStack(null)
            commit()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        /** The system account whose messages are notices. */
        const val SYSTEM_USER_NO = "AA12345678"
    }
}

/** Opens the price dialog of a call (ChatRoomClickListener 0 and 4). */
suspend fun showCallDialogTask(activity: ChatRoomActivity, callType: Int) = activity.showCallPrice(callType)

/** A restricted user must buy a privilege before he writes to a partner who asks a price. */
suspend fun showPrivilegeDialogTask(activity: ChatRoomActivity) {
    // The hint shows the partner's price; the positive button closes the dialog and opens the VIP
    // purchase.
    AlertDialogBuilder(activity).apply {
        setMessage(activity.buildHoneyHint())
        setPositiveButton(R.string.SeldeNor_string00000006) { dialog, _ ->
            dialog.dismiss()
            AppNavigationHelper.openVipPurchase(activity)
        }
        setNegativeButton(R.string.SeldeNor_string00000052) { dialog, _ -> dialog.dismiss() }
        show()
    }
}

/** Opens the gift sheet once the container is shown. */
suspend fun showGiftPanelTask(activity: ChatRoomActivity) = activity.expandBottomSheetAfterDelay()

/** Loads the next older page of the history. */
suspend fun loadMessagesTask(activity: ChatRoomActivity) = activity.requestChatDetailTask()

/** The video and its cover are ready: the row's progress runs on to the upload. */
suspend fun finishVideoRetrieval(
    entityRef: Ref.ObjectRef<ChatRoomItemEntity>,
    file: File,
    controller: VideoProgressController,
    activity: ChatRoomActivity,
    startDate: Date,
) {
    // The row is redrawn with what retrieval set on it before the upload starts.
    activity.refreshMessage(entityRef.element)
    activity.sendVideoUpload(controller, entityRef.element, file, startDate)
}

/** The progress reached 100: the row is done. */
suspend fun sendVideoAfterAnimation(entityRef: Ref.ObjectRef<ChatRoomItemEntity>, activity: ChatRoomActivity) {
    activity.markVideoUploadDone(entityRef)
}
