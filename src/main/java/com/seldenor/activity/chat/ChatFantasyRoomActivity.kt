/*
 * Shows a chat room with one target user, whose id, nickname-with-age and photo URL come from
 * Intent extras, and keeps every message in a reverse-ordered TreeMap keyed by message time so the
 * newest message is always first. History arrives page by page from AIChatApi.getDetail, driven by
 * the nextKey cursor. Sending goes through ChatOtherApi.sendBotChat, with a temporary placeholder
 * shown while the reply is awaited, and an empty history opens a nickname dialog backed by
 * AIChatApi.setNickname. Every change to the map must be followed by refreshMessageList, which
 * recomputes day-separator flags and copies the map into the adapter. ChatViewModel holds two
 * shared states: the enabled flag, which is true while a reply is pending and disables the send
 * button, and the selected tab, fed by favorability values and shown as text.
 */
package com.seldenor.activity.chat

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.q3_2
import app.chat.ui.ChatMessageAdapter as AIChatRoomItemAdapter
import androidx.compose.ui.graphics.layer.a_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import com.seldenor.SeldeNorApplication
import com.seldenor.R
import com.seldenor.activity.chat.viewmodel.ChatViewModel
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.isCurrentUserGender
import com.seldenor.util.extension.isFemaleGender
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.chat.AIChatApi
import com.seldenor.webservice.api.chat.ChatMsgType
import com.seldenor.webservice.api.chat.ChatOtherApi
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import com.seldenor.webservice.api.profile.ProfileApiClient as ProfileApi
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.gson.Gson
import databinding.ActivityChatFantasyRoomBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.TreeMap
import unnamed.Status

class ChatFantasyRoomActivity : BaseActivity() {

    // ── 工具 ────────────────────────────────────────────────────────────
    private val gson = Gson()

    // ── ViewModel ────────────────────────────────────────────────────────

    val viewModel by viewModels<ChatViewModel>()

    /**
     * Assigned at the start of onCreate; every other method reads it, so none of them may run
     * before onCreate inflates the layout.
     */
    lateinit var binding: ActivityChatFantasyRoomBinding

    // ── 資料狀態 ─────────────────────────────────────────────────────────

    /** 對象的暱稱（含年齡），由 Intent 傳入 */
    private var nickname: String = ""

    /** 對象的照片網址，由 Intent 傳入 */
    private var picUrl: String = ""

    /**
     * Chat 紀錄的游標指標，分頁載入用
     * - null：第一次查詢（取最新 20 筆）
     * - 有值：繼續查下一頁
     * - "-1"：已達邊界，沒有下一頁
     */
    private var nextKey: String? = null

    // ── Chat 訊息顯示 ──────────────────────────────────────────────────────

    /**
     * 本地訊息快取，Key = Date（由巨到小排序，最新訊息在 index 0）
     * 儲存由 API 載入（requestChatDetailTask）與本次傳送的訊息。
     */
    val messageMap: TreeMap<Date, ChatRoomResponseEntity.ChatRoomItemEntity> =
        TreeMap(Collections.reverseOrder())

    // ── 生命週期 ─────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatFantasyRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContentContainer(R.id.activityChatFantasyRoom_container)

        // targetUserNo is read first because the ViewModel calls and the guard below depend on it;
        // a missing extra becomes an empty string rather than null.
        targetUserNo = intent.getStringExtra("INPUT_STRING_USER_NO") ?: ""
        nickname = intent.getStringExtra("INPUT_STRING_NICKNAME_AGE") ?: ""
        picUrl = intent.getStringExtra("INPUT_STRING_USER_PIC") ?: ""

        // The ViewModel receives the id and nickname before the guard, so they are set even when
        // the activity finishes right away.
        viewModel.setTargetId(targetUserNo)
        viewModel.setTargetNickname(nickname)

        // 防呆：未帶入 userNo 或檢查不通過時，不進入此房間
        if (targetUserNo.isEmpty() || targetUserNo.isCurrentUserGender()) {
            // Returning right after finish skips the loading layout, the broadcast registration,
            // the collectors and the first history request.
            finish()
            return
        }

        showLoadingLayout()
        // Paired with unregister in onDestroy.
        BroadcastReceiverHelper.register(this)

