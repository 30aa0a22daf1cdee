/*
 * Runs a contact form whose nickname and email fields, a reply-list button and a paged reply list
 * depend on the launch mode. Picked images fill `photoItems`, which feeds a horizontal photo
 * strip. Replies are fetched page by page into `replyItems` using `lastReplyId` as the cursor.
 * Image picks arrive through the `MediaPickerCallback` methods via `PhotoPickerHelper`, so
 * activity and permission results must be forwarded to it. Sending the form is done by
 * `uploadPhotoAndCheck`.
 */
package com.seldenor.activity.other

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.j_2
import androidx.compose.foundation.u_2
import androidx.compose.ui.graphics.layer.a_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import app.callback.MediaPickerCallback
import app.callback.PhotoPickerHelper
import com.seldenor.R
import com.seldenor.activity.other.adapter.ContactUsItemEntity
import com.seldenor.activity.other.adapter.ContactUsAdapter as ContactUsReplyAdapter
import com.seldenor.activity.other.adapter.ItemViewType as PhotoItemViewType
import com.seldenor.data.AppSettingsState
import com.seldenor.databinding.ActivityContactUsBinding
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.contact.ContactUsApi
import app.ui.common.CompositeAdapter
import kotlinx.coroutines.launch
import unnamed.Status

class ContactUsActivity : BaseActivity(), MediaPickerCallback {

    /**
     * Read lazily from the launch intent. A missing extra gives `DEFAULT_MODE`, but a null intent
     * gives null, which also counts as non-default because every check uses `!= DEFAULT_MODE`.
     */
    val modeFlag = lazy {
        intent?.getIntExtra(ACTIVITY_PARAMS_MODE, DEFAULT_MODE)
    }
    /**
     * Built on first `getPresenter()` call, with this activity passed as both arguments.
     */
    private val presenter = lazy { PhotoPickerHelper(this, this, false) }

    lateinit var binding: ActivityContactUsBinding

    /**
     * Slot the next picked image fills. If it equals `photoItems.size` the image is appended; if
     * it is smaller, that photo is replaced. For example, size 2 and index 1 replaces the second
     * photo.
     */
    var photoIndex = 0
    val photoItems = ArrayList<Photo>()
    val replyItems = ArrayList<ContactUsItemEntity>()
    /**
     * Paging cursor for replies. Null means the first page, which clears `replyItems`; "-1" from
     * the server means there are no more pages.
     */
    var lastReplyId: String? = null
    @JvmField
    var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityContactUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The observation is tied to this activity as lifecycle owner.
        AppSettingsState.hasContactUsReply.observe(this, OtherFragmentDataObserver(this, 2))

        binding.activityContactUsToolbar.setNavigationOnClickListener(ClickHandler(this, 1))

        binding.activityContactUsNicknameEditText.run {
            if (modeFlag.value != DEFAULT_MODE) setGone() else setVisible()
        }

        binding.activityContactUsEmailEditText.run {
            if (modeFlag.value != DEFAULT_MODE) setGone() else setVisible()
        }

        // Keeps only the text after the last "##": "a##b" gives "b". A string with no "##" is used
        // whole.
        binding.activityContactUsUploadRuleTextView.text =
            getStringRes(R.string.SeldeNor_string00000005).split("##").last()

        binding.activityContactUsPhotoRecyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // `onGallery` and `onCompressed` change `photoItems` and then call
            // `notifyDataSetChanged` on this adapter.
            adapter = CompositeAdapter(context, arrayListOf(
                PhotoItemViewType(photoItems, u_2(7, this@ContactUsActivity, this))))
        }

        binding.activityContactUsSendButton.setOnClickListener(ClickHandler(this, 0))

        binding.activityContactUsReplyListButton.run {
            if (modeFlag.value != DEFAULT_MODE) {
                setVisible()
                setOnClickListener(ButtonClickHandler(0, this@ContactUsActivity, this))
            } else {
                setGone()
            }
        }

        binding.activityContactUsReplyRecyclerView.run {
            // The reply list starts hidden in both modes.
            setGone()
            layoutManager = LinearLayoutManager(this@ContactUsActivity)
            adapter = ContactUsReplyAdapter(replyItems, j_2(7, this, this@ContactUsActivity))
        }
    }

    /**
     * 请求客户联系我们回复列表
     */
    fun requestContactUsReplyListTask() {
        // Launched on `lifecycleScope`, so the request is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            val result = ContactUsApi().getReply(lastReplyId ?: "").body()
            when (result.status) {
                Status.SUCCESS -> result.data?.data?.let {
                    // 清除新回复状态
                    AppSettingsState.hasContactUsReply.value = false
                    a_2.b().g(false)
                    // A null cursor means loading from the start, so older rows are dropped. Later
                    // pages append.
                    if (null == lastReplyId) replyItems.clear()
                    // Flattens each entry into a type 0 row for the reply, flagged if follow-up
                    // items exist, followed by one type 1 row per request item.
                    it.list.forEach { entity ->
                        val reply = entity.requestItemEntity
                        // With three request items the indices are 0, 1 and 2 and `lastIndex` is
                        // 2, so only the third row gets `isLast`.
                        replyItems.add(ContactUsItemEntity(0, reply.dt, reply.desc, entity.reply.isNotEmpty()))
                        entity.reply.forEach { reqEntity ->
                            replyItems.add(ContactUsItemEntity(1, reqEntity.dt, reqEntity.content,
                                isLastItem = entity.reply.indexOf(reqEntity) == entity.reply.lastIndex,
                                link = reqEntity.link))
                        }
                    }
                    // The new cursor drives `hasMore`: "-1" turns off the adapter's loading
                    // footer.
                    lastReplyId = result.data?.nextParams
                    (lastReplyId != "-1").let { hasMore ->
                        binding.activityContactUsReplyRecyclerView.run {
                            (adapter as ContactUsReplyAdapter).run {
                                loadingState.isLoading = hasMore
                                notifyDataSetChanged()
                            }
                            // Set after every successful page. Its callback calls this method
                            // again, which then uses the updated `lastReplyId`.
                            setCustomRecyclerViewScrollListener { _, _ -> requestContactUsReplyListTask() }
                        }
                    }
                }
                // Server-side failure: the footer switches from loading to retry and the server's
                // message is shown. The nullable cast skips this when no adapter is set.
                Status.FAILURE -> {
                    (binding.activityContactUsReplyRecyclerView.adapter as ContactUsReplyAdapter?)?.run {
                        retryState.hasItems = true
                        loadingState.isLoading = false
                        notifyDataSetChanged()
                    }
                    showError(result.errorMessage, true)
                }
                // Same footer change as failure, but the code and message go to
                // `AppNavigationHelper`.
                Status.ERROR -> {
                    (binding.activityContactUsReplyRecyclerView.adapter as ContactUsReplyAdapter?)?.run {
                        retryState.hasItems = true
                        loadingState.isLoading = false
                        notifyDataSetChanged()
                    }
                    AppNavigationHelper.handleApiError(this@ContactUsActivity, result.code, result.message)
                }
            }
        }
    }

    fun getPresenter() = presenter.value

    override fun onCapture(localUri: Uri?) {}

    /**
     * Same slot rule as `onCompressed`: append when `photoIndex` equals the list size, otherwise
     * replace the URI at that index.
     */
    override fun onGallery(localUri: Uri?) {
        if (photoItems.size == photoIndex) photoItems.add(Photo(localUri))
        else photoItems[photoIndex].localUri = localUri
        binding.activityContactUsPhotoRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onDocument(localUri: Uri?) {}

    override fun onCompressed(localUri: Uri) {
        if (photoItems.size == photoIndex) photoItems.add(Photo(localUri))
        else photoItems[photoIndex].localUri = localUri
        binding.activityContactUsPhotoRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onCancel() = Unit

    override fun onPick(localUri: Uri?) = Unit

    override fun onFailed() = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the picker can finish a pending pick and call back into this activity.
        getPresenter().onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the picker can continue once permissions are answered.
        getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * Intent key for the mode. Any value other than `DEFAULT_MODE` hides nickname and email
         * and shows the reply-list button.
         */
        const val ACTIVITY_PARAMS_MODE = "INPUT_INT_CONTACT_US_MODE"
        const val DEFAULT_MODE = 0
    }
}
