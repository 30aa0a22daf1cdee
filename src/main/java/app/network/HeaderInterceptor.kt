/*
 * Sets the headers of outgoing OkHttp requests that lack a non-empty PACKAGENAME header, and
 * passes requests that already carry one through unchanged.
 */
package app.network

import androidx.camera.core.impl.utils.p_2
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        if (chain.request().headers["PACKAGENAME"].isNullOrEmpty()) {
            // Builder.headers() replaces every header the request already had with the converted
            // map, so the original headers are dropped, not merged.
            val requestBuilder = chain.request().newBuilder()
                .headers(p_2.t().toHeaders())
                .build()

            return chain.proceed(requestBuilder)
        }

        return chain.proceed(chain.request())

    }
}
