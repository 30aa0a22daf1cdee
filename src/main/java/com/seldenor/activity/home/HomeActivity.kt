/*
 * Hosts the home screen: a tab layout over several fragment containers and a toolbar whose menu
 * items depend on the selected tab. onCreate checks and binds the views, registers broadcast
 * receivers, passes its launch intent to onNewIntent, sets Crashlytics keys, removes or hides the
 * container fragments in one transaction and calls requestInit, which refreshes the stored init
 * entity from the server; onStart repeats that refresh on every later start. Menu visibility is
 * recomputed in onPrepareOptionsMenu, so a change to the tab or to hasNewNotification needs
 * invalidateOptionsMenu before it shows. HomeAction items in dialogQueue are performed one at a
 * time by dismissNextDialog.
 */
package com.seldenor.activity.home

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.InsetDrawable
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import app.billing.BillingManager
import com.seldenor.SeldeNorApplication
import com.seldenor.R
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.activity.timeline.TimelineGridActivity
import com.seldenor.activity.timeline.TimelineNotificationActivity
import com.seldenor.activity.call.ObserverAdapter
import com.seldenor.activity.home.boom.BoomMsgDialogFragment
import com.seldenor.activity.home.HomeCallback as HomeLiveDataCallback
import com.seldenor.activity.home.UploadRealPicAction as RealAuthAction
import com.seldenor.activity.home.ReadAllConfirmListener as ChatReadAllCallback
import com.seldenor.activity.home.boom.BoomVoiceMsgFragment
import com.seldenor.activity.home.boost.BoostDialogFragment
import com.seldenor.activity.home.boost.SuperBoostDialogFragment
import com.seldenor.activity.home.viewmodel.HomeNavigationViewModel
import com.seldenor.data.AppSettingsState
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.helper.ChatMarker
import com.seldenor.helper.ChatMarkerHandler
import com.seldenor.helper.ChatMarkerListener
import com.seldenor.receiver.fcm.entity.FirebaseMessageDataEntity
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.call.CallApi
import com.seldenor.webservice.api.init.InitApi2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.app.ActivityCompat as ActivityPermissions
import dialog.AlertDialogBuilder
import androidx.appcompat.app.AlertDialog as AppDialog
import kotlinx.coroutines.launch
import me.leolin.shortcutbadger.ShortcutBadger
import utils.AppUtils
import views.ViewFinder as ViewLookup
import java.util.Calendar
import java.util.concurrent.ConcurrentLinkedDeque
import unnamed.Status

class HomeActivity : BaseActivity(), ChatMarker, ChatMarkerListener, ChatMarkerHandler {

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun isDifferentDay(oldTime: Long, newTime: Long): Boolean {
            val oldCal = Calendar.getInstance().apply { timeInMillis = oldTime }
            val newCal = Calendar.getInstance().apply { timeInMillis = newTime }
            return oldCal[Calendar.YEAR] != newCal[Calendar.YEAR] ||
                    oldCal[Calendar.MONTH] != newCal[Calendar.MONTH] ||
                    oldCal[Calendar.DATE] != newCal[Calendar.DATE]
        }

