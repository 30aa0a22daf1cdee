/*
 * Shows a swipeable stack of user cards whose loading waits on a granted fine-location permission
 * and a location fix. onResume checks the permission. When it is granted and nothing is loaded
 * yet, a single-update location request feeds saveLocation, and either HomeLocationCallback or a
 * delayed last-location read then calls requestUserListTask. That method pages through LobbyApi
 * with nextPageToken and builds the SwipeCardLayoutManager and CardAdapter on the first shown
 * page. Like and dislike actions lock swiping, send attentionAdd through ProfileApiClient, rewind
 * the card on failure and unlock through setupActionButtons. The users list, nextPageToken and
 * binding are shared by all these coroutines, and the check "users empty and token null" decides
 * when a fresh first-page load starts.
 */
package com.seldenor.activity.home.card

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.seldenor.R
import com.seldenor.activity.chat.list.ChatListActionHandler
import com.seldenor.activity.call.ObserverAdapter
import com.seldenor.activity.home.boom.BoomMsgDialogFragment
import com.seldenor.activity.home.viewmodel.HomeNavigationViewModel
import com.seldenor.data.AppSettingsState
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.helper.ChatMarkerJ
import com.seldenor.helper.RefreshableCallback
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.ui.swipecard.SwipeCardLayoutManager
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setInvisible
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.lobby.LobbyApi
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import com.seldenor.webservice.api.profile.ProfileApiClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.button.MaterialButton
import app.ui.base.BaseFragment
import databinding.CallViewBindings
import dialog.AlertDialogBuilder
import paging.LoadingViewType
import androidx.core.content.ContextCompat as ContextPermissions
import app.swipecard.SwipeCardHelper
import app.swipecard.SwipeCardListener
import app.swipecard.SwipeCardTouchListener
import unnamed.Status
import views.ViewFinder
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.seldenor.webservice.ResponseEntity
import com.seldenor.activity.home.card.CardPermissionDialogListener as PermissionDeniedDialogListener
import com.seldenor.activity.home.card.CardActionClickListener as CardSettingButtonListener

/**
 * Serves as its own layout manager's card listener; reloadCards and onActionRefreshLobbyList are
 * the two ways other code restarts loading.
 */
class CardFragment: BaseFragment(), SwipeCardListener, RefreshableCallback, ChatMarkerJ {

    /**
     * Its text value works as a stop signal: the like and dislike paths write an empty string when
     * the swiped card's voice is playing, and the observer registered in onViewCreated receives
     * it.
     */
    val viewModel: HomeNavigationViewModel by viewModels(CardActivityProvider(this))
    /**
     * Assigned in onViewCreated; before that every call through it is skipped by the safe calls.
     */
    private var locationClient: FusedLocationProviderClient? = null //位置相關類別
    /**
     * With numUpdates set to 1, each requestLocationUpdates call delivers at most one fix, so
     * every pass through processLocationFromGoogleApi asks for one fresh location.
     */
    private val locationRequest by lazy {
        LocationRequest().apply {
            fastestInterval = 1000                // 最快更新頻率
            interval = 3000
            maxWaitTime = 5000
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            numUpdates = 1
            smallestDisplacement = 100f           // 最小位移公尺數
        }
    }
    /**
     * A single lazily created instance, so onStop removes the same callback object that
     * processLocationFromGoogleApi registered.
     */
    private val locationCallback by lazy { HomeLocationCallback() }
    /**
     * When true, the next denial without rationale skips the explanation dialog once and the flag
     * is cleared again; nothing in this class sets it to true.
     */
    var rationaleDenialHandlered = false
    /**
     * Filled only when onCreateView finds every required child view; all later access goes through
     * safe calls.
     */
    @JvmField
    var binding: CallViewBindings? = null
    /**
     * Built once by requestUserListTask when the recycler has no adapter, so rewinds and swipe
     * locks do nothing before the first shown page.
     */
    var cardLayoutManager: SwipeCardLayoutManager? = null

