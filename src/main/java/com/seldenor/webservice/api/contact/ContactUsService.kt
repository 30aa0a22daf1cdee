/*
 * Declares the contact-us HTTP endpoints as suspend functions, turned into a working client by
 * ServiceFactory.retrofit.create. Apply, getReply and report each take a String-to-String field
 * map and a header map. The two upload methods take one RequestBody and return
 * ContactUsPhotoEntity.
 */
package com.seldenor.webservice.api.contact

import com.seldenor.webservice.ResponseEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.POST as o_2
import retrofit2.http.PUT

interface ContactUsService {

    @e
    @o_2("contactUs/apply.php")
    suspend fun applyContact(

        @d_2 fields : Map<String, String>,
        @j_2 headers : Map<String, String>

    ) : ResponseEntity<Unit>

    @e
    @o_2("contactUs/getReply.php")
    suspend fun fetchReply(

        @d_2 fields : Map<String, String>,
        @j_2 headers : Map<String, String>

    ) : ResponseEntity<ContactUsReplyDataEntity>

    @e
    @o_2("contactUs/report.php")
    suspend fun submitReport(

        @d_2 fields : Map<String, String>,
        @j_2 headers : Map<String, String>

    ) : ResponseEntity<Unit>

    @PUT("contactUs/reportUpImg.php")
    suspend fun uploadReportPhoto(

        @Body img : RequestBody

    ) : ResponseEntity<ContactUsPhotoEntity>

    @PUT("contactUs/contactUsUpImg.php")
    suspend fun uploadContactPhoto(

        @Body img : RequestBody

    ) : ResponseEntity<ContactUsPhotoEntity>

}
