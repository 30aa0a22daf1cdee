/*
 * Adapts Consumer to one of three behaviours picked by kind: forward to a wrapped consumer, pass a
 * font fetch result to a handler, or drain the callbacks waiting under a key in
 * FontLoadWorker.pendingCallbacks.
 */
package app.dispatch2

import androidx.core.util.Consumer

import fontrequest.FontCallbackHandler
import fontrequest.FontFetchResult
import fontrequest.FontLoadWorker

import java.util.ArrayList

class ResultConsumer : Consumer<Any?> {
    val kind: Int
    var value: Any?

    constructor() {
        // Kind 0 with no listener makes accept throw until value is set.
        this.kind = 0
        this.value = null
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    override fun accept(t: Any?) {
        when (this.kind) {
            0 -> {
                this.value as Consumer<Any?>? ?: throw NullPointerException("Listener is not set.")
                (this.value as Consumer<Any?>).accept(t)
            }
            1 -> {
                // A null result becomes FontFetchResult(-3), so the handler never gets null.
                val s = t as FontFetchResult? ?: FontFetchResult(-3)
                (this.value as FontCallbackHandler).onResult(s)
            }
            else -> {
                val result = t as FontFetchResult?
                val hash = FontLoadWorker.lock
                // The list for this key is taken and removed under the lock, so each waiting list
                // is delivered once; with no list, accept returns without doing anything.
                val listeners = synchronized(hash) {
                    val hashMap = FontLoadWorker.pendingCallbacks
                    val list = hashMap[this.value as String] as ArrayList<*>? ?: return
                    hashMap.remove(this.value as String)
                    list
                }
                // callbacks run outside the lock
                for (i in 0 until listeners.size) {
                    (listeners[i] as Consumer<Any?>).accept(result)
                }
            }
        }
    }
}