        @JvmStatic
        fun showBoomDialog(activity: HomeActivity, canClose: Boolean) {
            if (activity.boomDialogFragment?.isAdded != true) {
                if (activity.boomDialogFragment == null) {
                    activity.boomDialogFragment = BoomMsgDialogFragment().apply {
                        onDismissCallback = {}
                        arguments = Bundle().apply {
                            putBoolean("INPUT_BOOLEAN_CAN_CLOSE", canClose)
                        }
                    }
                }
                activity.boomDialogFragment?.show(
                    activity.supportFragmentManager,
                    BoomMsgDialogFragment::class.java.simpleName
                )
            }
        }
    }

    val viewModel by viewModels<HomeNavigationViewModel>()
    lateinit var binding: androidx.appcompat.widget.t2_2

    /**
     * Selects the bell icon with a dot in onPrepareOptionsMenu; it is cleared when the timeline
     * notification item is opened.
     */
    var hasNewNotification = false

    lateinit var exoPlayer: androidx.media3.exoplayer.ExoPlayer

    /**
     * True only until the first onStart, which skips its refresh because onCreate has already
     * called requestInit.
     */
    var isFirstStart = true

    /**
     * Cached by showBoomDialog so the same fragment instance is reused across calls.
     */
    var boomDialogFragment: BoomMsgDialogFragment? = null

    var boostDialogFragment: BoomVoiceMsgFragment? = null

    var activeDialog: AppDialog? = null

    /**
     * Last real-auth dialog; showRealAuthDialog checks whether it is still showing so that a
     * second one is not stacked on top.
     */
    @JvmField
    var alertDialog: AppDialog? = null

    /**
     * Tab selected in onCreate; at the default 0 the first tab is selected.
     */
    var initialTabIndex: Int = 0

    /**
     * Time of the back press that last showed the exit toast; at 0 the first press always shows
     * the toast instead of closing.
     */
    var lastBackPressTime = 0L

    @JvmField
    var isResumed = true

    /**
     * Pending home actions; dismissNextDialog polls from the front, so actions added at the tail
     * run in insertion order.
     */
    val dialogQueue = ConcurrentLinkedDeque<HomeAction>()

    /**
     * Any positive count puts a yellow badge on tab 3, and zero or a negative count removes it;
     * the count itself is not set on the badge, so 1 and 40 look the same.
     */
    fun updateNotificationBadge(unreadCount: Int) {
        if (unreadCount > 0) {
            (binding.b as TabLayout).getTabAt(3)?.apply {
                val notificationBadge = orCreateBadge
                notificationBadge?.apply {
                    backgroundColor = getColor(R.color.system_yellow)
                    isVisible = true
                }
            }
        } else {
            (binding.b as TabLayout).getTabAt(3)?.removeBadge()
        }
    }

    /**
     * Returns early while a previous real-auth dialog is still showing. All five views must exist
     * in the layout; an absent one throws NullPointerException naming the resource, even for views
     * not used further. Both buttons use RealAuthDialogClickListener with 0 for positive and 1 for
     * negative, and the shown dialog gets a rounded background inset 16 dp left and right and can
     * be cancelled by back or an outside touch.
     */
    fun showRealAuthDialog(action: RealAuthAction?) {
        val dialog = alertDialog
        if (dialog != null && dialog.isShowing) {
            return
        }
        val builder = AlertDialogBuilder(this)
        val view = layoutInflater.inflate(R.layout.dialog_app_alert_real_auth, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        ViewLookup.findChildViewById(R.id.dialogAppAlertRealAuth_iconImageView, view) as ImageView?
            ?: missingView(R.id.dialogAppAlertRealAuth_iconImageView)
        ViewLookup.findChildViewById(R.id.dialogAppAlertRealAuth_messageTextView, view) as TextView?
            ?: missingView(R.id.dialogAppAlertRealAuth_messageTextView)
        val negativeButton =
            ViewLookup.findChildViewById(R.id.dialogAppAlertRealAuth_negativeButton, view) as MaterialButton?
                ?: missingView(R.id.dialogAppAlertRealAuth_negativeButton)
        val positiveButton =
            ViewLookup.findChildViewById(R.id.dialogAppAlertRealAuth_positiveButton, view) as MaterialButton?
                ?: missingView(R.id.dialogAppAlertRealAuth_positiveButton)
        ViewLookup.findChildViewById(R.id.dialogAppAlertRealAuth_titleTextView, view) as TextView?
            ?: missingView(R.id.dialogAppAlertRealAuth_titleTextView)
        val layout = view as ConstraintLayout
        builder.setView(layout)
        positiveButton.setOnClickListener(HomeDialogClickListener(0, this, action))
        negativeButton.setOnClickListener(HomeDialogClickListener(1, this, action))
        val shownDialog = builder.show()
        shownDialog.window?.let { window ->
            val drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_white_round_16)
            window.setBackgroundDrawable(InsetDrawable(drawable, 16.dpToPx(), 0, 16.dpToPx(), 0))
        }
        shownDialog.setCancelable(true)
        shownDialog.setCanceledOnTouchOutside(true)
        alertDialog = shownDialog
    }

    /**
     * A non-empty fragment back stack is popped first; the double-press rule applies only when it
     * is empty. Example: presses at 10000 ms and 11500 ms show the toast and then call
     * finishAffinity; a second press at 12100 ms would show the toast again. A gap of exactly 2000
     * ms still closes.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
            return
        }
        // A second press within two seconds closes the app
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            Toast.makeText(this, R.string.SeldeNor_string00000235, Toast.LENGTH_SHORT).show()
            lastBackPressTime = System.currentTimeMillis()
            return
        }
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every view below is checked before the binding is built, so a layout change that drops
        // any of these ids throws NullPointerException at launch with the resource name.
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        ViewLookup.findChildViewById(R.id.activityHome_cardFragment, view) as FragmentContainerView?
            ?: missingView(R.id.activityHome_cardFragment)
        ViewLookup.findChildViewById(R.id.activityHome_chatListFragment, view) as FragmentContainerView?
            ?: missingView(R.id.activityHome_chatListFragment)
        val layout = view as CoordinatorLayout
        ViewLookup.findChildViewById(R.id.activityHome_lobbyFragment, view) as FragmentContainerView?
            ?: missingView(R.id.activityHome_lobbyFragment)
        ViewLookup.findChildViewById(R.id.activityHome_otherFragment, view) as FragmentContainerView?
            ?: missingView(R.id.activityHome_otherFragment)
        val tabLayout = ViewLookup.findChildViewById(R.id.activityHome_tabLayout, view) as TabLayout?
            ?: missingView(R.id.activityHome_tabLayout)
        val tabLobbyImageView = ViewLookup.findChildViewById(R.id.activityHome_tabLobbyImageView, view) as ImageView?
            ?: missingView(R.id.activityHome_tabLobbyImageView)
        ViewLookup.findChildViewById(R.id.activityHome_timelineFragment, view) as FragmentContainerView?
            ?: missingView(R.id.activityHome_timelineFragment)
        val toolbar = ViewLookup.findChildViewById(R.id.activityHome_toolbar, view) as MaterialToolbar?
            ?: missingView(R.id.activityHome_toolbar)
        val toolbarTitleTextView =
            ViewLookup.findChildViewById(R.id.activityHome_toolbarTitleTextView, view) as TextView?
                ?: missingView(R.id.activityHome_toolbarTitleTextView)
        binding = androidx.appcompat.widget.t2_2(layout, tabLayout, tabLobbyImageView, toolbar, toolbarTitleTextView, 19)
        setContentView(layout)

        // Paired with unregister in onDestroy, so the receivers stay registered for the whole life
        // of the activity, not only while it is visible.
        BroadcastReceiverHelper.register(this)

        // 電話號碼與會員ID
        val loginEntity = LoginRepository.getLoginInfo()
        // Absent login info or fields become empty strings, so the checks below always get a
        // non-null String.
        val mobile = loginEntity?.mobile ?: ""
        val userNo = loginEntity?.userNo ?: ""
        val crashlytics = FirebaseCrashlytics.getInstance()
        if (!mobile.isNullOrEmpty()) {
            crashlytics.setCustomKey("Phone", mobile)
        }
        if (!userNo.isNullOrEmpty()) {
            crashlytics.setUserId(userNo)
        }
        // 設備型號
        val model = Build.MODEL
        if (!model.isNullOrEmpty()) {
            crashlytics.setCustomKey("Model", model)
        }

        androidx.compose.ui.graphics.layer.a_2.b().a = true

        // Clears any unread count on the launcher icon once the home screen is created.
        ShortcutBadger.removeCount(this)

        androidx.compose.ui.graphics.layer.a_2.b().e = ""
        androidx.compose.ui.graphics.layer.a_2.b().h(0L)
        // The live polling starts from the reset timestamp; its events feed this screen's observers.
        (application as SeldeNorApplication).startHeartBeatTask()

        // These observers are tied to this activity's lifecycle, so they stop receiving after
        // onDestroy without manual removal.
        LoginRepository.initData.observe(this, ObserverAdapter(6, HomeLiveDataCallback(this, 0)))
        viewModel.pendingState.observe(this, HomeActivityObserver(this, 0))
        viewModel.text.observe(this, ObserverAdapter(6, HomeLiveDataCallback(this, 1)))
        (application as SeldeNorApplication).viewModelStore.observe(this, HomeActivityObserver(this, 1))
        AppSettingsState.refreshState.observe(this, HomeActivityObserver(this, 2))
        // Set tool bar
        setSupportActionBar(binding.d as MaterialToolbar)
        // The default title is cleared so only the separate title view shows text.
        setTitle("")
        // Set tab layout
        (binding.b as TabLayout).addOnTabSelectedListener(HomeTabSelectedListener(this))
        (binding.b as TabLayout).getTabAt(initialTabIndex)?.select()

        (binding.e_2 as TextView).text = getStringRes(R.string.SeldeNor_string00000439)
        // Shows the card fragment (tab 0, the first selection) and hides the four other containers in one
        // transaction; commitAllowingStateLoss does not throw if state was already saved, and this
        // change can then be lost on restore.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentById(R.id.activityHome_cardFragment)?.let {
            fragmentTransaction.show(it)
        }
        supportFragmentManager.findFragmentById(R.id.activityHome_lobbyFragment)?.let {
            fragmentTransaction.hide(it)
        }
        supportFragmentManager.findFragmentById(R.id.activityHome_chatListFragment)?.let {
            fragmentTransaction.hide(it)
        }
        supportFragmentManager.findFragmentById(R.id.activityHome_timelineFragment)?.let {
            fragmentTransaction.hide(it)
        }
        supportFragmentManager.findFragmentById(R.id.activityHome_otherFragment)?.let {
            fragmentTransaction.hide(it)
        }
        fragmentTransaction.commitAllowingStateLoss()
        // The launch intent goes through the same handler as later intents, so a notification or
        // deep link that starts the activity is acted on at creation; it runs after the tab
        // listener and the first tab are set, because that handler selects tabs through them.
        onNewIntent(intent)
        // First refresh of the init entity; onStart leaves this first start to this call.
        requestInit()

        // The player is stored in exoPlayer, which onStop and onDestroy both use, so it must be
        // built here before either can run.
        val playerBuilder = androidx.media3.exoplayer.ExoPlayer.Builder(this)
        playerBuilder.setWakeMode(androidx.media3.common.C.WAKE_MODE_LOCAL)
        val player = playerBuilder.build()
        player.addListener(HomeViewModelListener(this))
        exoPlayer = player
        // Paired with BillingManager.disconnect in onDestroy.
        BillingManager.connect(this, null, null)
        // Android 13 注册 Notification Channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asks for the notification permission with request code 127, whose result reaches
            // onRequestPermissionsResult. Channel "1" is created only if absent; once a channel
            // exists, the platform leaves its sound and importance to the user and ignores later
            // changes.
            ActivityPermissions.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 127)
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notificationManager.getNotificationChannel("1") == null) {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
                val mChannel = NotificationChannel(
                    "1",
                    "訊息通知",
                    NotificationManager.IMPORTANCE_HIGH
                )
                mChannel.description = ""
                mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes)
                mChannel.enableLights(true)
                mChannel.enableVibration(true)
                mChannel.lightColor = Color.GREEN
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(mChannel)
            }
        }
        // 電話通話檢查
        val prefs = androidx.compose.ui.graphics.layer.a_2.b()
        prefs.d()
        // Read with default false, so an absent key skips the incoming-call check.
        val needCheckCall: Boolean =
            (prefs.c as SharedPreferences).getBoolean("SHARED_PREFERENCES_BOOLEAN_NEED_CHECK_CALL", false)
        if (needCheckCall) {
            androidx.compose.ui.graphics.layer.a_2.b().k(false)
            lifecycleScope.launch {
                val callApi = CallApi()
                val response = callApi.callingCheck().body()
                // On success with data, a null caller number falls back to an empty string and a
                // null call type to 0 before the incoming-call screen opens; success without data
                // does nothing. Failure shows the server tip and error goes to the shared API
                // error handler.
                when (response.status) {
                    Status.SUCCESS -> {
                        val data = response.data?.data
                        if (data != null) {
                            val comingUserNo = data.userInfo?.userNO ?: ""
                            val comingType = data.callType ?: 0
                            AppNavigationHelper.startIncomingCall(this@HomeActivity, comingUserNo, comingType, data)
                        }
                    }
                    Status.FAILURE -> showErrorTip(response.tip, true)
                    Status.ERROR -> AppNavigationHelper.handleApiError(this@HomeActivity, response.code, response.message)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps repeated calls from stacking duplicate items; visibility is set
        // afterwards in onPrepareOptionsMenu.
        menu.clear()
        menuInflater.inflate(R.menu.menu_home_fragment, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Releases what onCreate set up: the broadcast receivers and the billing connection, and
        // sets back to false the flag that onCreate set to true.
        super.onDestroy()
        exoPlayer.release()
        androidx.compose.ui.graphics.layer.a_2.b().a = false
        BroadcastReceiverHelper.unregister(this)
        BillingManager.disconnect()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action.isNullOrEmpty()) {
            return
        }
        // Only these two actions are handled; a deep link with no data does nothing.
        when (intent.action) {
            "ACTION_DEEP_LINK" -> intent.data?.let { uri ->
                AppNavigationHelper.handleDeepLink(this, uri, false)
            }
            "ACTION_NOTIFICATION" -> {
                // Cancels every notification this app has posted before routing the tapped one.
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                notificationManager?.let {
                    it.cancelAll()
                }
                // The extra must hold a FirebaseMessageDataEntity; without it the non-null cast
                // throws.
                val serialMessageDataEntity =
                    intent.getSerializableExtra("INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY") as FirebaseMessageDataEntity
                val actionType = serialMessageDataEntity.getActionType()
                // "chat" selects tab 1 and "lobby" tab 0, other known types open screens or
                // dialogs, and an unknown type does nothing beyond the cancel above.
                when (actionType) {
                    "chat" -> {
                        // The tapped tab stays: the first init's default tab no longer moves it.
                        isResumed = false
                        (binding.b as TabLayout).getTabAt(1)?.select()
                    }
                    "dynamicDetail" -> AppNavigationHelper.openTimelineDetail(this, serialMessageDataEntity.getDynamicNO())
                    "productPoint" -> AppNavigationHelper.showDialog(this)
                    "productVip" -> AppNavigationHelper.openVipPurchase(this)
                    "profile" -> AppNavigationHelper.openProfile(this, serialMessageDataEntity.getFromMemberId())
                    "profileEdit" -> startActivity(Intent(this, ProfileActivity::class.java).apply {
                        putExtra("INPUT_BOOLEAN_OPEN_EDIT_PAGE", true)
                    })
                    "lobby" -> {
                        // The tapped tab stays: the first init's default tab no longer moves it.
                        isResumed = false
                        (binding.b as TabLayout).getTabAt(0)?.select()
                    }
                    "chatDialog" -> AppNavigationHelper.openChatRoom(this, serialMessageDataEntity.getFromMemberId())
                    "contactUs" -> AppNavigationHelper.openContactUs(1, this)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuHomeFragment_timelineNotificationItem -> {
                // Clears the dot flag and redraws the menu, and drops the tab 3 badge that
                // updateNotificationBadge added.
                hasNewNotification = false
                invalidateOptionsMenu()
                (binding.b as TabLayout).getTabAt(3)?.removeBadge()
                startActivity(Intent(this, TimelineNotificationActivity::class.java))
            }
            R.id.menuHomeFragment_timelineGridItem -> startActivity(Intent(this, TimelineGridActivity::class.java).apply {
                putExtra("INPUT_STRING_USER_NO", LoginRepository.getInitEntity()?.userNO)
                putExtra("INPUT_STRING_USER_NAME", LoginRepository.getInitEntity()?.nickname ?: "")
            })
            R.id.menuHomeFragment_chatReadAllItem -> {
                androidx.compose.ui.graphics.layer.a_2(this, null, getStringRes(R.string.SeldeNor_string00000252), 0,
                    null,
                    null,
                    null,
                    ChatReadAllCallback(this),
                    { dialog -> dialog.dismiss() },
                    null
                )
            }
            R.id.menuHomeFragment_boostItem -> {
                // The cost is the boost honey from the init entity; the balance is the integral
                // when the init flag is set, otherwise honey, each falling back to 0. Example:
                // cost 50 and balance 30 give a toast with the flag, or the super-boost dialog
                // without it; a balance of 50 or more opens the boost dialog. With no init entity
                // both are 0, so the boost dialog opens.
                val honey = LoginRepository.getInitEntity()?.boost?.honey ?: 0
                val userHoney = if (LoginRepository.hasInitFlag()) {
                    LoginRepository.getInitEntity()?.integral
                } else {
                    LoginRepository.getInitEntity()?.honey
                } ?: 0
                if (userHoney < honey) {
                    if (LoginRepository.hasInitFlag()) {
                        Toast.makeText(this, R.string.SeldeNor_string00000443, Toast.LENGTH_SHORT).show()
                    } else {
                        SuperBoostDialogFragment().show(supportFragmentManager, SuperBoostDialogFragment::class.java.simpleName)
                    }
                } else {
                    BoostDialogFragment().show(supportFragmentManager, BoostDialogFragment::class.java.simpleName)
                }
            }
        }
        // Every branch falls through to super, so handled items return the base result rather than
        // true.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Boost shows only on tab 0 when the init entity's boost show flag is true, read-all only on
     * tab 1, and grid and notification items only on tab 3; on tab 2 or any other position all
     * four stay hidden. The bell shows a dot while hasNewNotification is true.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menuHomeFragment_boostItem).apply {
            isVisible = (binding.b as TabLayout).selectedTabPosition == 0 && LoginRepository.getInitEntity()
                ?.boost
                ?.show == true
        }
        menu.findItem(R.id.menuHomeFragment_chatReadAllItem).apply {
            isVisible = when ((binding.b as TabLayout).selectedTabPosition) {
                0 -> false
                1 -> true
                2 -> false
                3 -> false
                else -> false
            }
        }
        menu.findItem(R.id.menuHomeFragment_timelineGridItem).apply {
            isVisible = when ((binding.b as TabLayout).selectedTabPosition) {
                0 -> false
                1 -> false
                2 -> false
                3 -> true
                else -> false
            }
        }
        menu.findItem(R.id.menuHomeFragment_timelineNotificationItem).apply {
            setIcon(if (hasNewNotification) R.drawable.icon_nav_motion_bell_dot else R.drawable.icon_nav_motion_bell)
            isVisible = (binding.b as TabLayout).selectedTabPosition == 3
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results, including request code 127 from onCreate, to the shared permission
        // callback dispatcher after the base class has handled them.
        AppUtils.dispatchPermissionCallbacks(requestCode, permissions, grantResults, this)
    }

    override fun onStart() {
        super.onStart()
        // Refreshes init data each time the activity comes back to the foreground.
        if (!isFirstStart) {
            requestInit()
        } else {
            isFirstStart = false
        }
    }

    override fun onStop() {
        exoPlayer.stop()
        super.onStop()
    }

    fun requestInit() {
        // Runs on lifecycleScope, so the request is cancelled when the activity is destroyed. The
        // stored init entity is replaced only on success with code 1 and non-null nested data; any
        // other success code or null data leaves it unchanged. Failure shows the tip and error
        // goes to the shared handler.
        lifecycleScope.launch {
            val initApi2 = InitApi2()
            val response = initApi2.info().body()
            val code = response.code
            when (response.status) {
                Status.SUCCESS -> {
                    if (code == 1) {
                        response.data?.data?.let { data ->
                            LoginRepository.setInitEntity(data)
                        }
                    }
                }
                Status.FAILURE -> showErrorTip(response.tip, true)
                Status.ERROR -> {
                    AppNavigationHelper.handleApiError(this@HomeActivity, code, response.message)
                }
            }
        }
    }
}
