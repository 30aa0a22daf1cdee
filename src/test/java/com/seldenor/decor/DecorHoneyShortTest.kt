/*
 * Drives the decor shop from the home screen's shop link with the demo login. It picks the Star
 * frame tile and presses the button labelled with its price. It then checks the view model's error
 * code, that the item is still in the shop list, and that an AddHoneyFragment was added under its
 * class name as tag.
 */
package com.seldenor.decor

import app.honey.AddHoneyFragment
import com.seldenor.AppDriver
import com.seldenor.ComposeClicks
import com.seldenor.R
import com.seldenor.activity.decor.DecorShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job I2's error path and A13's code -101: a decor item dearer than one's honey is refused, and the shop offers the
 * honey purchase.
 */
@RunWith(RobolectricTestRunner::class)
class DecorHoneyShortTest {
    @Test
    fun buyingWithTooLittleHoneyOffersHoney() {
        AppDriver.loginDemo()
        val home = AppDriver.start()
        home.findViewById<android.view.View>(R.id.fragmentOther_decorShopTextView).performClick()
        val shop = AppDriver.follow() as DecorShopActivity
        // Captured before any click, so the later contains check looks for this same item object.
        val star = shop.viewModelDelegate.items.first { it.decorName == "Star frame" }
        ComposeClicks.click(shop, "Star frame")
        ComposeClicks.click(shop, star.price.toString())
        assertEquals(-101, shop.viewModelDelegate.error.value!!.code)
        assertTrue(shop.viewModelDelegate.items.contains(star))
        assertTrue(shop.supportFragmentManager.findFragmentByTag(AddHoneyFragment::class.java.name) is AddHoneyFragment)
    }
}
