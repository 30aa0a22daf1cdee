/*
 * Top bar action of the favorability screen: the help icon, which opens the guardian rules page.
 */
package com.seldenor.activity.chat.favorability

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.camera.core.impl.utils.executor.g_2
import com.seldenor.helper.AppNavigationHelper

@Composable
fun FavorabilityTopBarActions() {
    val context = LocalContext.current
    IconButton(onClick = { AppNavigationHelper.openWebView(context, g_2.x("/profile/guardian/guard_info.php"), false) }) {
        Icon(painter = painterResource(2131231162), contentDescription = null)
    }
}
