/*
 * Makes the chat API's Retrofit services (ChatApi's ChatService): the same OkHttp client and Gson
 * converter as ServiceFactory, on the chat host's base URL g_2.s(), which Remote Config's
 * chatHostDev / chatHostWWW set and which is the server itself while they are empty.
 */
package network

import androidx.camera.core.impl.utils.executor.g_2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceCreator {
    /** Rebuilt on the current chat host whenever it has changed. */
    private var retrofit: Retrofit? = null

    @JvmStatic
    @Synchronized
    fun <T> create(service: Class<T>): T {
        val baseUrl = g_2.s()
        val current = retrofit?.takeIf { it.baseUrl().toString() == baseUrl }
            ?: Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(ServiceFactory.client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .also { retrofit = it }
        return current.create(service)
    }
}
