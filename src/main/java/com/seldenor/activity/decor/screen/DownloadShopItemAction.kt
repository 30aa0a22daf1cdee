/*
 * Starts an animation download for one shop item when called with no arguments. It derives a local
 * name ending in .mp4 from the item's animation path and hands the player, the path, the
 * activity's filesDir and that name to processMp4Play, which plays a cached copy without
 * downloading. An item without a path does nothing.
 */
package com.seldenor.activity.decor.screen

import app.ui.base.BaseStateActivity
import com.seldenor.activity.decor.viewmodel.DecorShopViewModel
import com.seldenor.util.extension.toFileName
import com.seldenor.webservice.api.decor.ShopItemEntity
import app.player.alpha.AlphaPlayerController
import java.io.File

class DownloadShopItemAction(
    val viewModel: DecorShopViewModel,
    val player: AlphaPlayerController,
    val item: ShopItemEntity,
    val activity: BaseStateActivity
) : Function0<Unit> {
    override fun invoke() {
        val shopItem = item
        val animationUrl = shopItem.path ?: return
        val filesDir: File = activity.filesDir
        // Local file name derived from the animation url
        val fileName = animationUrl.toFileName() + ".mp4"
        // No file-exists check is made here; processMp4Play checks the cache.
        viewModel.processMp4Play(player, animationUrl, filesDir, fileName)
    }
}
