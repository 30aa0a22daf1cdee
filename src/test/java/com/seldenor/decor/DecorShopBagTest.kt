package com.seldenor.decor

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import com.seldenor.AppDriver
import com.seldenor.ComposeClicks
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.decor.DecorBagActivity
import com.seldenor.activity.decor.DecorShopActivity
import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.md5Hex
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/**
 * Jobs I1-I3 by the screens' own buttons: in the Me tab's shop a tile's arrow plays the item's animation and the
 * tile's sheet buys it; in the bag the item's dialog puts it in use, and the profile shows it.
 */
@RunWith(RobolectricTestRunner::class)
class DecorShopBagTest {
    @Test
    fun previewBuyAndUseAFrame() {
        AppDriver.loginDemo()
        StubServerRule.server().setHoney(LoginRepository.getLoginInfo()!!.userNo, 100)
        val home = AppDriver.start()
        home.findViewById<View>(R.id.fragmentOther_decorShopTextView).performClick()
        val shop = AppDriver.follow() as DecorShopActivity
        val frame = shop.viewModelDelegate.items.first { it.decorName == "Pink frame" }

        // I1: the tile's arrow downloads the item's animation into the player's cache (then plays it).
        val tile = ComposeClicks.clickable(shop, "Pink frame")
        ComposeClicks.click(tile.children.first { SemanticsActions.OnClick in it.config })
        AppDriver.idle(1500)
        val cached = File(File(shop.filesDir, "decor"), frame.path!!.md5Hex() + ".mp4")
        assertTrue(cached.readBytes().contentEquals(URL(frame.path).readBytes()))

        // I2: the tile opens its sheet; the sheet's price button buys it, and the sheet closes.
        ComposeClicks.click(tile)
        ComposeClicks.click(shop, frame.price.toString())
        assertEquals(70, StubServerRule.server().honey(LoginRepository.getLoginInfo()!!.userNo))
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })

        // I3: the shop's bag button opens the bag; the item's dialog puts it in use, and its cell shows the badge.
        ComposeClicks.click(shop, "SeldeNor_string00000461")
        val bag = AppDriver.follow() as DecorBagActivity
        ComposeClicks.click(bag, "Pink frame")
        ComposeClicks.click(bag, "SeldeNor_string00000696")
        assertTrue(ComposeClicks.shows(bag, "SeldeNor_string00000697"))
        val decor = runBlocking { ProfileApiClient().profile(null) }.data!!.data!!.decor!!
        assertEquals(listOf(frame.path), decor.map { it.path })
    }
}
