/*
 * Sets up process-wide services when the app starts and runs a background polling loop that turns
 * server heartbeat responses into local state changes. onCreate starts Adjust, Firebase,
 * install-referrer handling, a network-change callback and an HTTP response cache. It also
 * registers the application for activity callbacks so that Adjust sees pause and resume.
 * startHeartBeatTask must be called separately. It loops on ChatApi().listen(), updates
 * LoginRepository and AppSettingsState from the returned events, may open an incoming-call screen,
 * and republishes each heartbeat through the main thread and heartBeatEvents.
 */
package com.seldenor

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.http.HttpResponseCache
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.graphics.layer.a_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.MutableLiveData
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.seldenor.data.AppSettingsState
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.helper.NetworkChangeCallback
import com.seldenor.receiver.install.InstallRefererHelper
import com.seldenor.webservice.api.call.CallingCheckEntity
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.HeartBeatEntity
import com.seldenor.webservice.api.init.InitEntity
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.seldenor.webservice.RemoteConfigFetchCallback
import com.seldenor.webservice.RemoteConfigUpdateListener
import app.dispatch.TaggedRunnable
import java.io.File
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

/** One store for the process, however many times the application object is made. */
private val Context.settingsStore by preferencesDataStore(name = "settings")

open class SeldeNorApplication : Application(), Application.ActivityLifecycleCallbacks {
    val viewModelStore = MutableLiveData<HeartBeatEntity>()
    /**
     * Holds the loop started by startHeartBeatTask; the loop cancels itself through this reference
     * when it stops.
     */
    private var heartBeatJob: Job? = null
    /**
     * Counts consecutive failed heartbeat requests; any successful response sets it back to zero,
     * so only an unbroken run of failures can end the loop.
     */
    private var heartBeatFailures = 0

    val heartBeatEvents = MutableSharedFlow<HeartBeatEntity>()

    /** The app's preferences store; InstallRefererHelper keeps the reported referrer there. */
    val dataStore: DataStore<Preferences> get() = settingsStore
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()

