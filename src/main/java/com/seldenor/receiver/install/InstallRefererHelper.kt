/*
 * Reports the install referrer once: startConnection only collects referrer details into
 * InstallReferrerSink while none is stored, and a successful install event stores it under
 * REFERRER_KEY, making later connections return early.
 */
package com.seldenor.receiver.install

import android.content.Context
import androidx.compose.ui.graphics.layer.a_2
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.seldenor.SeldeNorApplication
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.singup.DownloadEventEntity
import com.seldenor.webservice.api.singup.SignUpApi
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import unnamed.Status

object InstallRefererHelper {

    /**
     * Key shared by referrerFlow, sendInstallEvent and StoredReferrerCollector.
     */
    val REFERRER_KEY = stringPreferencesKey("install_referer")

    // Stored install referrer, empty when none has been saved yet
    val referrerFlow: Flow<String>

    init {
        // The store is looked up once at object initialisation; referrerFlow reads nothing until
        // collected.
        val dataStore = a_2.b().d as SeldeNorApplication
        referrerFlow = dataStore.dataStore.data.map { preferences ->
            preferences[REFERRER_KEY] ?: ""
        }
    }

    suspend fun sendDownloadEvent() {
        val result = SignUpApi().downloadEvent().toResult()
        if (result.status == Status.SUCCESS) {
            ((result.data as ResponseEntity<*>?)?.data as DownloadEventEntity?)?.download?.let {
                a_2.b().f(it)
            }
        }
    }

    suspend fun sendInstallEvent(string: String) {
        val result = SignUpApi().installEvent(string).toResult()
        // The referrer is saved only on success, so after a failed report the next startConnection
        // connects again.
        if (result.status == Status.SUCCESS) {
            val dataStore = a_2.b().d as SeldeNorApplication
            dataStore.dataStore.edit { preferences ->
                preferences[REFERRER_KEY] = string
            }
        }
    }

    suspend fun startConnection(context: Context) {
        // A stored referrer means the install event already succeeded, so no connection is made.
        if (referrerFlow.first().isNotEmpty()) return
        channelFlow(installReferrerBlock(context))
            .catch(onConnectionError())
            .collect(InstallReferrerSink)
    }

    /** Connects an InstallReferrerClient; InstallReferrerListener sends its details or closes
     * the channel with the failure, and the client is let go when the flow ends. */
    private fun installReferrerBlock(context: Context): suspend ProducerScope<ReferrerDetails?>.() -> Unit = {
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(InstallReferrerListener(client, this))
        awaitClose { client.endConnection() }
    }

    /** A failed connection only leaves a trace; the next start tries again. */
    private fun onConnectionError(): suspend FlowCollector<ReferrerDetails?>.(Throwable) -> Unit = { e ->
        e.printStackTrace()
    }
}
