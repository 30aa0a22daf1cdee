/*
 * One run of a task for TaskDispatcher: sends the task's request with the shared OkHttp client,
 * parses the reply into the task's response type and hands it to the task on the main thread,
 * unless the call was cancelled by its tag meanwhile.
 */
package app.network

import android.os.Handler
import com.google.gson.Gson
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.TaskDispatcher
import com.seldenor.webservice.WebServiceTask
import network.ServiceFactory
import okhttp3.Call
import unnamed.ApiResult

class ApiCall(@JvmField val request: WebServiceTask, @JvmField val handler: Handler) : Runnable {
    /** What TaskDispatcher.cancelByTag matches, by identity. */
    @JvmField
    var tag: Any? = null

    @JvmField
    @Volatile
    var canceled = false

    @JvmField
    @Volatile
    var aborted = false

    /** The HTTP call while it runs, so that cancelling can stop it. */
    @JvmField
    @Volatile
    var call: Call? = null

    override fun run() {
        var reply: Any? = null
        var error: ErrorType? = null
        try {
            val httpCall = ServiceFactory.client.newCall(request.buildRequest())
            call = httpCall
            if (aborted) httpCall.cancel()
            httpCall.execute().use { response ->
                if (!response.isSuccessful) {
                    error = if (response.code >= 500) ErrorType.WEB_SERVER_ERROR else ErrorType.WEB_CLIENT_ERROR
                } else {
                    reply = Gson().fromJson<Any?>(response.body!!.charStream(), request.getResponseType())
                }
            }
        } catch (e: Exception) {
            error = ApiResult.errorTypeOf(e)
        }
        synchronized(TaskDispatcher.pendingRequests) {
            TaskDispatcher.pendingRequests.remove(this)
        }
        handler.post {
            if (!canceled) {
                val type = error
                if (type == null) request.onSuccess(reply) else request.onError(type)
            }
        }
    }
}
