/*
 * Each test seeds the stub server, logs in as the demo account through homeAsDemo, and starts one
 * screen directly with hostStarts. Row texts are read back with rowTexts, which forces a layout so
 * the RecyclerView binds its rows. Server data that needs the demo account's number must be added
 * after homeAsDemo, because meNo reads the login info that the demo login sets.
 */
package com.seldenor.other

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.ComposeClicks
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.chat.favorability.ChatGuardianInfoActivity
import com.seldenor.activity.find.LikeMeListActivity
import com.seldenor.activity.find.MyLikeListActivity
import com.seldenor.activity.home.radar.RadarActivity
import com.seldenor.activity.other.SettingActivity
import com.seldenor.activity.point.PointDetailActivity
import com.seldenor.activity.profile.attention.AttentionListActivity
import com.seldenor.activity.purchase.points.PurchasePointsActivity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Jobs C6, E4, J2, K7, K8, K9, K15: screens that no view of the app opens; Android starts them from
 * the manifest. Each test logs in, starts the app to home, then starts the screen as the host does.
 */
@RunWith(RobolectricTestRunner::class)
class HostStartedScreensTest {
    /**
     * Builds an explicit intent for the activity, lets the caller add extras to it, and runs the
     * activity through setup (create, start, resume, visible). The idle afterwards lets work the
     * screen posted while starting finish before the test reads it.
     */
    private fun <T : Activity> hostStarts(type: Class<T>, extras: Intent.() -> Unit = {}): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type).apply(extras)
        return Robolectric.buildActivity(type, intent).setup().get().also { AppDriver.idle() }
    }

    /** The texts that the list, shown on screen, shows in its rows' view [id], in order. */
    private fun Activity.rowTexts(list: Int, id: Int): List<String> {
        // A RecyclerView binds rows only after it is measured and laid out. Without these calls
        // childCount is 0 and the result is empty. The exact 1080 by 1920 spec gives it a full
        // screen, so every row that fits on one screen is bound.
        val recycler = findViewById<RecyclerView>(list)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        assertTrue(recycler.isShown)
        // mapNotNull skips rows that lack the view [id], so for a list that mixes row types only
        // the rows carrying that view contribute.
        return (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    private fun homeAsDemo() {
        AppDriver.loginDemo()
        AppDriver.start()
    }

    @Test
    fun radarListsTheOtherUsers() {
        StubServerRule.server().addAccount("961111111", "pass1234", "Nearby", "M")
        homeAsDemo()
        val radar = hostStarts(RadarActivity::class.java)
        assertTrue("Nearby" in radar.rowTexts(R.id.activityRadar_recyclerView, R.id.adapterHomeUserItem_nicknameTextView))
    }

    @Test
    fun guardianInfoShowsThePartnersLevelAndGifts() {
        val partner = StubServerRule.server().addAccount("962222222", "pass1234", "Partner", "M")
        homeAsDemo()
        // meNo() works only after homeAsDemo has logged in. The 100 honey set here matches the
        // worth that the gift call's comment gives for the ten gifts.
        StubServerRule.server().setHoney(meNo(), 100)
        runBlocking { ProfileApiClient().giftSend(10, "2", partner) } // ten Bears, worth 100: level 1
        val info = hostStarts(ChatGuardianInfoActivity::class.java) {
            putExtra("INPUT_STRING_TARGET_ID", partner)
            putExtra("INPUT_STRING_TARGET_NICKNAME", "Partner")
            putExtra("INPUT_STRING_TARGET_PHOTO_URL", "")
        }
        assertTrue(ComposeClicks.shows(info, "Partner"))
        assertTrue(ComposeClicks.shows(info, "LV1"))
        // The third expected text is the string resource, then a full-width colon, then the total
        // 100.
        assertTrue(ComposeClicks.shows(info, info.getString(R.string.SeldeNor_string00000709) + "：100"))
    }

    @Test
    fun purchasePointsListsThePointProducts() {
        // Installing before homeAsDemo means BillingManager already holds PaidBilling when the app
        // connects, so the single product row shows PaidBilling's fixed $9.99.
        PaidBilling().install()
        homeAsDemo()
        val points = hostStarts(PurchasePointsActivity::class.java)
        val list = R.id.activityPurchasePoints_purchaseRecyclerView
        assertEquals(listOf("300 points"), points.rowTexts(list, R.id.adapterPurchasePointsItem_nameTextView))
        assertEquals(listOf("$9.99"), points.rowTexts(list, R.id.adapterPurchasePointsItem_priceTextView))
    }

    @Test
    fun attentionListShowsThePeopleIFollow() {
        val followed = StubServerRule.server().addAccount("963333333", "pass1234", "Followed", "M")
        homeAsDemo()
        // meNo() reads LoginRepository.loginInfo with !!, so this follow must come after
        // homeAsDemo or it throws.
        StubServerRule.server().follow(meNo(), followed)
        val attention = hostStarts(AttentionListActivity::class.java)
        assertEquals(listOf("Followed"), attention.rowTexts(R.id.activityAttentionList_recyclerView, R.id.adapterAttentionItem_nicknameTextView))
    }

    @Test
    fun likeListsShowWhoLikesMeAndWhomILike() {
        val admirer = StubServerRule.server().addAccount("964444444", "pass1234", "Admirer", "M")
        val crush = StubServerRule.server().addAccount("965555555", "pass1234", "Crush", "M")
        homeAsDemo()
        // Each direction feeds one screen. The admirer following me is expected only on the
        // like-me list, and my follow of crush only on the my-like list. Both screens share one
        // layout and toolbar id, so the title is what tells them apart.
        StubServerRule.server().follow(admirer, meNo())
        StubServerRule.server().follow(meNo(), crush)
        val likeMe = hostStarts(LikeMeListActivity::class.java)
        assertEquals(likeMe.getString(R.string.SeldeNor_string00000405), likeMe.findViewById<Toolbar>(R.id.activityLikeUserList_toolbar).title)
        assertEquals(listOf("Admirer"), likeMe.rowTexts(R.id.activityLikeUserList_recyclerView, R.id.adapterFansItem_nicknameTextView))
        val myLike = hostStarts(MyLikeListActivity::class.java)
        assertEquals(myLike.getString(R.string.SeldeNor_string00000449), myLike.findViewById<Toolbar>(R.id.activityLikeUserList_toolbar).title)
        assertEquals(listOf("Crush"), myLike.rowTexts(R.id.activityLikeUserList_recyclerView, R.id.adapterFansItem_nicknameTextView))
    }

    @Test
    fun pointDetailShowsThePointsHeld() {
        // A points pack paid on Play but not yet credited: the app sends it to the server at start.
        val billing = PaidBilling().install()
        // The purchase is in owned before the app starts, so the start-time purchase query finds
        // it. As the first purchase of this PaidBilling it gets the token "token-point_300-1".
        billing.owned.add(billing.purchase("point_300"))
        homeAsDemo()
        val detail = hostStarts(PointDetailActivity::class.java)
        val list = R.id.activityPointDetail_recyclerView
        // Because rowTexts skips rows without the given view, the one row holding the point view
        // gives the held "300", and the one history row gives "+300" and "300 points".
        assertEquals(listOf("300"), detail.rowTexts(list, R.id.adapterPointDetail_pointTextView))
        assertEquals(listOf("+300"), detail.rowTexts(list, R.id.adapterPointDetailItem_pointTextView))
        assertEquals(listOf("300 points"), detail.rowTexts(list, R.id.adapterPointDetailItem_contentTextView))
    }

    @Test
    fun settingShowsItsLayout() {
        homeAsDemo()
        val setting = hostStarts(SettingActivity::class.java)
        val root = setting.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        assertEquals(LinearLayout.VERTICAL, root.orientation)
        // The screen's root is a vertical LinearLayout with no children, and the test checks
        // exactly that.
        assertEquals(0, root.childCount)
    }
}
