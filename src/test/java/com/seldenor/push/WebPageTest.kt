package com.seldenor.push

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.impl.utils.executor.g_2
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.decor.DecorShopActivity
import com.seldenor.activity.other.WebViewActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job M3: the Me tab's privacy item opens the privacy page in the app; a link to the app's shop on it closes the page and opens the shop. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @Test
    fun thePrivacyPageShowsAndItsAppLinkOpensTheShop() {
        AppDriver.loginDemo()
        val home = AppDriver.start()
        home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(4)!!.select()
        AppDriver.idle()
        home.findViewById<View>(R.id.fragmentOther_privacyTextView).performClick()
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().listView.performItemClick(null, 0, 0L)
        val web = AppDriver.follow() as WebViewActivity
        val page = shadowOf(web.webView)
        assertEquals(g_2.y("/appsWeb/privacy.php"), page.lastLoadedUrl)

        // The host's web engine reports the loaded page: its title goes to the screen, and the page shows.
        page.webChromeClient.onReceivedTitle(web.webView, "Privacy")
        page.webViewClient.onPageFinished(web.webView, page.lastLoadedUrl)
        assertEquals("Privacy", web.title.toString())
        assertEquals(View.VISIBLE, web.webView.visibility)

        page.webViewClient.shouldOverrideUrlLoading(web.webView, "seldenor://open?openPage=shop&closePage=1")
        assertTrue(web.isFinishing)
        assertEquals(DecorShopActivity::class.java.name, shadowOf(web).nextStartedActivity.component!!.className)
    }
}
