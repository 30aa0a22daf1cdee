/*
 * Shows one timeline post, named by the INPUT_STRING_DYNAMIC_NO extra, with its replies below it
 * and a text box for answering. onCreate inflates the layout and checks that every required child
 * view exists. It passes TimelineDetailObserver instances, told apart by an integer, to the view
 * model's like, detail, reply-list and reply results and to the login data. It then builds one
 * RecyclerView from four adapters and requests the detail. onRefresh reloads the whole post, while
 * onLoadMore asks only for more replies and passes the current message value, which may be null.
 */
package com.seldenor.activity.timeline

import app.ui.common.CompositeAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.camera.camera2.internal.l2_2
import androidx.compose.foundation.u_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import com.seldenor.R
import com.seldenor.webservice.api.dynamic.TimelineItemEntity
import com.seldenor.webservice.api.dynamic.TimelineReplyItemEntity
import com.seldenor.activity.timeline.viewmodel.TimelineDetailViewModel
import com.seldenor.data.login.LoginRepository
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.google.android.material.button.MaterialButton
import app.chat.list.ChatListFantasyDelegate
import kotlinx.coroutines.delay
import paging.LoadingViewType
import refresh.RefreshListener
import timeline.ReplyAdapter
import timeline.TimelineItemAdapter
import views.ViewFinder as ViewLookup
class TimelineDetailActivity : BaseActivity(), RefreshListener, TextWatcher {
    // The views of binding under the names the observer and the click listener use.
    val messageInput get() = binding.a_4 as EditText
    val openVipButton get() = binding.b as MaterialButton
    val recyclerView get() = binding.c as CustomRecyclerView
    val sendMessageLayout get() = binding.e as ConstraintLayout
    val toolbar get() = binding.f as Toolbar

    companion object {
        const val REQUEST_NONE = 0
    }

    lateinit var binding: l2_2
    lateinit var viewModel: TimelineDetailViewModel
    /**
     * Read once from the intent in onCreate. Every later !! on it relies on onCreate having passed
     * the empty check.
     */
    var dynamicNo: String? = null
    var message: String? = null
    /**
     * This list and messages are val and are handed by reference to TimelineItemAdapter and
     * ReplyAdapter. Whatever fills them changes the very lists those adapters hold.
     */
    val previewPhotos: ArrayList<TimelineItemEntity> = ArrayList()
    val messages: ArrayList<TimelineReplyItemEntity> = ArrayList()
    /**
     * headerItem and loadingItem are the last two adapters in the composite list. onLoadMore flips
     * their flags before each reply-page request.
     */
    val headerItem: LoadingViewType = LoadingViewType()
    val loadingItem: ChatListFantasyDelegate = ChatListFantasyDelegate(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(R.layout.activity_timeline_detail, null, false)

        // Returns Nothing, so it can end each elvis below. A lookup that yields null aborts
        // onCreate with an exception naming the missing resource, so the layout must contain every
        // one of these ids.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val inputEditText = ViewLookup.findChildViewById(R.id.activityTimelineDetail_inputEditText, rootView) as EditText?
            ?: missingView(R.id.activityTimelineDetail_inputEditText)
        val openVipButton = ViewLookup.findChildViewById(R.id.activityTimelineDetail_openVipButton, rootView) as MaterialButton?
            ?: missingView(R.id.activityTimelineDetail_openVipButton)
        // The result is discarded; the lookup only enforces that the preview photo container is
        // present.
        ViewLookup.findChildViewById(R.id.activityTimelineDetail_previewPhotoContainer, rootView) as FragmentContainerView?
            ?: missingView(R.id.activityTimelineDetail_previewPhotoContainer)
        val customRecyclerView = ViewLookup.findChildViewById(R.id.activityTimelineDetail_recyclerView, rootView) as CustomRecyclerView?
            ?: missingView(R.id.activityTimelineDetail_recyclerView)
        val sendButton = ViewLookup.findChildViewById(R.id.activityTimelineDetail_sendButton, rootView) as MaterialButton?
            ?: missingView(R.id.activityTimelineDetail_sendButton)
        val sendMessageLayout = ViewLookup.findChildViewById(R.id.activityTimelineDetail_sendMessageLayout, rootView) as ConstraintLayout?
            ?: missingView(R.id.activityTimelineDetail_sendMessageLayout)
        val toolbar = ViewLookup.findChildViewById(R.id.activityTimelineDetail_toolbar, rootView) as Toolbar?
            ?: missingView(R.id.activityTimelineDetail_toolbar)
        val rootLayout = rootView as ConstraintLayout

        // The shared l2_2 names its first view a_4, which this screen reads as the text field, so
        // the root is not passed.
        binding = l2_2(inputEditText, openVipButton, customRecyclerView, sendButton, sendMessageLayout, toolbar)
        setContentView(rootLayout)

        setupRefreshView(R.id.activityTimelineDetail_recyclerView)

        dynamicNo = intent.getStringExtra("INPUT_STRING_DYNAMIC_NO")

        // A null or empty id finishes the activity and returns before the view model is assigned
        // or any observer or request is set up.
        if (dynamicNo.isNullOrEmpty()) {
          finish()

          return
        }

        // Looks the view model up under the provider's default key for its class
        val viewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = TimelineDetailViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = viewModelProvider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass) as TimelineDetailViewModel
        viewModel.likeResult.observe(this, TimelineDetailObserver(this, 2))
        viewModel.detailResult.observe(this, TimelineDetailObserver(this, 3))
        viewModel.replyListResult.observe(this, TimelineDetailObserver(this, 4))
        viewModel.replyResult.observe(this, TimelineDetailObserver(this, 0))
        LoginRepository.initData.observe(this, TimelineDetailObserver(this, 1))

