/*
 * Hosts the decor bag screen. The activity creates a DecorBagViewModel, colors the system bars,
 * and sets a Compose Scaffold. The Scaffold takes its top bar from DecorScreens and its body from
 * DecorBagScreenContent. Both of those read viewModelDelegate from this activity, so they share
 * one view model for the activity's lifetime.
 */
package com.seldenor.activity.decor

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import app.ui.base.BaseActivity
import com.seldenor.activity.decor.viewmodel.DecorBagViewModel
import ui.theme.ColorTokens

class DecorBagActivity : BaseActivity() {

    /**
     * It is public so the composables in this package can reach it through the activity.
     * viewModels scopes it to this activity, so the same instance survives configuration changes.
     */
    val viewModelDelegate by viewModels<DecorBagViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bar colors below are assigned after edge-to-edge setup, so those explicit colors are
        // the ones left on the window.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        window.apply {
            statusBarColor = ColorTokens.background.toArgb()
            navigationBarColor = ColorTokens.navigationBar.toArgb()
        }

        setContent {
            DecorBagScreen()
        }
    }

    @Composable
    private fun DecorBagScreen() {
        // containerColor uses the same token as the status bar, so the body and the bar blend. The
        // Scaffold's innerPadding is passed on so the content starts below the top bar.
        Scaffold(
            topBar = { DecorScreens.BagTopAppBar() },
            containerColor = ColorTokens.background,
            content = { innerPadding -> DecorBagScreenContent(this, innerPadding) }
        )
    }
}