        (application as SeldeNorApplication).viewModelStore.observe(this, CallbackAdapter(HeartBeatHandler(this, 0)))

        // ── 收集 ViewModel 的 StateFlow ────────────────────────────────
        lifecycleScope.launch {
            // repeatOnLifecycle restarts collection each time the activity reaches STARTED and
            // cancels it when it drops below, so the label is only written while the activity is
            // visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectedTabFlow.collect { tab ->
                    binding.activityChatFantasyRoomFriendlyStatusTextView.text = tab.toString()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The flag means that a reply is pending: true disables the button and false
                // enables it. It is set around each send and from the initial page when the newest
                // message is the user's own.
                viewModel.enabledStateFlow.collect { enabled ->
                    // 等待回覆期間停用發送按鈕
                    binding.activityChatFantasyRoomSendButton.isEnabled = !enabled
                }
            }
        }

        // ── Toolbar ────────────────────────────────────────────
        val toolbar = binding.activityChatFantasyRoomToolbar
        // Every menu item is hidden here and again after each successful history load.
        toolbar.menu.let {
            for (index in 0 until it.size()) {
                it.getItem(index)?.isVisible = false
            }
        }
        // Uses the raw extra, so the title is null when the extra is absent, unlike the nickname
        // field, which falls back to an empty string.
        toolbar.title = intent.getStringExtra("INPUT_STRING_NICKNAME_AGE")
        toolbar.setNavigationOnClickListener { finish() }

        // ── 輸入框 ─────────────────────────────────────
        binding.activityChatFantasyRoomInputEditText.run {
            // The hint joins two string resources, and the second one's "##" is replaced by
            // MESSAGE_MAX_LENGTH, so the number 25 appears in the hint.
            hint = getStringRes(R.string.SeldeNor_string00000489) +
                    getStringRes(R.string.SeldeNor_string00000440)
                        .replace("##", MESSAGE_MAX_LENGTH.toString())
        }

        // ── 發送按鈕 ───────────────────────────────────────────
        binding.activityChatFantasyRoomSendButton.setOnClickListener {
            val text = binding.activityChatFantasyRoomInputEditText.text.toString()
            // Blank input, including whitespace-only text, is ignored and the field keeps its
            // text.
            if (text.isBlank()) return@setOnClickListener
            lifecycleScope.launch {
                binding.activityChatFantasyRoomInputEditText.setText("")
                // Marks a reply as pending, which disables the send button through
                // enabledStateFlow until setEnabled(false) runs after the send finishes.
                viewModel.setEnabled(true)
                // 先移除先前傳送失敗的訊息
                messageMap.values.filter { it.isError }.forEach { item ->
                    messageMap.remove(Date(item.ts))
                }
                // The failure loop just above depends on each key being equal to Date(item.ts),
                // which holds for every entry this class inserts. requestSendTextTask returns only
                // after the API call and its result handling are complete.
                requestSendTextTask(text)
                viewModel.setEnabled(false)
            }
        }


        // ── RecyclerView Chat 訊息顯示 ────────────────────
        binding.activityChatFantasyRoomChatRecyclerView.run {
            // reverseLayout is true, so adapter position 0, which is the newest message and the
            // first TreeMap value, is drawn at the bottom. stackFromEnd is turned off explicitly.
            layoutManager = LinearLayoutManager(this@ChatFantasyRoomActivity, RecyclerView.VERTICAL, true).also {
                it.stackFromEnd = false
            }
            // No item animator is set; every update goes through notifyDataSetChanged in
            // refreshMessageList.
            itemAnimator = null
            // The adapter starts with a copy of the map's values and is later refilled in place by
            // refreshMessageList. Its callback gets a message item to resend that message, or null
            // to request the next older page.
            adapter = AIChatRoomItemAdapter(
                ArrayList(messageMap.values),
                picUrl,
                q3_2(10),
                ChatMessageActionHandler(this@ChatFantasyRoomActivity)
            )
            // 捲動列表時收起鍵盤
            setCustomRecyclerViewScrollListener { _, _ ->
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(windowToken, 0)
            }
        }

        // ── 載入 Chat 歷史訊息 ────────────────────────────────────────
        lifecycleScope.launch {
            // The first call runs with nextKey null, so it loads the newest CHAT_DETAIL_PAGE_SIZE
            // messages and clears the map.
            requestChatDetailTask()
        }
        onContentReady()
    }

    override fun onPause() {
        super.onPause()
        // This field is emptied while the room is not in the foreground and set back to
        // targetUserNo in onResume.
        a_2.b().e = ""
    }

    override fun onResume() {
        super.onResume()
        a_2.b().e = targetUserNo
    }

    override fun onDestroy() {
        // Undoes the registration made in onCreate.
        BroadcastReceiverHelper.unregister(this)
        super.onDestroy()
    }

    override fun onRetryButtonClick() {
        showLoadingLayout()
        // Resetting nextKey makes the next load count as the initial page, which clears messageMap
        // and recomputes the waiting state.
        nextKey = null
        lifecycleScope.launch {
            requestChatDetailTask()
        }
    }

    // ── Chat 詳情載入 ──────────────────────────────────────────────────────

    /**
     * 取得 Chat 詳情（初始或分頁）。
     * - 成功：填入 [messageMap] → refreshMessageList()
     * - 成功但已無下一頁、且 Chat 紀錄與 messageMap 皆為空：顯示設定暱稱 Dialog
     * - 失敗：顯示 ErrorDialog
     * 分頁游標 [nextKey] 由 API 回應更新；已達邊界（"-1"）時不重複請求。
     */
    suspend fun requestChatDetailTask() {
        // Every load, initial or paged, waits 500 ms first, and the boundary check below runs
        // after that wait.
        delay(500)
        // "-1" is the end marker set once the server returns no nextKey, so calls triggered by
        // scrolling after the last page do nothing.
        if (nextKey == "-1") return // 已達邊界，不發出無謂請求

        val res = AIChatApi().getDetail(CHAT_DETAIL_PAGE_SIZE, targetUserNo, nextKey)
        val result = res.result
        when (result.status) {
            Status.SUCCESS -> {
                val response = result.data
                if (response != null) {
                    // Must be captured before nextKey is overwritten below, because it decides the
                    // clearing, the waiting-state setup and the final scroll.
                    val isInitialPage = nextKey == null
                    if (isInitialPage) {
                        messageMap.clear()
                    }

                    // A null cursor from the server means no older page exists. The nickname
                    // dialog opens only when this page and the map are both empty, meaning the
                    // user has no history at all with this target.
                    if (response.nextParams == null) {
                        nextKey = "-1"
                        if (response.data.msgs.isEmpty() && messageMap.isEmpty()) {
                            showSetNicknameDialog()
                        }
                    } else {
                        nextKey = response.nextParams
                    }

                    // Each server message is rebuilt with uNo forced to targetUserNo and inserted
                    // under Date(ts). Two messages with the same millisecond ts collapse into one
                    // entry, and the later one wins.
                    response.data.msgs.ifEmpty { null }?.let {
                        it.map { entity ->
                            val type = ChatMsgType.fromValue(entity.type)
                            ChatRoomResponseEntity.ChatRoomItemEntity(
                                msg = entity.msg,
                                otherUId = targetUserNo,
                                self = entity.self,
                                ts = entity.ts,
                                type = entity.type,
                                uId = entity.uId,
                                msgType = type
                            )
                        }.forEach { item ->
                            messageMap[Date(item.ts)] = item
                        }
                    }

                    if (isInitialPage) {
                        // firstOrNull returns the newest message because the map is in reverse
                        // order.
                        val latestMsg = messageMap.values.firstOrNull()

                        if (latestMsg != null) {
                            // 最新訊息由自己發送時，表示尚在等待對方回覆
                            val isEnabled = (latestMsg.self == 1)
                            // If the newest message is the user's own (self == 1), a reply is
                            // treated as pending. The send button is disabled and a placeholder is
                            // added with the current time, so it sorts above everything loaded.
                            viewModel.setEnabled(isEnabled)

                            if (isEnabled) {
                                // 顯示等待回覆的暫時訊息
                                addWelcomeMessage()
                            }
                        } else {
                            // An empty history leaves sending enabled.
                            viewModel.setEnabled(false)
                        }
                    }

                    // ── 沒有任何訊息時顯示 NoDataLayout，帶入對象頭像與暱稱 ──────────────────
                    if (messageMap.isEmpty()) {
                        // The empty-state layout shows the target's photo cropped to a circle and
                        // a text chosen by the logged-in user's gender, with "##" replaced by
                        // nickname. A null login info or gender falls through to the second
                        // string.
                        binding.activityChatFantasyRoomNoDataLayout.run {
                            setVisible()
                            // 利用 Glide 載入對象頭像
                            Glide.with(this@ChatFantasyRoomActivity)
                                .load(picUrl)
                                .transform(CenterCrop(), CircleCrop())
                                .into(binding.activityChatFantasyRoomNoDataPhotoImageView)

                            // 依登入者性別選擇顯示文字
                            val currentGender = LoginRepository.getLoginInfo()?.sex
                            binding.activityChatFantasyRoomNoDataTextView.text =
                                if (currentGender != null && currentGender.isFemaleGender()) {
                                    getStringRes(R.string.SeldeNor_string00000343).replace("##", nickname)
                                } else {
                                    getStringRes(R.string.SeldeNor_string00000342).replace("##", nickname)
                                }
                        }
                    } else {
                        hideNoDataLayout()
                    }

                    // Runs after all inserts so the day flags and the adapter contents reflect the
                    // merged page.
                    refreshMessageList()

                    // favorability 由 ChatDetail 帶入並更新 ViewModel
                    response.data.favorability?.let { favorability ->
                        viewModel.setSelectedTab(favorability)
                    }

                    // 還有下一頁時，捲動列表即載入更早的訊息
                    if (nextKey != "-1") {
                        // Registered after every page that still has an older page behind it, so
                        // scrolling the list requests that page. Once nextKey is "-1" no new
                        // listener is set, and the end-marker check at the top of this method
                        // stops any remaining one.
                        binding.activityChatFantasyRoomChatRecyclerView.setCustomRecyclerViewScrollListener { _, _ ->
                            lifecycleScope.launch {
                                requestChatDetailTask()
                            }
                        }
                    }
                    if (isInitialPage) {
                        // Only the first page jumps to the newest message; older pages keep the
                        // current scroll position.
                        scrollToLatest()
                    }
                }
                // 隱藏選單項目並設定選單點擊
                binding.activityChatFantasyRoomToolbar.let {
                    // This toolbar block and showContentLayout run on any SUCCESS, even when data
                    // is null. The menu click handler opens the block confirmation.
                    for (index in 0 until it.menu.size()) {
                        it.menu.getItem(index).isVisible = false
                    }

                    it.setOnMenuItemClickListener {
                        showBlockDialog()
                        true
                    }
                }
                showContentLayout()
            }
            Status.FAILURE -> {
                // The flag is true only for pages after the first, because once the last page has
                // loaded this method returns early and never reaches this branch.
                showErrorDialog(result.dialogMessage, nextKey != null)
            }
            Status.ERROR -> {
                // Errors that carry a code are handed to the navigation helper.
                AppNavigationHelper.handleApiError(this, result.code, result.message)
            }
        }
    }

    // ── 傳送訊息 ───────────────────────────────────────────────────────────

    /**
     * 傳送訊息：
     * - 立即將使用者訊息新增至本地 messageMap 與 UI 底部
     * - 隨機等待 1~2 秒後顯示暫時訊息
     * - 呼叫 API → 成功：更新好感度，以回覆訊息取代暫時訊息
     * - 呼叫 API 失敗：將訊息標記為失敗並移除暫時訊息
     */
    private suspend fun requestSendTextTask(text: String) {
        // 1. 立即將本人發送的訊息新增至 messageMap 和 UI 底端
        val currentDate = Date()
        // The user's message is keyed by the current time, and the same Date is kept so the entry
        // can be flagged if the send fails.
        messageMap[currentDate] = ChatRoomResponseEntity.ChatRoomItemEntity(
            msg = text,
            otherUId = targetUserNo,
            self = 1,
            ts = currentDate.time,
            type = ChatMsgType.TYPE_TEXT.code(),
            msgType = ChatMsgType.TYPE_TEXT
        )
        refreshMessageList()

        // 2. 隨機等待 1~2 秒後顯示暫時訊息
        val delayMs = (1000..2000).random().toLong()
        // (1000..2000).random() includes both ends, so the wait is between 1000 and 2000 ms before
        // the placeholder appears.
        delay(delayMs)
        // The placeholder's key is created after the user's message, so it sorts newer and shows
        // below it. Its Date is kept so the placeholder can be removed once the call ends.
        val inputFakeDate = addWelcomeMessage()
        refreshMessageList()
        scrollToLatest()

        // Sends only the new text; the server reply carries its own ts, self, type and
        // favorability.
        val res = ChatOtherApi().botChatSend(targetUserNo, text)
        val result = res.result

        when (result.status) {
            Status.SUCCESS -> {
                // A missing payload returns here without touching the map.
                val responseData = result.data ?: return

                // 更新好感度
                viewModel.setSelectedTab(responseData.favorability)

                // 3. 移除暫時訊息
                messageMap.remove(inputFakeDate)

                // 4. 把回覆訊息加入 messageMap
                val loadedDate = Date(responseData.ts)
                // The reply is keyed by the server ts, not the local clock, so its order relative
                // to the user's message depends on the server's time.
                messageMap[loadedDate] = ChatRoomResponseEntity.ChatRoomItemEntity(
                    msg = responseData.msg,
                    otherUId = targetUserNo,
                    self = responseData.self,
                    ts = responseData.ts,
                    type = responseData.type,
                    uId = responseData.uId,
                    msgType = ChatMsgType.fromValue(responseData.type)
                )

                refreshMessageList()

            }
            Status.FAILURE -> {
                if (isFinishing || supportFragmentManager.isStateSaved) return
                // Sets isError on the user's own entry, and the next send-button press removes
                // every entry flagged this way.
                messageMap[currentDate]?.isError = true
                messageMap.remove(inputFakeDate)
                showErrorDialog(result.dialogMessage, true)
                refreshMessageList()
            }
            Status.ERROR -> {
                messageMap[currentDate]?.isError = true
                messageMap.remove(inputFakeDate)
                // The helper is skipped only when the init flag is set and the code equals
                // TOKEN_EXPIRED_CODE. The message is flagged and the placeholder removed in either
                // case.
                if (!LoginRepository.hasInitFlag() || result.code != TOKEN_EXPIRED_CODE) {
                    AppNavigationHelper.handleApiError(this, result.code, result.message)
                }
                refreshMessageList()
            }
        }
    }

    /**
     * Sends the chosen nickname; on success, inserts the message the server returns under its ts
     * and hides the empty-state layout. Returns true for SUCCESS, even when the payload is
     * missing, and false for FAILURE or ERROR, which makes showSetNicknameDialog open again.
     */
    private suspend fun requestSetNicknameTask(nickname: String): Boolean {
        val res = AIChatApi().createName(targetUserNo, nickname)
        val result = res.result
        return when (result.status) {
            Status.SUCCESS -> {
                val responseData = result.data?.data ?: return true

                // 更新好感度
                viewModel.setSelectedTab(responseData.favorability)

                val msgType = ChatMsgType.fromValue(responseData.type)
                val loadedItem = ChatRoomResponseEntity.ChatRoomItemEntity(
                    msg = responseData.msg,
                    otherUId = targetUserNo,
                    self = responseData.self,
                    ts = responseData.ts,
                    type = responseData.type,
                    uId = responseData.uId,
                    msgType = msgType
                )

                // 加入 messageMap，依時間自然排序
                messageMap[Date(loadedItem.ts)] = loadedItem
                refreshMessageList()

                // Runs after the insert, because the map is no longer empty; the layout was shown
                // when the initial page came back empty.
                hideNoDataLayout()

                true
            }
            Status.FAILURE -> {
                showErrorDialog(result.dialogMessage, true)

                false
            }
            Status.ERROR -> {
                AppNavigationHelper.handleApiError(this, result.code, result.message)

                false
            }
        }
    }

    /**
     * 以目前時間為 Key，將一則暫時訊息加入 messageMap，並回傳該 Key。
     *
     * TreeMap 降序 → 最新訊息顯示在 RecyclerView 索引 0。
     */
    private fun addWelcomeMessage(): Date {
        // The placeholder is a TYPE_TEXT entry with self = 0, so it appears on the target's side.
        // Callers remove it by the returned Date, because its text is only a shared resource
        // string.
        val messageText = getStringRes(R.string.SeldeNor_string00000702)
        val currentDate = Date()
        messageMap[currentDate] = ChatRoomResponseEntity.ChatRoomItemEntity(
            msg = messageText,
            otherUId = targetUserNo,
            self = 0,
            ts  = currentDate.time,
            type = ChatMsgType.TYPE_TEXT.code(),
            msgType = ChatMsgType.TYPE_TEXT
        )
        // Returning the key is what lets requestSendTextTask remove this exact placeholder on
        // success or failure.
        return currentDate
    }

    // ── 工具 ──────────────────────────────────────────────────────────────

    /** 隱藏 NoDataLayout */
    fun hideNoDataLayout() {
        // Hides the empty-state layout that requestChatDetailTask shows when no messages exist.
        binding.activityChatFantasyRoomNoDataLayout.setGone()
    }

    /**
     * 將 RecyclerView 捲動至最新訊息。
     * reverseLayout=true 時，位置 0 顯示在畫面底部。
     */
    fun scrollToLatest() {
        val rv = binding.activityChatFantasyRoomChatRecyclerView
        val lm = rv.layoutManager as LinearLayoutManager
        // Position 0 is the newest entry, and offset 0 aligns it with the starting edge of the
        // reverse layout, which is the bottom.
        lm.scrollToPositionWithOffset(0, 0)
    }

    /**
     * 顯示設定暱稱的 Dialog；沒有任何 Chat 紀錄時使用。
     */
    private fun showSetNicknameDialog() {
        val title = getStringRes(R.string.SeldeNor_string00000506)
        val message = getStringRes(R.string.SeldeNor_string00000703)
        // "##" in the button text is replaced with the literal 10.
        val positiveText = getStringRes(R.string.SeldeNor_string00000700).replace("##", "10")
        // The text callback shows a progress dialog, submits the nickname, waits 500 ms, and then
        // dismisses the progress dialog and, on failure, opens this dialog again.
        // The last callback passed finishes the activity.
        a_2(
            this,
            title,
            message,
            Gravity.START,
            null,
            null,
            positiveText,
            ChatDialogCallback(this, 1),
            null,
            { finish() },
            0
        )
    }

    /**
     * 顯示封鎖確認 Dialog，確認後封鎖對象並關閉此頁。
     */
    private fun showBlockDialog() {
        // The OK listener shows a progress dialog, calls setBlock for targetUserNo with 1, and
        // dismisses the progress dialog before branching on the result; only SUCCESS closes the
        // activity.
        val listener = DialogInterface.OnClickListener { _, _ ->
            showProgressDialog(false)
            lifecycleScope.launch { blockUser() }
        }
        // The dialog has only OK and cancel buttons; cancel has no listener, so pressing it just
        // closes the dialog.
        AlertDialog.Builder(this)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Blocks the character (profile/blackAdd.php) and closes the room (also ChatDialogCallback). */
    suspend fun blockUser() {
        val result = ProfileApi().blackAdd(targetUserNo, 1).result
        dismissProgressDialog()
        when (result.status) {
            Status.SUCCESS -> {
                // The navigation helper is told about the block before the toast appears
                // and the activity finishes.
                AppNavigationHelper.broadcastBlockAdd(this@ChatFantasyRoomActivity, targetUserNo)
                Toast.makeText(
                    this@ChatFantasyRoomActivity,
                    R.string.SeldeNor_string00000182,
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
            Status.FAILURE -> {
                showErrorDialog(result.dialogMessage, true)
            }
            Status.ERROR -> {
                AppNavigationHelper.handleApiError(
                    this@ChatFantasyRoomActivity,
                    result.code,
                    result.message
                )
            }
        }
    }


    /**
     * Must run after every change to messageMap. It recomputes isFirstMsgInDay for all entries,
     * resets msgType from each entry's type, copies the values into the adapter's list in
     * newest-first order, and then redraws everything.
     */
    fun refreshMessageList() {
        // ── 天數分隔符計算 ─────────────────────────────────────────────────────
        // 由新至舊（索引 0 最新）比對相鄰兩筆訊息的日期，標記每天的第一筆訊息
        var prevDate: Calendar? = null
        // Walks the keys from newest to oldest, holding the newer neighbour in prevDate. An entry
        // is the first of its day when the next older entry falls on a different day or year in
        // the device's default time zone. Example with 10:00 and 09:00 on one day and one key from
        // the day before: index 0 only sets prevDate; index 1 finds 10:00 and 09:00 on the same
        // day, so 10:00 gets false; the last index sets the older day's entry to true and compares
        // 09:00 with it, so 09:00 gets true.
        messageMap.keys.forEachIndexed { index, date ->
            if (index == messageMap.keys.size - 1) {
                // 最舊的訊息一定顯示日期分隔
                messageMap[date]?.isFirstMsgInDay = true
                // 前一筆訊息也需與最舊訊息比對日期
                prevDate?.let { prev ->
                    val currDate = Calendar.getInstance()
                    currDate.time = date
                    messageMap[prev.time]?.isFirstMsgInDay = !(
                            prev.get(Calendar.DAY_OF_YEAR) == currDate.get(Calendar.DAY_OF_YEAR) &&
                            prev.get(Calendar.YEAR) == currDate.get(Calendar.YEAR)
                    )
                }
            } else {
                // The first key only seeds prevDate. Its flag is set when the second key is
                // compared, or by the last-index branch when it is the only entry.
                if (prevDate == null) {
                    prevDate = Calendar.getInstance()
                    prevDate?.time = date
                } else {
                    val currDate = Calendar.getInstance()
                    currDate.time = date

                    messageMap[prevDate?.time]?.isFirstMsgInDay = !(
                            prevDate?.get(Calendar.DAY_OF_YEAR) == currDate.get(Calendar.DAY_OF_YEAR) &&
                            prevDate?.get(Calendar.YEAR) == currDate.get(Calendar.YEAR)
                    )
                    prevDate = currDate
                }
            }
        }

        // msgType is recomputed from type for every entry, including the placeholder and the
        // user's own messages.
        for (item in messageMap.values) {
            item.msgType = ChatMsgType.fromValue(item.type)
        }

        // 同步至 Adapter
        binding.activityChatFantasyRoomChatRecyclerView.let {
            val adapter = it.adapter as AIChatRoomItemAdapter
            // The adapter's list is cleared and refilled in place rather than replaced.
            adapter.items.clear()
            adapter.items.addAll(messageMap.values)
            adapter.notifyDataSetChanged()
        }
    }

    // ── the names the helper classes use ────────────────────────────────

    val messages get() = messageMap

    suspend fun sendTextMessage(text: String) {
        binding.activityChatFantasyRoomInputEditText.setText("")
        viewModel.setEnabled(true)
        requestSendTextTask(text)
        viewModel.setEnabled(false)
    }

    /** Resends a message that failed (ChatMessageActionHandler). */
    suspend fun removeMessage(item: ChatRoomResponseEntity.ChatRoomItemEntity) {
        refreshMessageList()
        sendTextMessage(item.msg ?: "")
    }

    fun setInputEnabled(enabled: Boolean) {
        binding.activityChatFantasyRoomSendButton.isEnabled = enabled
    }

    /** Sends the chosen name; the dialog opens again when that fails (ChatDialogCallback 1). */
    suspend fun setNickname(nickname: String) {
        showProgressDialog(false)
        val success = requestSetNicknameTask(nickname)
        delay(500)
        if (success) {
            dismissProgressDialog()
        } else {
            dismissProgressDialog()
            showSetNicknameDialog()
        }
    }

    /** Loads the next older page (ChatRecyclerScrollListener 0). */
    fun requestOlderMessages() {
        lifecycleScope.launch { requestChatDetailTask() }
    }

    // ── 常數 ─────────────────────────────────────────────────────────────
    companion object {
        @JvmField
        val ZERO = 0

        // 每頁載入的訊息筆數
        private const val CHAT_DETAIL_PAGE_SIZE = 20

        /**
         * Only used to build the input hint.
         */
        private const val MESSAGE_MAX_LENGTH = 25

        /**
         * Compared with result.code in the ERROR branch of requestSendTextTask.
         */
        private const val TOKEN_EXPIRED_CODE = -101

    }

    /**
     * Declared last but assigned first in onCreate; every API call and every message item built
     * here uses it as the target id.
     */
    var targetUserNo: String = ""
}
