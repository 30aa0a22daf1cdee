/*
 * Makes the app's Retrofit services: one Retrofit with OkHttp and the Gson converter on the base
 * URL g_2.x("/"), which follows the server setting. The same OkHttp client runs the tasks of
 * TaskDispatcher.
 */
package network

import androidx.camera.core.impl.utils.executor.g_2
import app.network.HeaderInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {
    /** HeaderInterceptor gives the common headers to requests that carry none of their own. */
    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()

    /** Rebuilt on the current base URL whenever the server setting has changed. */
    @JvmStatic
    var retrofit: Retrofit = build(g_2.x("/"))
        get() {
            if (field.baseUrl().toString() != g_2.x("/")) field = build(g_2.x("/"))
            return field
        }

    @JvmStatic
    val instance: ServiceFactory
        get() = this

    @JvmStatic
    fun <T> create(service: Class<T>): T = retrofit.create(service)

    // Other names that callers use for create.
    @JvmStatic
    fun <T> createService(service: Class<T>): T = create(service)

    @JvmStatic
    fun <T> getService(service: Class<T>): T = create(service)

    private fun build(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
