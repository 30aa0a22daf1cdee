/*
 * Retrofit interface whose GET takes its full request URL from the argument.
 */
package com.seldenor.webservice.api.download

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * @description 下载API
 */
interface DownloadService {

    @GET
    suspend fun fetchFile(@Url url:String): Response<ResponseBody>
}
