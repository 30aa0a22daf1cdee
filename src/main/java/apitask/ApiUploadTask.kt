/*
 * A task that uploads one file to the app's server: the file's bytes go as the PUT body, like the
 * other uploads of the app.
 */
package apitask

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

abstract class ApiUploadTask(private val file: File) : ApiTask() {
    override fun buildRequest(): Request = Request.Builder()
        .url(getPath())
        .headers(headers())
        .put(file.asRequestBody("binary/octet-stream".toMediaTypeOrNull()))
        .build()
}
