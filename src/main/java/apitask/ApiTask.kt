/*
 * A request to the app's server that TaskDispatcher runs: a form POST of the task's fields to its
 * URL, answered on the main thread through onSuccess (the parsed reply) or onError.
 */
package apitask

import com.seldenor.webservice.WebServiceTask
import java.lang.reflect.Type
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request

abstract class ApiTask : WebServiceTask() {
    // A task names its URL by overriding getUrl or getPath, and its reply type by overriding
    // getType or getResponseType; each pair defaults to the other.
    open fun getUrl(): String = getPath()

    override fun getPath(): String = getUrl()

    open fun getType(): Type = getResponseType()

    override fun getResponseType(): Type = getType()

    /** Adds a form field; a null value adds nothing. */
    fun addParam(key: String, value: String?) {
        if (value != null) params[key] = value
    }

    fun setParam(key: String, value: String?) = addParam(key, value)

    fun addParameter(key: String, value: String?) = addParam(key, value)

    /** The fields go as the form body, the common headers taken when the task was made as headers. */
    override fun buildRequest(): Request {
        val form = FormBody.Builder()
        for ((key, value) in params) form.add(key.toString(), value.toString())
        return Request.Builder().url(getPath()).headers(headers()).post(form.build()).build()
    }

    protected fun headers() = savedParams.entries.associate { it.key.toString() to it.value.toString() }.toHeaders()
}
