/*
 * Calls n and then b on a new LobbyApi instance each time.
 */
package com.seldenor.activity.home.boost

import com.seldenor.webservice.api.lobby.LobbyApi
import com.seldenor.activity.home.boost.SuperBoostDialogFragment as PurchaseBoostFragment

suspend fun PurchaseBoostFragment.fetchUsedBoostResponse() =
    LobbyApi().usedBoost().toApiResult()
