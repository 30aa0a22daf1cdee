/*
 * Small pieces of the guardian screen chosen by switchId: 0 the top bar title, 1 the back button,
 * 2 the help icon, 3 the top cap of the rankings panel (showEmptyState), any other id draws
 * nothing. As a two-argument callback (id 4, a dialog's confirm action) it does nothing.
 * (The compiled class also held library bodies, a saveable-state save and coroutine-context folds,
 * left out here.)
 */
package com.seldenor.activity.profile.guardian

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.seldenor.R
import com.seldenor.util.extension.BackNavigationHandler
import com.seldenor.util.extension.stringResource
import ui.theme.ColorTokens

class GuardianContentLambda : Function2<Any?, Any?, Any?> {
    @JvmField
    val switchId: Int

    // Always builds the empty-state variant; the argument is ignored.
    constructor(@Suppress("UNUSED_PARAMETER") id: Int) {
        switchId = 3
    }

    /**
     * Sets the case directly. The marker is never read; it only selects this overload over the
     * one-argument constructor.
     */
    constructor(switchId: Int, @Suppress("UNUSED_PARAMETER") marker: Byte) {
        this.switchId = switchId
    }

    // Accepts any arguments and does nothing.
    override fun invoke(it: Any?, compositeHashCode: Any?): Any? = Unit

    @Composable
    fun Content() {
        when (switchId) {
            // A string resource as text in ColorTokens.titleColor, 17sp bold.
            0 -> Text(
                text = R.string.SeldeNor_string00000708.stringResource(),
                style = TextStyle(color = ColorTokens.titleColor, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            )
            1 -> BackNavigationHandler(null)
            2 -> Icon(painter = painterResource(2131231162), contentDescription = null)
            3 -> showEmptyState()
            else -> {}
        }
    }
}
