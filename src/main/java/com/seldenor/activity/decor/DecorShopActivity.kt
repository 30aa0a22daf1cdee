/*
 * Hosts the decor shop screen. Like the bag activity, it builds a shared DecorShopViewModel and
 * paints both system bars with one shop background color. It renders a Scaffold with the shop top
 * bar and DecorShopScreenContent. It also ties the view model to LoginRepository's login LiveData
 * while the activity lives, and removes that subscription in onDestroy before the superclass tears
 * down.
 */
package com.seldenor.activity.decor

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.camera.core.impl.utils.q_2
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import app.ui.base.BaseActivity
import com.seldenor.activity.decor.viewmodel.DecorShopViewModel
import com.seldenor.activity.call.ObserverAdapter
import com.seldenor.data.login.LoginRepository
import ui.theme.ColorTokens

class DecorShopActivity : BaseActivity() {

    val viewModelDelegate by viewModels<DecorShopViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        window.apply {
            // The color is computed once and reused for both bars, so the status and navigation
            // bars always match the shop background.
            val color = ColorTokens.shopBackground.toArgb()
            statusBarColor = color
            navigationBarColor = color
        }
        // Reading the delegate here creates the view model during onCreate. The observer therefore
        // wraps the same instance that the screen later reads.
        val viewModel = viewModelDelegate
        // Observed for this activity's lifetime; the observers are removed in onDestroy
        LoginRepository.loginLiveData.observe(this, ObserverAdapter(q_2(viewModel, 24)))

        setContent {
            DecorShopScreen()
        }
    }

    override fun onDestroy() {
        // removeObservers(this) drops every observer registered with this activity as owner, not
        // only the one added in onCreate.
        LoginRepository.loginLiveData.removeObservers(this)
        super.onDestroy()
    }

    @Composable
    private fun DecorShopScreen() {
        Scaffold(
            topBar = { DecorScreens.ShopTopAppBar() },
            containerColor = ColorTokens.shopBackground,
            content = { innerPadding -> DecorShopScreenContent(this, innerPadding) }
        )
    }
}
