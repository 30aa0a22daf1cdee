/*
 * The outcome of one request to the app's server, as the web-service wrappers return it. status is
 * SUCCESS (the server accepted the request; data holds its reply), FAILURE (no usable reply came:
 * errorType says why, message says what) or ERROR (the server refused it: code is its return code,
 * message its text). Codes such as -999, -998, -996 or -103 are passed on for callers to handle.
 */
package unnamed

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.chat.BaseChatResponseEntity
import java.io.IOException
import javax.net.ssl.SSLException
import retrofit2.HttpException

class ApiResult<out T>(
    @JvmField val status: Status,
    @JvmField val data: T?,
    @JvmField val message: String?,
    @JvmField val errorType: ErrorType?,
    @JvmField val code: Int,
) {
    /** In this order: callers branch on the ordinal (0 success, 1 failure, 2 server error). */
    enum class Status { SUCCESS, FAILURE, ERROR }

    // Other names that callers use for the members above.
    @JvmField
    val errorCode: Int = code

    @JvmField
    val errorMessage: String? = message

    val errorText: String? get() = message
    val dialogMessage: String? get() = message
    val tip: String? get() = message
    val error: String? get() = message
    val payload: T? get() = data
    val value: T? get() = data
    val target: ErrorType? get() = errorType
    val extra: ErrorType? get() = errorType

    /** The reply's envelope, when the server sent a ResponseEntity. */
    val body: ResponseEntity<*>? get() = data as? ResponseEntity<*>

    // The wrappers already return the finished result; callers take it under these names.
    fun toResult(): ApiResult<T> = this
    fun toApiResult(): ApiResult<T> = this
    fun toApiResponse(): ApiResult<T> = this
    fun apiResult(): ApiResult<T> = this
    val apiResult: ApiResult<T> get() = this
    fun result(): ApiResult<T> = this
    fun unwrap(): ApiResult<T> = this
    val result: ApiResult<T> get() = this
    fun body(): ApiResult<T> = this
    val response: ApiResult<T> get() = this

    companion object {
        /**
         * Reads a reply: an envelope with returncode 1 is SUCCESS and any other returncode is
         * ERROR; a chat-node reply is SUCCESS with its s as code (the heartbeat reads -999 there);
         * any other reply is SUCCESS. data is the whole reply.
         */
        @JvmStatic
        fun <T> success(reply: T): ApiResult<T> = when (reply) {
            is ResponseEntity<*> -> ApiResult<T>(
                if (reply.returnCode == 1) Status.SUCCESS else Status.ERROR,
                reply, reply.sysDesc, null, reply.returnCode
            )
            is BaseChatResponseEntity<*> -> ApiResult<T>(Status.SUCCESS, reply, reply.msg, null, reply.s)
            else -> ApiResult<T>(Status.SUCCESS, reply, null, null, 1)
        }

        /** Like success, but data is the envelope's payload. */
        @JvmStatic
        fun <T> from(reply: ResponseEntity<T>): ApiResult<T> {
            val result = success(reply)
            return ApiResult(result.status, reply.data, result.message, null, result.code)
        }

        /** A request that got no usable reply; the exception gives errorType and message. */
        @JvmStatic
        fun failure(e: Throwable): ApiResult<Nothing> {
            val type = errorTypeOf(e)
            return ApiResult(Status.FAILURE, null, e.message ?: type.name, type, (e as? HttpException)?.code() ?: 0)
        }

        /** Why a request got no usable reply. */
        @JvmStatic
        fun errorTypeOf(e: Throwable): ErrorType = when (e) {
            is HttpException -> if (e.code() >= 500) ErrorType.WEB_SERVER_ERROR else ErrorType.WEB_CLIENT_ERROR
            is SSLException -> ErrorType.SSL_CERT_ERROR
            is JsonParseException, is MalformedJsonException -> ErrorType.JSON_ERROR
            is IOException -> ErrorType.WEB_IO_ERROR
            else -> ErrorType.UNKNOWN_ERROR
        }

        // Other names that the wrappers use for the two factories.
        @JvmStatic
        fun <T> response(reply: T): ApiResult<T> = success(reply)

        @JvmStatic
        fun apiFailure(e: Throwable): ApiResult<Nothing> = failure(e)

        @JvmStatic
        fun error(e: Throwable): ApiResult<Nothing> = failure(e)

        /** The factories themselves, for wrappers that take them as a value. */
        val response: Companion get() = this
        val factory: Companion get() = this
    }
}

/** The name most callers import the status by. */
typealias Status = ApiResult.Status
