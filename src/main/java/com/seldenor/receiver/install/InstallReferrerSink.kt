/*
 * Consumes install referrer details, reporting install then download events and refreshing the FCM
 * token when a referrer is present.
 */
package com.seldenor.receiver.install

import com.android.installreferrer.api.ReferrerDetails
import com.seldenor.helper.AppNavigationHelper
import kotlinx.coroutines.flow.FlowCollector

object InstallReferrerSink : FlowCollector<ReferrerDetails?> {
    override suspend fun emit(value: ReferrerDetails?) {
        handleReferrerDetails(value)
    }

    suspend fun handleReferrerDetails(referrerDetails: ReferrerDetails?) {
        // Null details or a null referrer end the call with no events sent.
        val referrer = referrerDetails?.installReferrer ?: return
        InstallRefererHelper.sendInstallEvent(referrer)
        InstallRefererHelper.sendDownloadEvent()
        AppNavigationHelper.refreshFcmToken(true)
    }
}
