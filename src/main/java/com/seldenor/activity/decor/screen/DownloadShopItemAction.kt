/*
 * Starts an animation download for one shop item when called with no arguments. It derives a local
 * name ending in .mp4 from the item's animationUrl and hands the player, the url, the activity's
 * filesDir and that name to downloadAnimation.
 */
package com.seldenor.activity.decor.screen

import app.ui.base.BaseStateActivity
import com.seldenor.activity.decor.viewmodel.DecorShopViewModel
import com.seldenor.util.extension.toFileName
import com.seldenor.webservice.api.decor.ShopItemEntity
import app.player.alpha.AlphaPlayerController
import unnamed.CommonHelpers
import java.io.File

class DownloadShopItemAction(
    val viewModel: DecorShopViewModel,
    val player: AlphaPlayerController,
    val item: ShopItemEntity,
    val activity: BaseStateActivity
) : Function0<Unit> {
    override fun invoke() {
        val shopItem = item
        val animationUrl = shopItem.animationUrl
        val filesDir: File = activity.filesDir
        // Local file name derived from the animation url
        val fileName = CommonHelpers.concat(shopItem.animationUrl.toFileName(), ".mp4")
        // The download runs for each invocation; no file-exists check is made here.
        viewModel.downloadAnimation(player, animationUrl, filesDir, fileName)
    }
}