    /**
     * The same list instance is handed to CardAdapter, so loads change it in place and then notify
     * the adapter rather than replacing it.
     */
    @JvmField
    val userList = ArrayList<UserSimpleEntity>()
    val users get() = userList
    /**
     * null means the next load is a first page that replaces users; a non-null value is sent to
     * LobbyApi.card to append the following page, and "-1" stops the empty-page retry.
     */
    var nextPageToken: String? = null
    /**
     * Only its isLoading flag is touched here, cleared when a later page fails.
     */
    private val loadState = LoadingViewType()
    private val pendingLocations = Collections.synchronizedList(ArrayList<Any>().toMutableList())
    private var boomDialog: BoomMsgDialogFragment? = null

    companion object {
        /**
         * Only index 0 is read, for the rationale check in onRequestPermissionsResult.
         */
        val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    // 收到位置更新時保存經緯度，清單為空時再載入卡片
    inner class HomeLocationCallback : LocationCallback() {
        /**
         * Receives the single fix of locationRequest and runs on the main looper it was registered
         * with.
         */
        override fun onLocationResult(locationResult: LocationResult) {
            val lastLocation = locationResult.lastLocation
            lifecycleScope.launch {
                // A result without a location skips the save and the 600 ms wait but still reaches
                // the load check below.
                if (lastLocation != null) {
                    saveLocation(lastLocation.latitude, lastLocation.longitude)
                    delay(600)
                }
                // Skips the load once a page has filled users or set a token, so it does not
                // repeat a load already made by the delayed last-location path.
                if (users.isEmpty() && nextPageToken == null) {
                    requestUserListTask()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the registration spans the fragment's whole life
        // rather than its view's.
        BroadcastReceiverHelper.register(this)
    }

    // XML繪製完成後執行，一般用來實作事件監聽、資料顯示
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the host activity; it exists before onResume calls checkLocationPermission,
        // because onViewCreated always runs earlier in the fragment lifecycle.
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        // Observed with viewLifecycleOwner so the observer goes away with the view;
        // CardVoiceStopHandler receives every text change, including the empty strings written on
        // swipe.
        viewModel.text.observe(viewLifecycleOwner) { CardVoiceStopHandler(this).invoke(it) }
    }

    override fun onDestroy() {
        BroadcastReceiverHelper.unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the layout root must be a FrameLayout or the cast further
        // down throws ClassCastException.
        val view = inflater.inflate(R.layout.fragment_card, container, false)
        // 依序檢查必要的子View，缺少時以該ID回報錯誤
        var missingId = R.id.fragmentCard_backIconLottieAnimationView
        val backIconLottieAnimationView = ViewFinder.findChildViewById(missingId, view) as LottieAnimationView?
        if (backIconLottieAnimationView != null) {
            missingId = R.id.fragmentCard_cardLayout
            val cardLayout = ViewFinder.findChildViewById(missingId, view) as ConstraintLayout?
            if (cardLayout != null) {
                missingId = R.id.fragmentCard_cardRecyclerView
                val cardRecyclerView = ViewFinder.findChildViewById(missingId, view) as CustomRecyclerView?
                if (cardRecyclerView != null) {
                    missingId = R.id.fragmentCard_dislikeButton
                    val dislikeButton = ViewFinder.findChildViewById(missingId, view) as LottieAnimationView?
                    if (dislikeButton != null) {
                        missingId = R.id.fragmentCard_iconImageView
                        // This view, like the location title, message button and no-data texts
                        // further in, only has to exist; it is not passed to CallViewBindings.
                        if ((ViewFinder.findChildViewById(missingId, view) as ImageView?) != null) {
                            missingId = R.id.fragmentCard_likeButton
                            val likeButton = ViewFinder.findChildViewById(missingId, view) as LottieAnimationView?
                            if (likeButton != null) {
                                missingId = R.id.fragmentCard_locationDisableContentTextView
                                val locationDisableContentTextView = ViewFinder.findChildViewById(missingId, view) as TextView?
                                if (locationDisableContentTextView != null) {
                                    missingId = R.id.fragmentCard_locationDisableLayout
                                    val locationDisableLayout = ViewFinder.findChildViewById(missingId, view) as ConstraintLayout?
                                    if (locationDisableLayout != null) {
                                        missingId = R.id.fragmentCard_locationDisableTitleTextView
                                        if ((ViewFinder.findChildViewById(missingId, view) as TextView?) != null) {
                                            missingId = R.id.fragmentCard_locationOpenSettingButton
                                            val locationOpenSettingButton = ViewFinder.findChildViewById(missingId, view) as MaterialButton?
                                            if (locationOpenSettingButton != null) {
                                                missingId = R.id.fragmentCard_messageButton
                                                if ((ViewFinder.findChildViewById(missingId, view) as LottieAnimationView?) != null) {
                                                    missingId = R.id.fragmentCard_noDataContentTextView
                                                    if ((ViewFinder.findChildViewById(missingId, view) as TextView?) != null) {
                                                        missingId = R.id.fragmentCard_noDataLayout
                                                        val noDataLayout = ViewFinder.findChildViewById(missingId, view) as ConstraintLayout?
                                                        if (noDataLayout != null) {
                                                            missingId = R.id.fragmentCard_noDataSettingButton
                                                            val noDataSettingButton = ViewFinder.findChildViewById(missingId, view) as MaterialButton?
                                                            if (noDataSettingButton != null) {
                                                                missingId = R.id.fragmentCard_noDataTitleTextView
                                                                if ((ViewFinder.findChildViewById(missingId, view) as TextView?) != null) {
                                                                    val root = view as FrameLayout
                                                                    binding = CallViewBindings(
                                                                        root,
                                                                        backIconLottieAnimationView,
                                                                        cardLayout,
                                                                        cardRecyclerView,
                                                                        dislikeButton,
                                                                        likeButton,
                                                                        locationDisableContentTextView,
                                                                        locationDisableLayout,
                                                                        locationOpenSettingButton,
                                                                        noDataLayout,
                                                                        noDataSettingButton
                                                                    )
                                                                    // Both BaseFragment members are assigned only on
                                                                    // this success path, after binding is set, so a
                                                                    // throw leaves them untouched.
                                                                    rootView = root
                                                                    contentViewId = R.id.fragmentCard_cardLayout
                                                                    return root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the error
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 200 is handled; any other result, including the 202 used for the Play
        // services error dialog, just goes to super.
        if (requestCode == 200) {
            checkLocationPermission()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not checked and only the first result is read, which matches
        // locationPermissions holding a single entry.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 透過google api更新位置
            processLocationFromGoogleApi()
        } else if (!shouldShowRequestPermissionRationale(locationPermissions[0])) { //不嚮應權限
            // Reached on a denial for which Android reports no rationale to show; a set flag
            // suppresses the dialog for this one result and is reset.
            if (rationaleDenialHandlered) {
                rationaleDenialHandlered = false
            } else {
                // The activity null check comes first so requireActivity cannot throw; a finishing
                // activity gets no dialog.
                if (activity == null || requireActivity().isFinishing) return
                val builder = AlertDialogBuilder(requireActivity())
                builder.setMessage(R.string.SeldeNor_string00000238)
                builder.setPositiveButton(R.string.SeldeNor_string00000236, PermissionDeniedDialogListener(this)).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from settings or a dialog re-checks the permission
        // and, if nothing is loaded, restarts the location-then-load sequence.
        checkLocationPermission()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the pending single update; the waiting coroutine in processLocationFromGoogleApi
        // belongs to lifecycleScope and ends only when the fragment is destroyed.
        locationClient?.removeLocationUpdates(locationCallback)
    }

    override fun reloadCards() {
        // Loads with whatever nextPageToken holds, so it fetches the next page unless the token is
        // null.
        showLoading()
        requestUserListTask()
    }

    // 檢查位置權限
    private fun checkLocationPermission() {
        val permissionCheck = ContextPermissions.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        // 判斷權限
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // With the permission granted the location panel is hidden, and a load starts only
            // when users is empty and no token exists, so resuming with cards already shown does
            // nothing more.
            binding?.let { it.locationDisableLayout.setGone() }
            if (users.isEmpty() && nextPageToken == null) {
                showLoading()
                processLocationFromGoogleApi()
            }
        } else {
            hideLoading()
            // Every "##" in the message template is replaced by the app name.
            val content = getStringRes(R.string.SeldeNor_string00000230).replace("##", getStringRes(R.string.app_name))
            binding?.let { it.locationDisableContentTextView.text = content }

            // 無權限
            binding?.let {
                it.locationDisableLayout.setVisible()
                // Mode 0 is used for the location panel's button and mode 1 for the no-data
                // panel's button in showNoDataLayout; CardSettingButtonListener decides what each
                // mode does.
                binding?.let { current ->
                    current.locationOpenSettingButton.setOnClickListener(CardSettingButtonListener(this, 0))
                }
            }
            // Clearing the token lets a later grant pass the reload check while users is empty,
            // and makes that load a first-page replace.
            nextPageToken = null
        }
    }

    // 透過google api更新位置
    private fun processLocationFromGoogleApi() {

        // Play services must report SUCCESS before the fused client is used; otherwise Google's
        // resolution dialog is shown with request code 202.
        val errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        if (errorCode == ConnectionResult.SUCCESS) {
            lifecycleScope.launch {
                // Registered on the main looper, so HomeLocationCallback's work starts on the UI
                // thread.
                locationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())

                // 等待位置更新後再取得最後位置
                delay(10000)
                // Whether the last-location task succeeds, fails or yields null, the list is still
                // requested after 600 ms, so cards can load without a saved fix.
                locationClient?.lastLocation?.addOnCompleteListener { task ->
                    lifecycleScope.launch {
                        if (task.isSuccessful) {
                            task.result?.let {
                                saveLocation(it.latitude, it.longitude)
                            }
                        }

                        delay(600)

                        // Same check as in HomeLocationCallback, so this load is skipped when the
                        // callback's load has already filled users or set a token.
                        if (users.isEmpty() && nextPageToken == null) {
                            requestUserListTask()
                        }
                    }
                }
            }
         } else {
            // getErrorDialog can return null for codes that have no resolution, hence the safe
            // call.
            GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 202)?.show()
        }
    }

    private fun saveLocation(latitude: Double, longitude: Double) {
        // Stored as a (latitude, longitude) Pair in AppSettingsState.lastLocation; the same two
        // numbers are also passed as strings to a_2.b() through i and j.
        val location = Pair(latitude, longitude)
        androidx.compose.ui.graphics.layer.a_2.b().i(latitude.toString())
        androidx.compose.ui.graphics.layer.a_2.b().j(longitude.toString())
        AppSettingsState.lastLocation.value = location
    }

    // 恢復滑卡並設定卡片按鈕事件
    private fun setupActionButtons() {
        // Undoes the swipe lock that requestLikeTask and requestDislikeTask set at their start;
        // every branch inside their coroutines ends by calling this.
        cardLayoutManager?.helper?.canSwipeLeft = true
        cardLayoutManager?.helper?.canSwipeRight = true

        binding?.let {
            // Modes 0 and 1 here replace the modes 2 and 3 that requestUserListTask installs when
            // the cards are first shown.
            it.dislikeButton.setOnClickListener(
                CardSwipeButtonListener(this, it.dislikeButton, 0)
            )
        }
        binding?.let {
            it.likeButton.setOnClickListener(
                CardSwipeButtonListener(this, it.likeButton, 1)
            )
        }
    }

    /**
     * True while a like or pass request runs: requestLikeTask and requestDislikeTask lock both
     * swipe directions until setupActionButtons unlocks them, and the buttons ignore taps then.
     */
    fun isBusy(): Boolean = cardLayoutManager?.helper?.let { !it.canSwipeLeft || !it.canSwipeRight } ?: false

    // 自定義按鈕滑卡Dislike
    fun requestDislikeTask(index: Int) {
        // Both overlays on the top card are zeroed first, so neither like nor dislike image stays
        // visible on the outgoing card.
        cardLayoutManager?.topView?.findViewById<View>(R.id.adapterCardItem_likeImageView)?.alpha = 0f
        cardLayoutManager?.topView?.findViewById<View>(R.id.adapterCardItem_dislikeImageView)?.alpha = 0f
        // Swiping stays locked until setupActionButtons runs after the request, so no second swipe
        // can start while attentionAdd is pending.
        cardLayoutManager?.helper?.canSwipeLeft = false
        cardLayoutManager?.helper?.canSwipeRight = false

        // index must be a valid position in users; an out-of-range value throws
        // IndexOutOfBoundsException.
        val item = users[index]

        // A disliked card keeps showBack true with canBack false, while a liked card clears both.
        item.showBack = true
        item.canBack = false
        if (item.isVoicePlaying) {
            viewModel.text.value = ""
        }
        // Without a userNo the method unlocks swiping and returns before any API call.
        val yourId = item.userNo ?: return setupActionButtons()
        lifecycleScope.launch {
            // Sends 0 as the second argument, where requestLikeTask sends 1.
            val resource = ProfileApiClient().attentionAdd(yourId, 0, 0).result()
            when (resource.status) {
                // Success leaves the stack as it is; both failure kinds rewind the last swiped
                // card and report the error before swiping is unlocked.
                Status.SUCCESS -> {
                }
                Status.FAILURE -> {
                    cardLayoutManager?.rewind()
                    showError(resource.errorType!!, true)
                }
                Status.ERROR -> {
                    cardLayoutManager?.rewind()
                    showErrorDialog(resource.message, resource.code)
                }
            }

            setupActionButtons()
        }
    }

    // 自定義按鈕滑卡Like
    fun requestLikeTask(index: Int) {
        cardLayoutManager?.topView?.findViewById<View>(R.id.adapterCardItem_likeImageView)?.alpha = 0f
        cardLayoutManager?.topView?.findViewById<View>(R.id.adapterCardItem_dislikeImageView)?.alpha = 0f
        cardLayoutManager?.helper?.canSwipeLeft = false
        cardLayoutManager?.helper?.canSwipeRight = false
        // Unlike dislike, both the liked card and the one after it lose canBack and showBack.
        val item = users[index]
        item.apply {
            canBack = false
            showBack = false
        }
        users.getOrNull(index + 1)?.canBack = false
        users.getOrNull(index + 1)?.showBack = false
        if (item.isVoicePlaying) {
            viewModel.text.value = ""
        }

        // A user for whom isAttention() is true, or without a userNo, unlocks swiping and returns
        // before any API call.
        if (item.isAttention) return setupActionButtons()
        val yourId = item.userNo ?: return setupActionButtons()

        lifecycleScope.launch {
            val resource = ProfileApiClient().attentionAdd(yourId, 1, 0).result()
            when (resource.status) {
                Status.SUCCESS -> {
                }
                Status.FAILURE -> {
                    cardLayoutManager?.rewind()
                    showError(resource.errorType!!, true)
                    setupActionButtons()
                    return@launch // 結束launch()協程
                }
                Status.ERROR -> {
                    cardLayoutManager?.rewind()
                    showErrorDialog(resource.message, resource.code)
                    setupActionButtons()
                    return@launch // 結束launch()協程
                }
            }

            // 取得統一結構後的ResponseEntity
            val responseEntity = resource.data
            // A success without a body, or without data inside it, only unlocks swiping.
            if (responseEntity == null) {
                setupActionButtons()
                return@launch // 結束launch()協程
            }

            val responseData = responseEntity.data
            if (responseData == null) {
                setupActionButtons()
                return@launch // 結束launch()協程
            }

            // A match opens BoomMsgDialogFragment unless one is already added; attentionMsgBox,
            // false when absent, becomes the dialog's can-close argument.
            if (responseData.match == true) {
                val canClose = responseData.attentionMsgBox ?: false
                if (boomDialog?.isAdded != true) {
                    // An instance that is kept but no longer added is removed synchronously first,
                    // so the new dialog does not share its tag with a stale fragment in
                    // childFragmentManager.
                    if (boomDialog != null) {
                        childFragmentManager.beginTransaction().apply {
                            remove(boomDialog!!)
                            commitNowAllowingStateLoss()
                        }
                    }
                    boomDialog = BoomMsgDialogFragment().apply {
                        onDismissCallback = {}
                        arguments = Bundle().apply {
                            putBoolean("INPUT_BOOLEAN_CAN_CLOSE", canClose)
                            putInt("INPUT_INT_MODE", 1)
                            putString("INPUT_STRING_ATTENTION_USER_NO", yourId)
                        }
                    }
                    boomDialog!!.show(childFragmentManager, BoomMsgDialogFragment::class.java.simpleName)
                }
            }

            // After 500 ms, likeCD decides the back-icon state; the affected entry is users at
            // helper.swipedCount, or index 0 when the helper is null.
            delay(500)
            if (responseData.likeCD == null) {
                cardLayoutManager?.let { manager ->
                    users.getOrNull(manager.helper?.swipedCount ?: 0)?.canBack = false
                    binding?.let { it.backIconLottieAnimationView.setGone() }
                }
            }
            val like = responseData.likeCD
            // A positive cooldown rewinds the card onto the stack, shows the back icon and formats
            // ts seconds as hours:minutes, e.g. ts 3725 gives "01:02"; hours are not wrapped, so
            // 90000 gives "25:00". A non-null likeCD with ts of 0 or less changes nothing.
            if (like != null && like.ts > 0) {
                cardLayoutManager?.let { manager ->
                    users.getOrNull(manager.helper?.swipedCount ?: 0)?.canBack = true
                    binding?.let { it.backIconLottieAnimationView.setVisible() }
                }
                cardLayoutManager?.rewind()

                val ts = like.ts
                val minuted = ts / 60 % 60
                val hour = ts / 3600
                // Locale.US keeps ASCII digits whatever the device locale is.
                val timeText = String.format(Locale.US, "%02d:%02d", hour, minuted)

                context?.let { context ->
                    androidx.compose.ui.draw.h_2(
                        context,
                        like.title,
                        like.description,
                        timeText,
                        like.showMore == true,
                        androidx.compose.foundation.r_2(13, like.showMoreUrl, context)
                    )
                }
            }
            // Reached after every successful response, match or not, to unlock swiping.
            setupActionButtons()
        }
    }

    // 隱藏like動畫(back icon)
    fun hideLikeAnimation(item: UserSimpleEntity) {
        // Acts only on a card still marked canBack: it clears both flags, hides the back icon and
        // rewinds the stack.
        if (item.canBack) {
            item.canBack = false
            item.showBack = false
            binding?.let { it.backIconLottieAnimationView.setGone() }
            cardLayoutManager?.rewind()
        }
    }

    // 下載卡片使用者清單
    fun requestUserListTask() {
        lifecycleScope.launch {
            val resource = LobbyApi().card(nextPageToken).result()
            // Loading and the location panel are hidden before the status is examined, so every
            // outcome leaves them off.
            hideLoading()
            binding?.let { it.locationDisableLayout.setGone() }
            when (resource.status) {
                Status.SUCCESS -> {
                    val responseEntity = resource.data as ResponseEntity<List<UserSimpleEntity>>? // 取得統一結構後的ResponseEntity
                    if (responseEntity == null) return@launch
                    val users = responseEntity.data // 取得回傳的資料
                    if (users == null) return@launch
                    for (user in users) {
                        // Every fetched user starts with canBack and showBack true; on a first
                        // page the top card's showBack is then cleared.
                        user.canBack = true
                        user.showBack = true
                    }

                    // 下一頁用Token為空時重新載入清單
                    if (nextPageToken == null) {
                        users.getOrNull(0)?.showBack = false
                        this@CardFragment.users.clear()
                        this@CardFragment.users.addAll(users)
                        // An empty first page ends in the no-data panel and returns before
                        // nextPageToken is stored, so the token stays null.
                        if (this@CardFragment.users.isEmpty()) {
                            showNoDataLayout()
                            return@launch
                        }
                    } else {
                        this@CardFragment.users.addAll(users)
                    }
                    nextPageToken = responseEntity.nextParams

                    // An empty later page with a token other than "-1" fetches again at once, e.g.
                    // an empty page returning token "t1" calls card("t1"); a non-empty page or
                    // "-1" falls through to the UI setup.
                    if (users.isEmpty() && nextPageToken != "-1") {
                        requestUserListTask()
                    } else {
                        binding?.let { binding ->
                            // 設定按鈕外觀
                            val defaultSpeed = 1.5f
                            val minProgress = 0.1f
                            binding.dislikeButton.let {
                                it.setVisible()
                                it.speed = defaultSpeed
                                it.setMinAndMaxProgress(minProgress, 1f)
                                // Modes 2 and 3 are the first listeners for these buttons;
                                // setupActionButtons later swaps them for 0 and 1.
                                it.setOnClickListener(CardSwipeButtonListener(this@CardFragment, it, 2))
                            }
                            binding.likeButton.let {
                                it.setVisible()
                                it.speed = defaultSpeed
                                it.setMinAndMaxProgress(minProgress, 1f)
                                it.setOnClickListener(CardSwipeButtonListener(this@CardFragment, it, 3))
                            }

                            // 回復按鈕
                            binding.backIconLottieAnimationView.let {
                                // The back button is tied to the list's first card, and its
                                // visibility follows that card's showBack, which a first page sets
                                // to false.
                                val item = this@CardFragment.users.getOrNull(0)
                                if (item != null) {
                                    it.speed = defaultSpeed
                                    it.setMinAndMaxProgress(minProgress, 1f)
                                    if (item.showBack) it.setVisible() else it.setInvisible()
                                    it.setOnClickListener(CardItemClickListener(this@CardFragment, it, item, 0))
                                } else {
                                    it.setInvisible()
                                }
                            }
                        }
                        binding?.cardRecyclerView?.let { cardRecyclerView ->
                            if (cardRecyclerView.adapter == null) {
                                val context = cardRecyclerView.context
                                val manager = SwipeCardLayoutManager()
                                manager.scaleStackedCards = true
                                manager.loadRequested = false
                                manager.cardListener = this@CardFragment
                                val helper = SwipeCardHelper()
                                helper.cards = ArrayList<Any?>()
                                helper.canSwipe = true
                                helper.isReady = true
                                helper.isDismissing = false
                                helper.isDragging = false
                                helper.canSwipeLeft = true
                                helper.canSwipeRight = true
                                helper.lastSwipeTime = 0L
                                helper.touchListener = SwipeCardTouchListener(helper)
                                helper.layoutManager = manager
                                // The 6 dp touch slop is converted to pixels for the screen
                                // density, e.g. 12 px at density 2.0.
                                helper.touchSlop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics)
                                manager.helper = helper
                                manager.swipeLimit = 1
                                cardLayoutManager = manager
                                cardRecyclerView.layoutManager = manager
                                // With no item animator, notifyDataSetChanged redraws the stack
                                // without default change animations.
                                cardRecyclerView.itemAnimator = null
                                nextPageToken == "-1"
                                // The adapter gets the field list itself; the !! cannot fail
                                // because the helper and its touch listener were assigned just
                                // above.
                                cardRecyclerView.adapter = CardAdapter(this@CardFragment.users, cardLayoutManager?.helper?.touchListener!!, ChatListActionHandler(1, cardRecyclerView, this@CardFragment))
                            } else {
                                cardRecyclerView.adapter?.notifyDataSetChanged()
                            }
                        }

                        showContentView()
                    }
                }
                Status.FAILURE -> {
                    // A first-page failure calls showError with false; a later-page failure passes
                    // true and also clears loadState.isLoading.
                    if (nextPageToken == null) {
                        showError(resource.errorType!!, false)
                    } else {
                        showError(resource.errorType!!, true)
                        loadState.isLoading = false
                    }
                }
                Status.ERROR -> {
                    // API errors show a dialog on any page, and clear the loading flag only for a
                    // later page.
                    showErrorDialog(resource.message, resource.code)
                    if (nextPageToken != null) {
                        loadState.isLoading = false
                    }
                }
            }
        }
    }

    fun showNoDataLayout() {
        // Hides both the card and location panels before showing the no-data panel with its mode 1
        // button.
        hideLoading()
        binding?.let { it.cardLayout.setGone() }
        binding?.let { it.locationDisableLayout.setGone() }
        binding?.let {
            it.noDataLayout.setVisible()
            binding?.let { current ->
                current.noDataSettingButton.setOnClickListener(CardSettingButtonListener(this, 1))
            }
        }
    }

    override fun onActionRefreshLobbyList() {
        // Clearing users and the token makes the next load a first-page replace, and detaching the
        // adapter makes requestUserListTask build a new layout manager and adapter.
        users.clear()
        nextPageToken = null
        showLoading()
        binding?.let { it.noDataLayout.setGone() }
        lifecycleScope.launch {
            binding?.let { it.cardRecyclerView.adapter = null }
            delay(1000)
            requestUserListTask()
        }
    }
}
