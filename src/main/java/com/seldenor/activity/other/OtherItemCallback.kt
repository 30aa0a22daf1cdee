/*
 * Applies a toggled or clicked value according to the callback code: 0 and 1 store a Boolean as 1
 * or 0 in the voice or video call model of a SearchSettingEntity, and any other code casts the
 * owner to OtherFragment and opens a mission item's url as a deep link.
 */
package com.seldenor.activity.other

import android.net.Uri
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.init.InitEntity
import com.seldenor.webservice.api.lobby.SearchSettingEntity

class OtherItemCallback(private val owner: Any, private val callback: Int) :
    Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        when (callback) {
            0 -> {
                (owner as SearchSettingEntity).voiceCallModel =
                    if (data as Boolean) 1 else 0
            }

            1 -> {
                (owner as SearchSettingEntity).videoCallModel =
                    if (data as Boolean) 1 else 0
            }

            else -> {
                val fragment = owner as OtherFragment
                val item = data as InitEntity.MissionEntity
                AppNavigationHelper.handleDeepLink(
                    fragment.requireContext(),
                    Uri.parse(item.url),
                    false
                )
            }
        }
    }
}
