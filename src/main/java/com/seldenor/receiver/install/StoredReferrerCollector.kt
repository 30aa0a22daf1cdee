/*
 * Forwards each preferences snapshot's stored install referrer as a string to the wrapped
 * collector.
 */
package com.seldenor.receiver.install

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StoredReferrerCollector(
    private val upstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits an empty string.
        val referrer = value[InstallRefererHelper.REFERRER_KEY] ?: ""
        upstream.emit(referrer)
    }
}
