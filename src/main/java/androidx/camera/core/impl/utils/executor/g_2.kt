/*
 * The app's server hosts: x(path) gives the URL of an API path, y(path) the URL of a web page, and
 * b/c hold the chat hosts that Remote Config sets (chatHostDev, chatHostWWW). The server address is
 * the setting seldenor.server (a Java system property), read here and nowhere else.
 */
package androidx.camera.core.impl.utils.executor

import androidx.compose.ui.graphics.layer.a_2
import com.seldenor.webservice.WebServiceHostCenter.HostType

object g_2 {
    /** Chat host for the develop and test servers, from Remote Config's chatHostDev. */
    @JvmField
    var b: String? = null

    /** Chat host for the production server, from Remote Config's chatHostWWW. */
    @JvmField
    var c: String? = null

    /** Base URL of the app's server, without a trailing "/". */
    @JvmStatic
    fun server(): String = System.getProperty("seldenor.server", "http://127.0.0.1:8480").trimEnd('/')

    /** URL of an API path such as "/init/info.php"; x("/") is the base URL that Retrofit uses. */
    @JvmStatic
    fun x(path: String): String = server() + path

    /** URL of a web page such as "/appsWeb/terms.php". */
    @JvmStatic
    fun y(path: String): String = server() + path

    /**
     * Base URL of the chat host for the host type in use (chatHostDev for develop and test,
     * chatHostWWW for production); the server itself while Remote Config has set none.
     */
    @JvmStatic
    fun s(): String {
        val host = if (a_2.b().b == HostType.PRODUCTION) c else b
        return if (host.isNullOrBlank()) x("/") else host.trimEnd('/') + "/"
    }
}