        // Loading is shown before the first request; refreshAfterDelay holds the matching
        // hideLoading.
        showLoading()

        (binding.f as Toolbar).setNavigationOnClickListener(TimelineDetailClickListener(this,
            0))

        val recyclerView: RecyclerView = binding.c as CustomRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        // With the item animator cleared, list updates apply without RecyclerView's default change
        // animations.
        recyclerView.itemAnimator = null

        // The adapters go to CompositeAdapter in this order: the post, its replies, headerItem,
        // then loadingItem.
        val adapters = ArrayList<Any>()
        adapters.add(TimelineItemAdapter(
                previewPhotos,
                true,
                u_2(
                        11,
                        this,
                        recyclerView
                )
        ))
        adapters.add(ReplyAdapter(
                messages,
                TimelineActionHandler(
                    this,
                    1
                )
        ))
        adapters.add(headerItem)
        adapters.add(loadingItem)

        recyclerView.adapter = CompositeAdapter(
                this,
                adapters
        )

        (binding.a_4 as EditText).addTextChangedListener(this)
        (binding.d as MaterialButton).setOnClickListener(TimelineDetailClickListener(
            this,
            1))
        (binding.b as MaterialButton).setOnClickListener(TimelineDetailClickListener(
            this,
            2))

        // The !! holds because the empty check above returned early otherwise.
        viewModel.requestTimelineDetailTask(dynamicNo!!)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        return
    }

    /**
     * The button in d is enabled and shown only for non-blank text. For example, "   " has length
     * 3 but is blank, so the button is disabled and gone. "ok" enables and shows it. A null
     * editable counts as length 0.
     */
    override fun afterTextChanged(editable: Editable?) {
        val length: Int = editable?.length ?: 0

        val isContentAvailable: Boolean = length > 0 && editable?.isBlank() == false

        (binding.d as MaterialButton).isEnabled = isContentAvailable

        if(isContentAvailable) {
            (binding.d as MaterialButton).setVisible()
        } else {
            (binding.d as MaterialButton).setGone()
        }
    }

    /**
     * Shows loading and repeats the full detail request with the same id that onCreate used.
     */
    override fun onRefresh() {
        showLoading()
        viewModel.requestTimelineDetailTask(dynamicNo!!)
    }

    /**
     * Marks headerItem as loading and clears loadingItem.hasItems before requesting the next
     * replies, so the two flags change before the result arrives.
     */
    override fun onLoadMore() {
        headerItem.isLoading = true
        loadingItem.hasItems = false
        viewModel.requestTimelineDetailReplyListTask(dynamicNo!!, message)
    }

    // Hides the loading indicator after a short delay
    suspend fun refreshAfterDelay() {
        // As a suspend function this must run in a coroutine. The 300 ms delay suspends without
        // blocking the main thread, then the indicator is hidden.
        delay(300L)

        hideLoading()
    }

}
