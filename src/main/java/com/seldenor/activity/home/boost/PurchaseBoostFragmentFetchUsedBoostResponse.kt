/*
 * Calls n and then b on a new LobbyApi instance each time.
 */
package com.seldenor.activity.home.boost

import com.seldenor.webservice.api.lobby.b as LobbyApi

suspend fun PurchaseBoostFragment.fetchUsedBoostResponse() =
    LobbyApi().n().b()
