/*
 * A callback for one boom message item: it calls setLoading(false) on the fragment, then runs the
 * delete request for that item in the fragment's lifecycle scope.
 */
package com.seldenor.activity.home.boom

import androidx.lifecycle.lifecycleScope
import com.seldenor.webservice.api.lobby.BoomMessageResponseEntity.BoomMessageItemEntity
import kotlinx.coroutines.launch

class BoomCustomMsgDeleteHandler(
    private val fragment: BoomCustomMsgFragment
) : (BoomMessageItemEntity) -> Unit {
    override fun invoke(item: BoomMessageItemEntity) {
        fragment.showLoading(false)
        fragment.lifecycleScope.launch {
            fragment.requestDeleteBoomCustomMsgTask(item)
        }
    }
}
