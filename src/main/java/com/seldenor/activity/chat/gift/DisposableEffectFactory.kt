/*
 * Builds the dispose handle for a Compose disposable effect on an alpha player controller, passing
 * mode 0 or 1 through and mapping any other mode to 2.
 */
package com.seldenor.activity.chat.gift

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.player.alpha.AlphaPlayerController

class DisposableEffectFactory(private val target: AlphaPlayerController, private val mode: Int) :
    Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(it: DisposableEffectScope): DisposableEffectResult {
        // For example, mode 7 yields GiftDisposable(target, 2).
        return when (mode) {
            0 -> GiftDisposable(target, 0)
            1 -> GiftDisposable(target, 1)
            else -> GiftDisposable(target, 2)
        }
    }
}
