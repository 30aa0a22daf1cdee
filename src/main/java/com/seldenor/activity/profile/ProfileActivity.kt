/*
 * Shows a user's profile screen, either the signed-in user's own or someone else's, and lets a
 * visitor follow, unfollow, chat with or block that user. onCreate reads the target user number
 * from the intent, builds the voice player and decor view, then calls requestUserProfileTask. A
 * fetched entity goes into MyProfileLiveData for the own profile or into profileLiveData
 * otherwise, and each observer stores it in userData and calls bindUserProfile to redraw every
 * section. Follow and unfollow results push a copy of userData with isAttention flipped into
 * profileLiveData, which runs the same rebind.
 */
package com.seldenor.activity.profile

import app.ui.common.AdapterItem
import app.ui.common.CompositeAdapter
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.draw.h_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseActivity
import coil.load
import com.seldenor.R
import com.seldenor.activity.chat.list.DispatchHandler
import com.seldenor.activity.home.boom.BoomMsgDialogFragment
import com.seldenor.data.MyProfileLiveData
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.helper.DataChangeCallback
import com.seldenor.helper.ReceiverCallback
import com.seldenor.helper.ReceiverListener
import com.seldenor.helper.AppNavigationHelper as UserActionHelper
import com.seldenor.util.extension.getResString
import com.seldenor.util.extension.md5Hex
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import unnamed.ApiResult
import com.seldenor.webservice.api.download.DownloadApi
import com.seldenor.webservice.api.profile.ProfileApiClient
import com.seldenor.webservice.api.profile.ProfileEntity
import com.google.android.flexbox.FlexboxLayoutManager
import databinding.ActivityProfileBinding
import app.player.alpha.AlphaPlayerController as ProfileDecorView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timeline.TimelineGridItemViewType as TimelineGridAdapter
import coil.transform.CircleCropTransformation as PhotoTransformation
import app.profile.adapter.ProfilePhotoViewType as PhotoViewType
import app.profile.adapter.ProfileTagViewType
import java.util.Locale

/**
 * Registers itself with BroadcastReceiverHelper in onCreate and unregisters in onDestroy, and
 * refetches the profile whenever onDataChanged is called.
 */
