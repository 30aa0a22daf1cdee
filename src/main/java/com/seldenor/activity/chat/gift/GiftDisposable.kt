/*
 * Dispose handle of the gift screens' disposable effect: releases the alpha player controller when
 * the screen leaves the composition.
 */
package com.seldenor.activity.chat.gift

import androidx.compose.runtime.DisposableEffectResult
import app.player.alpha.AlphaPlayerController

class GiftDisposable(private val target: AlphaPlayerController, private val mode: Int) : DisposableEffectResult {
    override fun dispose() {
        target.release()
    }
}
