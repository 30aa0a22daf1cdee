package com.seldenor.push

import android.content.Intent
import android.net.Uri
import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.base.AppStartActivity
import com.seldenor.activity.chat.ChatRoomActivity
import com.seldenor.activity.chat.list.ChatFantasyListActivity
import com.seldenor.activity.decor.DecorBagActivity
import com.seldenor.activity.decor.DecorShopActivity
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.other.ContactUsActivity
import com.seldenor.activity.other.WebViewActivity
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.activity.purchase.vip.PurchaseChatVipActivity
import app.honey.AddHoneyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job M2: the app started from a seldenor:// link opens home, then the page the link names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTargetsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the app from the link, as a browser or another app would, and returns the home it opens. */
    private fun open(query: String): HomeActivity {
        // The link goes to the start activity as a browser would send it. That activity then
        // starts home, which AppDriver.follow() picks up.
        Robolectric.buildActivity(AppStartActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("seldenor://open?$query"))).setup()
        return AppDriver.follow() as HomeActivity
    }

    /** The screen the last link opened. */
    private fun opened(): Intent {
        // Started intents are taken in order, so each link's intents must be consumed before the
        // next link.
        var next = shadowOf(app).nextStartedActivity
        // Home first asks for its permissions (an intent to the system, no component); the link's page comes after.
        while (next.component == null && next.data?.scheme != "http") next = shadowOf(app).nextStartedActivity
        // The loop also stops at an intent with no component but an http URL, which is how the
        // link that opens outside the app is caught.
        return next
    }

    /**
     * Home's selected tab index, read after a link that switches tabs.
     */
    private fun tab(home: HomeActivity) = home.findViewById<TabLayout>(R.id.activityHome_tabLayout).selectedTabPosition

    @Test
    fun eachLinkOpensItsPage() {
        AppDriver.loginDemo()
        assertEquals(DecorShopActivity::class.java.name, open("openPage=shop").let { opened().component!!.className })
        assertEquals(DecorBagActivity::class.java.name, open("openPage=bag").let { opened().component!!.className })
        open("openPage=contactUs")
        // -1 as the default makes a missing mode extra fail, not read as mode 0.
        opened().let { assertEquals(ContactUsActivity::class.java.name, it.component!!.className); assertEquals(0, it.getIntExtra("INPUT_INT_CONTACT_US_MODE", -1)) }
        open("openPage=productVip")
        assertEquals(PurchaseChatVipActivity::class.java.name, opened().component!!.className)
        open("openPage=aiChat")
        assertEquals(ChatFantasyListActivity::class.java.name, opened().component!!.className)
        // The link's userNO parameter reaches the profile as INPUT_STRING_USER_NO.
        open("openPage=profile&userNO=100002")
        opened().let { assertEquals(ProfileActivity::class.java.name, it.component!!.className); assertEquals("100002", it.getStringExtra("INPUT_STRING_USER_NO")) }
        open("openPage=profileEdit")
        opened().let { assertEquals(ProfileActivity::class.java.name, it.component!!.className); assertTrue(it.getBooleanExtra("INPUT_BOOLEAN_OPEN_EDIT_PAGE", false)) }
        open("openPage=chatDialog&userNO=100002")
        opened().let { assertEquals(ChatRoomActivity::class.java.name, it.component!!.className); assertEquals("100002", it.getStringExtra("INPUT_STRING_USER_NO")) }
        // openType=in keeps the URL inside the app: WebViewActivity gets it as
        // INPUT_STRING_WEB_URL.
        open("openPage=other&openType=in&openUrl=http://127.0.0.1/appsWeb/event.php")
        opened().let { assertEquals(WebViewActivity::class.java.name, it.component!!.className); assertEquals("http://127.0.0.1/appsWeb/event.php", it.getStringExtra("INPUT_STRING_WEB_URL")) }
        open("openPage=other&openType=out&openUrl=example.com")
        opened().let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("http://example.com/", it.dataString) }

        // This page is a fragment on home, not a new activity, so it is found by its class name as
        // the fragment tag.
        val points = open("openPage=productPoint")
        assertNotNull(points.supportFragmentManager.findFragmentByTag(AddHoneyFragment::class.java.name))
        // The chat link selects tab 1. The lobby link below brings the tab back to 0.
        val home = open("openPage=chat")
        assertEquals(1, tab(home))
        open("openPage=lobby")
        assertEquals(0, tab(home))
    }
}