class ProfileActivity: BaseActivity(),
    ReceiverListener,
    DataChangeCallback,
    ReceiverCallback {

    /**
     * Carries another user's profile. The own profile is fed through the shared MyProfileLiveData
     * instead, though this observer is registered in both cases.
     */
    val profileLiveData = MutableLiveData<ProfileEntity>()

    /**
     * Comes from the launching intent. A null value counts as the own profile in isSelfProfile.
     */
    @JvmField var userNo: String? = null

    lateinit var binding: ActivityProfileBinding

    /**
     * Assigned only by the LiveData observers. The follow, chat and photo handlers that read it
     * are attached inside bindUserProfile, so they cannot run before the first profile arrives.
     */
    lateinit var userData: ProfileEntity

    /**
     * A one-shot flag. It opens the edit screen after the first own-profile delivery and is then
     * cleared, so later rebinds from MyProfileLiveData do not open it again.
     */
    var openEditPage: Boolean = false

    /**
     * Null only when onCreate returned early. The voice click handler does nothing in that case.
     */
    var player: ExoPlayer? = null

    var decorView: ProfileDecorView? = null

    val handler: DispatchHandler = DispatchHandler(this, Looper.getMainLooper(), 3)


    /**
     * Redraws every section from userData and runs on each LiveData emission, so it sets both the
     * shown and the hidden state of each view and re-attaches listeners instead of assuming
     * earlier state.
     */
    fun bindUserProfile() {

        val toolbar = binding.activityProfileToolbar

        val isSelf = this.isSelfProfile()

        val item = toolbar.menu.findItem(R.id.menuProfile_blockItem)

        // Block and report are offered only on other users' profiles.
        item.isVisible = !isSelf

        val item2 = toolbar.menu.findItem(R.id.menuProfile_reportItem)

        item2.isVisible = !isSelf

        toolbar.title = "${userData.nickname ?: ""}, ${userData.age ?: ""}"

        run {

            val recyclerView = binding.activityProfilePhotoRecyclerView

            // Swiping is turned off, so the left and right tap areas below are the only way to
            // page.
            recyclerView.isUserInputEnabled = false

            recyclerView.offscreenPageLimit = 3

            // On later binds a new PhotoViewType list replaces the adapter and the indicator
            // count is reset. The page callback is set up only when the adapter is first created.
            if(recyclerView.adapter != null) {

                recyclerView.adapter = CompositeAdapter(this, arrayListOf<AdapterItem>(
                    PhotoViewType().also { it.items = userData.pic }))

                binding.activityProfilePageIndicatorView.setCount(userData.pic.size)

                val adapter = recyclerView.adapter

                adapter!!.notifyDataSetChanged()

            } else {

                val item = PhotoViewType().also {

                    it.items = userData.pic
                }

                val dataList = arrayListOf<AdapterItem>(item)

                recyclerView.adapter = CompositeAdapter(this, dataList)

                binding.activityProfilePageIndicatorView.setCount(userData.pic.size)

                // Unregistering first keeps the callback from being attached twice to the same
                // pager.
                recyclerView.unregisterOnPageChangeCallback(pageChangeCallback)

                recyclerView.registerOnPageChangeCallback(pageChangeCallback)
            }
        }

        // Tapping the left or right side of the photo pager moves between photos.
        binding.activityProfileLeftView.setOnClickListener {

            val pager = binding.activityProfilePhotoRecyclerView

            // ViewPager2 clamps the target into range, so tapping left on the first photo leaves
            // the pager on photo 0.
            pager.currentItem = pager.currentItem - 1
        }

        binding.activityProfileRightView.setOnClickListener {

            val pager = binding.activityProfilePhotoRecyclerView

            pager.currentItem = pager.currentItem + 1
        }

        run {

            val name = userData.nickname ?: ""

            val age = userData.age ?: ""

            "$name, $age".also {

                binding.activityProfileNicknameAgeTextView.text = it
            }

            // Puts the confirm icon at the end of the name only when real is exactly true. Both
            // null and false show no icon.
            binding.activityProfileNicknameAgeTextView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if(userData.real == true) R.drawable.im_confirm else 0, 0)
        }

        run {

            // When there is no guardian, both views are hidden. With a guardian, an empty avatar
            // skips the image load and uses one decor drawable, and a non-empty avatar is loaded
            // through PhotoTransformation and uses the other.
            val hasGuardian = userData.guardian != null

            val avatar = userData.guardian?.pic ?: ""

            if(hasGuardian) {

                if(avatar.isEmpty()) {

                    binding.activityProfileFirstGuardianPhotoImageView.setGone()

                    binding.activityProfileFirstGuardianDecorImageView.setImageResource(2131230866)

                    binding.activityProfileFirstGuardianDecorImageView.setVisible()

                } else {

                    binding.activityProfileFirstGuardianPhotoImageView.setVisible()

                    binding.activityProfileFirstGuardianPhotoImageView.load(avatar) {

                        transformations(PhotoTransformation())
                    }

                    binding.activityProfileFirstGuardianDecorImageView.setImageResource(2131230867)

                    binding.activityProfileFirstGuardianDecorImageView.setVisible()
                }

                if(avatar.isNotEmpty()) binding.activityProfileFirstGuardianPhotoImageView.setVisible()

                binding.activityProfileFirstGuardianDecorImageView.setVisible()

                binding.activityProfileFirstGuardianDecorImageView.setOnClickListener {

                    // The guardian dialog opens only from the user's own profile. Taps on other
                    // profiles are ignored.
                    if(!isSelfProfile()) return@setOnClickListener

                    GuardianDialogFragment().show(this.supportFragmentManager, GuardianDialogFragment::class.java.simpleName)
                }

            } else {

                binding.activityProfileFirstGuardianPhotoImageView.setGone()

                binding.activityProfileFirstGuardianDecorImageView.setGone()
            }
        }

        binding.activityProfileZodiacTextView.text = userData.astro

        run {

            // The user number label is this string resource with userNO appended directly, with no
            // separator.
            val consNumber = getResString(R.string.SeldeNor_string00000087)

            "$consNumber${userData.userNO}".also {

                binding.activityProfileUserNoTextView.text = it
            }
        }

        run {

            val desc = userData.brief.body

            // The brief section is hidden when its path is null or empty.
            if(desc.isNullOrEmpty()) {

                binding.activityProfileBriefTitleTextView.setGone()

                binding.activityProfileBriefTextView.setGone()

            } else {

                binding.activityProfileBriefTitleTextView.setVisible()

                binding.activityProfileBriefTextView.setVisible()

                binding.activityProfileBriefTextView.text = userData.brief.body ?: ""
            }
        }

        // The let block returns Unit when the section is shown and null when the path is empty.
        // That way the elvis branch hides the section both when voiceBrief is null and when it has
        // no playable path.
        userData.voiceBrief?.let { voiceBrief ->

            val voice = userData.voiceBrief?.path

            if(!voice.isNullOrEmpty()) {

                binding.activityProfileVoiceInfoTitleTextView.setVisible()

                binding.activityProfileVoiceInfoLayout.setVisible()

                val sec = voiceBrief.sec

                val min = sec / 60

                // For example, sec 125 gives min 2 and ssec 5, which display as "02:05".
                val ssec = sec.mod(60)

                "%02d:%02d".format(min, ssec).also {

                    binding.activityProfileVoiceInfoDurationTextView.text = it
                }

                // The listener captures this voiceBrief, and each rebind replaces it with one
                // built from the latest data.
                binding.activityProfileVoiceInfoPlayImageView.setOnClickListener(onVoiceClickListener(voiceBrief))

                Unit

            } else {

                null
            }
        } ?: run {

            binding.activityProfileVoiceInfoTitleTextView.setGone()

            binding.activityProfileVoiceInfoLayout.setGone()
        }

        // Each of these rows is hidden through bindInfoText when its path is null or empty.
        bindInfoText(binding.activityProfileJobTitleTextView, binding.activityProfileJobTextView,
            userData.profession.body)

        bindInfoText(binding.activityProfileSportsTitleTextView, binding.activityProfileSportsTextView,
            userData.favoriteSport.body)

        bindInfoText(binding.activityProfileMovieTitleTextView, binding.activityProfileMovieTextView,
            userData.favoriteMovie.body)

        bindInfoText(binding.activityProfileMusicTitleTextView, binding.activityProfileMusicTextView,
            userData.favoriteMusic.body)

        bindInfoText(binding.activityProfileTravelTitleTextView, binding.activityProfileTravelTextView,
            userData.favoriteCountry.body)

        bindInfoText(binding.activityProfileFoodTitleTextView, binding.activityProfileFoodTextView,
            userData.favoriteFood.body)

        run {

            if(userData.keyword.isNullOrEmpty()) {

                binding.activityProfileKeywordTitleTextView.setGone()

                binding.activityProfileTagContainer.setGone()

            } else {

                binding.activityProfileKeywordTitleTextView.setVisible()

                binding.activityProfileTagContainer.setVisible()

                // A new flexbox manager and adapter are set on every bind, so the tags always
                // reflect the current keyword list.
                binding.activityProfileTagContainer.layoutManager = FlexboxLayoutManager(this@ProfileActivity)

                val adapters = arrayListOf<AdapterItem>()

                adapters.add(ProfileTagViewType().also { it.tags = userData.keyword })

                binding.activityProfileTagContainer.adapter = CompositeAdapter(this@ProfileActivity, adapters)
            }
        }

        run {

            if(userData.dynamicList.isNullOrEmpty()) {

                binding.activityProfileTimelineTitleTextView.setGone()

                binding.activityProfileTimelineRecyclerView.setGone()

            } else {

                binding.activityProfileTimelineTitleTextView.setVisible()

                binding.activityProfileTimelineRecyclerView.setVisible()

                // The timeline is a three-column grid. The lambda given to TimelineGridAdapter
                // refetches the whole profile.
                binding.activityProfileTimelineRecyclerView.layoutManager = GridLayoutManager(this@ProfileActivity, 3)

                val adapters = arrayListOf<AdapterItem>()

                adapters.add(TimelineGridAdapter(userData.dynamicList!!, isSelfProfile(), false) { _, _ ->

                    requestUserProfileTask()
                })

                binding.activityProfileTimelineRecyclerView.adapter = CompositeAdapter(this@ProfileActivity, adapters)
            }
        }

        run {

            // Distance appears only on another user's profile, and only when km is non-empty.
            if(!isSelfProfile() && !userData.km.isNullOrEmpty()) {

                binding.activityProfileDistanceTextView.setVisible()

                binding.activityProfileDistanceTextView.text = userData.km

            } else {

                binding.activityProfileDistanceTextView.setGone()
            }
        }

        // The edit button shows only on the own profile, and the follow and chat bar shows only on
        // others. These two conditions are exact opposites.
        binding.activityProfileEditButton.visibility = if(isSelfProfile()) View.VISIBLE else View.GONE

        binding.activityProfileEditButton.setOnClickListener {

            startActivity(Intent(this, EditProfileActivity::class.java))
        }

        binding.activityProfileActionBottomLayout.visibility = if(!isSelfProfile()) View.VISIBLE else View.GONE

        binding.activityProfileFollowButton.iconTint = ColorStateList.valueOf(
            this.getColor(if(userData.isAttention) R.color.system_red else R.color.white))

        // The lambda reads userData at tap time, so after a rebind it acts on the latest
        // isAttention value.
        binding.activityProfileFollowButton.setOnClickListener {

            if(userData.isAttention) {

                this.requestRemoveAttentionTask()

            } else {

                this.requestLikeTask()
            }
        }

        binding.activityProfileChatButton.setOnClickListener {

            this.handler.dispatchChatActivity(userNo)
        }
    }

    /**
     * Shows the loading state again before refetching. requestUserProfileTask hides it once any
     * result comes back.
     */
    override fun onReload() {

        showLoading()

        this.requestUserProfileTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityProfileBinding.inflate(this.layoutInflater)

        setContentView(binding.root)

        bindContentView(R.id.activityProfile_container)


        userNo = this.intent.getStringExtra("INPUT_STRING_USER_NO")

        openEditPage = this.intent.getBooleanExtra("INPUT_BOOLEAN_OPEN_EDIT_PAGE", false)

        // For this one user number the screen closes before the player, decor view, receiver or
        // observers are created, so decorView stays null.
        if(userNo == "AA12345678") {

            this.finish()

            return
        }

        // The player listener is attached before the player is published to the field, so the
        // first voice tap already has it.
        val exoPlayer = ExoPlayer.Builder(this).build()

        exoPlayer.addListener(ProfileVoicePlayerListener(this))

        player = exoPlayer

        decorView = ProfileDecorView(this, binding.activityProfileDecorLayout)

        BroadcastReceiverHelper.register(this)

        // On the own profile, updates made elsewhere to MyProfileLiveData also rebind this screen,
        // and they deliver the current value on observe.
        if(this.isSelfProfile()) {

            MyProfileLiveData.observe(this) { entity ->

                userData = entity ?: return@observe

                bindUserProfile()

                if(openEditPage) {

                    openEditPage = false

                    startActivity(Intent(this, EditProfileActivity::class.java))
                }
            }
        }

        profileLiveData.observe(this) { entity ->

            userData = entity

            bindUserProfile()
        }

        binding.activityProfileToolbar.also { bar ->

            bar.setNavigationOnClickListener { this.finish() }

            // Both items stay hidden until bindUserProfile decides whether the profile is the
            // user's own.
            bar.menu.findItem(R.id.menuProfile_blockItem).isVisible = false

            bar.menu.findItem(R.id.menuProfile_reportItem).isVisible = false

            // The block item asks here; the report item opens the report form through
            // ProfileMenuListener. Every click returns true, so it counts as handled.
            bar.setOnMenuItemClickListener { menuItem ->

                if(menuItem.itemId == R.id.menuProfile_blockItem) {

                    showBlockDialog()
                } else ProfileMenuListener(this).onMenuItemClick(menuItem)

                true
            }
        }

        // The first fetch. Its result reaches the screen only through the observers set up above.
        this.showLoading()

        this.requestUserProfileTask()
    }

    override fun onDestroy() {

        decorView?.release()

        // The voice ticker reads player!!, so it is stopped before the player is dropped.
        handler.removeMessages(0)

        player?.release()

        player = null

        BroadcastReceiverHelper.unregister(this)

        super.onDestroy()
    }

    override fun onDataChanged() {

        this.requestUserProfileTask()
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled if the activity is destroyed.
     * hideLoading runs for every status.
     */
    fun requestUserProfileTask() {

        lifecycleScope.launch {

            val result = ProfileApiClient().profile(userNo).result

            hideLoading()

            when(result.status) {

                ApiResult.Status.SUCCESS -> {

                    // A success with no data returns silently and leaves the current binding as it
                    // is.
                    val entity = result.response.data?.data ?: return@launch

                    // The entity is routed to the LiveData the active observer relies on. The own
                    // profile goes to the shared holder so that other observers of it update too.
                    if(isSelfProfile()) {

                        MyProfileLiveData.value = entity

                    } else {

                        this@ProfileActivity.profileLiveData.value = entity
                    }

                    // Only the first decor entry is used, and a missing or empty list skips decor
                    // playback.
                    val decor = entity.decor?.firstOrNull() ?: return@launch

                    // A null decorView counts as not cached.
                    val cacheCheck = decorView?.isVideoCached("decor", decor.path) ?: false

                    if(cacheCheck) {

                        decorView?.play("decor", decor.path)

                        return@launch
                    }

                    val targetUrl = decor.path

                    val directory = this@ProfileActivity.filesDir

                    // Naming the file from the md5 hex of the URL gives each decor URL its own
                    // stable file under filesDir.
                    val fileName = decor.path.md5Hex() + ".mp4"

                    val downloadResult = DownloadApi().downloadFile(targetUrl, directory, "decor", fileName)

                    // If the download fails, nothing plays and no error is shown.
                    if(downloadResult) decorView?.play("decor", decor.path)
                }

                ApiResult.Status.FAILURE ->
                    this@ProfileActivity.showNetworkError(result.errorType!!, true)

                ApiResult.Status.ERROR ->
                    UserActionHelper.handleApiError(this@ProfileActivity, result.code, result.message)
            }
        }
    }

    /**
     * Sends a follow request with 1 as its second argument, where unfollow sends 0. The result
     * then opens a match dialog, shows cooldown info, or marks the user as followed.
     */
    fun requestLikeTask() {

        lifecycleScope.launch {

            val targetUserNo = userData.userNO ?: ""

            val result = ProfileApiClient().attentionAdd(targetUserNo, 1, 1).result

            // The 500 ms pause comes before dismissProgress and before any result handling.
            delay(500)

            dismissProgress()

            when(result.status) {

                ApiResult.Status.SUCCESS -> {

                    val likeResponse = result.response.data?.data ?: return@launch

                    // On a match, a new BoomMsgDialogFragment is shown only if none is currently
                    // added. A stored instance that is no longer added is removed first, so
                    // dialogs do not stack.
                    if (likeResponse.match == true) {

                        // The dialog can be closed only when attentionMsgBox is exactly true.
                        val showDialog = true == likeResponse.attentionMsgBox

                        val f = boomMsgDialog

                        if (f == null || !f.isAdded) {

                            if (boomMsgDialog != null) {

                                supportFragmentManager.beginTransaction().remove(boomMsgDialog!!).commit()
                            }

                            BoomMsgDialogFragment().also {

                                it.onDismissCallback = { }

                                val params = Bundle()

                                params.putBoolean("INPUT_BOOLEAN_CAN_CLOSE", showDialog)

                                params.putInt("INPUT_INT_MODE", 1)

                                if (targetUserNo != null) {

                                    params.putString("INPUT_STRING_ATTENTION_USER_NO", targetUserNo)
                                }

                                it.arguments = params

                                boomMsgDialog = it

                                it.show(
                                    supportFragmentManager,
                                    BoomMsgDialogFragment::class.java.simpleName
                                )
                            }
                        }
                    }

                    val likeCD = likeResponse.likeCD

                    if (likeCD != null) {

                        // Reads ts as a seconds count. For example, ts 3725 gives hour 1 and min 2
                        // (3725 / 60 = 62, 62 % 60 = 2), which format as "01:02". A ts of 0 or
                        // less shows nothing.
                        if(likeCD.ts > 0L) {

                            val min = (likeCD.ts / 60) % 60

                            val hour = (likeCD.ts / 3600)

                            val time = "%02d:%02d".format(Locale.US, hour, min)

                            val action = likeCD.showMoreUrl

                            h_2(
                                this@ProfileActivity,
                                likeCD.title,
                                likeCD.description,
                                time,
                                likeCD.showMore == true
                            ) {

                                // The callback passes likeCD.action to ActionRouter with this
                                // activity.
                                ActionRouter.route(this@ProfileActivity, action)
                            }
                        }

                    } else {

                        // Only when likeCD is absent is the user marked as followed here. The copy
                        // in profileLiveData triggers the rebind that turns the follow icon red.
                        val item = userData.copy(isAttention = true)

                        profileLiveData.value = item

                        // userNo is non-null here because the follow button sits in the bar that
                        // is visible only when isSelfProfile is false, which requires a non-null
                        // userNo.
                        val likedUserNo = userNo!!

                        // The explicit broadcast carries the liked user number to
                        // BroadcastReceiverHelper under ACTION_LIKE.
                        val intent = Intent(this@ProfileActivity, BroadcastReceiverHelper::class.java)

                        intent.action = "ACTION_LIKE"

                        intent.putExtra("OUTPUT_STRING_USER_NO", likedUserNo)

                        sendBroadcast(intent)
                    }
                }

                ApiResult.Status.FAILURE ->
                    this@ProfileActivity.showNetworkError(result.errorType!!, true)

                ApiResult.Status.ERROR ->
                    UserActionHelper.handleApiError(this@ProfileActivity, result.code, result.message)
            }
        }
    }

    /**
     * Sends the same attention call with 0 as its second argument. On success it pushes a copy
     * with isAttention false, which tints the follow icon white on rebind.
     */
    fun requestRemoveAttentionTask() {

        lifecycleScope.launch {

            val result = ProfileApiClient().attentionAdd(userData.userNO ?: "", 0, 1).result

            delay(500)

            dismissProgress()

            when(result.status) {

                ApiResult.Status.SUCCESS -> {

                    val item = userData.copy(isAttention = false)

                    profileLiveData.value = item
                }

                ApiResult.Status.FAILURE ->
                    this@ProfileActivity.showNetworkError(result.errorType!!, true)

                ApiResult.Status.ERROR ->
                    UserActionHelper.handleApiError(this@ProfileActivity, result.code, result.message)
            }
        }
    }

    /**
     * Blocks only after the user confirms. A successful block notifies UserActionHelper, shows a
     * toast and closes the screen.
     */
    fun showBlockDialog() {

        AlertDialog.Builder(this)
            .setPositiveButton(android.R.string.ok) { _, _ ->

                lifecycleScope.launch { showBlockDialogBlock(this@ProfileActivity) }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * The block request behind the confirm button of either block dialog (this screen's or
     * ProfileMenuListener's).
     */
    suspend fun showBlockDialogBlock(activity: ProfileActivity) {

        // userNo is non-null because the block item is visible only on another user's
        // profile.
        val result = ProfileApiClient().blackAdd(userNo!!, 1).result

        dismissProgress()

        when(result.status) {

            ApiResult.Status.SUCCESS -> {

                UserActionHelper.broadcastBlockAdd(activity, userNo)

                Toast.makeText(activity, R.string.SeldeNor_string00000182, Toast.LENGTH_SHORT).show()

                activity.finish()
            }

            ApiResult.Status.FAILURE ->
                activity.showNetworkError(result.errorType!!, true)

            ApiResult.Status.ERROR ->
                UserActionHelper.handleApiError(activity, result.code, result.message)
        }
    }

    /**
     * Each tap stops the player, clears its queue and loads the voice URI fresh, so playback
     * always restarts from the beginning. A null path is parsed as an empty string.
     */
    fun onVoiceClickListener(voiceBrief: ProfileEntity.VoiceBrief) = View.OnClickListener {

        (player ?: return@OnClickListener).apply {

            val uri = Uri.parse(voiceBrief.path ?: "")

            stop()

            clearMediaItems()

            setMediaItem(MediaItem.fromUri(uri))

            prepare()

            // play is called only when playWhenReady is still false, so an already-playing player
            // is not started twice.
            if(!playWhenReady) play()

            binding.activityProfileVoiceInfoProgressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true when no target user number was given, or when it equals the logged-in user's
     * number. For example, with no login info and a non-null userNo, it returns false.
     */
    fun isSelfProfile(): Boolean {

        val loginInfo = LoginRepository.loginInfo

        val userNo = loginInfo?.userNo

        return userNo == this.userNo || this.userNo == null
    }

    /**
     * Holds the last match dialog so requestLikeTask can check whether it is still added before
     * showing another.
     */
    var boomMsgDialog: BoomMsgDialogFragment? = null

    /**
     * Keeps the page indicator in step with the photo pager. It is registered once, when the pager
     * adapter is created.
     */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(index: Int) {

            binding.activityProfilePageIndicatorView.setSelectedIndex(index)
        }
    }

    companion object {

        const val NO_FLAG = 0

        // Shows the title and text views with the given text, or hides both when it is empty.
        @JvmStatic
        fun bindInfoText(titleView: TextView, textView: TextView, text: String?) {

            if(!text.isNullOrEmpty()) {

                titleView.setVisible()

                textView.setVisible()

                textView.text = text

                return
            }

            titleView.setGone()

            textView.setGone()
        }
    }
}