        Adjust.initSdk(AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production"))
        registerActivityLifecycleCallbacks(this)

        a_2.b().d = this

        // Launched on GlobalScope, so the referrer connection is not bound to any activity or view
        // model lifecycle.
        val launchScope = GlobalScope
        launchScope.launch {
            InstallRefererHelper.startConnection(this@SeldeNorApplication)
        }

        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // The cast allows null, and the callback is only registered when the service is available;
        // it is notified about networks offering internet capability.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager?.registerNetworkCallback(networkRequest, NetworkChangeCallback(this, 0))

        FirebaseApp.initializeApp(this)
        // Chat hosts from Remote Config: fetched now, and again on each realtime update.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigFetchCallback(remoteConfig, 0)::onComplete)
        remoteConfig.addOnConfigUpdateListener(RemoteConfigUpdateListener(remoteConfig))

        try {
            // 128 * 1024 * 1024 = 134,217,728 bytes (128 MiB) in the cache directory; on
            // IOException the trace is printed and startup continues without a response cache.
            HttpResponseCache.install(
                File(cacheDir, "svga-cache"),
                128L * 1024 * 1024
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun startHeartBeatTask() {
        val launchScope = GlobalScope
        // A later home starts the loop again; the one held here stops first, so one loop polls.
        heartBeatJob?.cancel()
        heartBeatJob = launchScope.launch {
            // init() runs once before the first listen(); every iteration afterwards creates a
            // fresh ChatApi.
            ChatApi().init()
            while (true) {
                val response = ChatApi().listen()
                val networkState = response.toResult()
                // Ordinal 0 is a successful response, 1 and 2 are failures.
                when (networkState.status.ordinal) {
                    0 -> {
                        heartBeatFailures = 0
                        // A successful status carrying code -999 ends polling: the job is
                        // cancelled and the loop exits before any event in that response is
                        // processed.
                        if (networkState.code == -999) {
                            heartBeatJob?.cancel(null)
                            heartBeatFailures = 0
                            break
                        }

                        val heartBeatEntity = networkState.data as HeartBeatEntity?
                        if (heartBeatEntity != null) {
                            val heartData = heartBeatEntity.data
                            if (heartData != null) {
                                val visibleEvents = heartData.events.filter {
                                    when (it.task) {
                                        "chat" -> {
                                            // For chat events the uId is split on "-" and its
                                            // first part is compared with the logged-in user's
                                            // number, so "42-7" matches user "42".
                                            val receiverId = it.uId?.split("-")?.getOrNull(0)
                                            receiverId != null && receiverId == LoginRepository.loginInfo?.userNo
                                        }
                                        "point" -> it.uId == LoginRepository.loginInfo?.userNo
                                        "dynamicNoticeUnread", "fanSunRead" -> it.userNO == LoginRepository.loginInfo?.userNo
                                        else -> true
                                    }
                                }

                                // Any number of contactUs events in one batch raises the reply
                                // flag once, through a_2 and AppSettingsState.hasContactUsReply.
                                val contactUsEvents = heartData.events.filter { it.task == "contactUs" }
                                if (contactUsEvents.isNotEmpty()) {
                                    a_2.b().g(true)
                                    AppSettingsState.hasContactUsReply.postValue(true)
                                }

                                visibleEvents.filter { it.task == "point" }.forEach {
                                    AppSettingsState.refreshState.postValue(it.point)
                                }
                                // Honey and integral updates apply only when initEntity already
                                // exists; each matching event replaces the whole entity with a
                                // copy, so with several events the last one's value wins.
                                heartData.events.filter { it.task == "honey" }.forEach { event ->
                                    LoginRepository.initEntity?.let {
                                        LoginRepository.initEntity = it.copy(honey = event.honey)
                                    }
                                }
                                heartData.events.filter { it.task == "integral" }.forEach { event ->
                                    LoginRepository.initEntity?.let {
                                        LoginRepository.initEntity = it.copy(integral = event.integral)
                                    }
                                }
                                visibleEvents.filter { it.task == "fanSunRead" }.forEach { event ->
                                    val currentFans = LoginRepository.initEntity?.fans
                                    // The list keeps its size by dropping the last non-empty
                                    // picture and appending the new one: ["a", "", "b"] with
                                    // fansPic "c" becomes ["a", "c"]. A null fansPic becomes ""
                                    // and is removed, so the list shrinks by one. Each event reads
                                    // initEntity after the previous event's update, so several
                                    // events build on each other.
                                    val avatarList = ArrayList<String>().apply {
                                        addAll(currentFans?.pic?.filterNotNull() ?: emptyList())
                                        removeIf { it.isEmpty() }
                                        removeLastOrNull()
                                        add(event.fansPic ?: "")
                                        removeIf { it.isEmpty() }
                                    }
                                    LoginRepository.initEntity?.let {
                                        LoginRepository.initEntity = it.copy(fans = InitEntity.FansInfoEntity(event.count, avatarList))
                                    }
                                }

                                // Only the first call event is handled. The incoming-call screen
                                // opens when hasInitFlag() is true, or when callHoney is present
                                // and isLevelAtLeast(callHoney) holds; otherwise the call is
                                // ignored.
                                heartData.events.filter { it.task == "call" }.firstOrNull()?.let { callEvent ->
                                    val checkEntity = CallingCheckEntity(
                                        callEvent.callHoney,
                                        callEvent.callNO,
                                        callEvent.callTimeOutSec,
                                        callEvent.callType,
                                        callEvent.userInfo,
                                    )
                                    if (LoginRepository.hasInitFlag() || (checkEntity.callHoney != null && LoginRepository.isLevelAtLeast(checkEntity.callHoney))) {
                                        AppNavigationHelper.startIncomingCall(
                                            this@SeldeNorApplication,
                                            callEvent.userNO!!,
                                            callEvent.callType,
                                            checkEntity,
                                        )
                                    }
                                }

                                // Reached only when the heartbeat carries data; nextTs is handed
                                // to a_2.b().h.
                                a_2.b().h(heartBeatEntity.nextTs)
                            }

                            // Whenever the response parsed to a HeartBeatEntity, even one with
                            // null data, the entity is posted to the main thread as a
                            // TaggedRunnable and also passed to heartBeatEvents.
                            mainHandler.post(TaggedRunnable(21, this@SeldeNorApplication, heartBeatEntity))
                            heartBeatEvents.emit(heartBeatEntity)
                        }
                        // With only a 1 ms pause, the pace of successful polling is set by how
                        // long each listen() call takes to return.
                        delay(1L)
                    }
                    1, 2 -> {
                        // Failures 1 to 100 each wait 6 s, about 600 s in total. The 101st
                        // consecutive failure cancels the job and resets the counter.
                        if (heartBeatFailures >= 100) {
                            heartBeatJob?.cancel(null)
                            heartBeatFailures = 0
                            break
                        }
                        heartBeatFailures++
                        delay(6000L)
                    }
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
    /**
     * Only pause and resume do work; they tell Adjust about foreground changes for every activity
     * in the app.
     */
    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }
    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }
}
