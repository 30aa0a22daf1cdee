/*
 * Wraps the contact-us endpoints of ContactUsService as suspend calls that return an ApiResult
 * instead of throwing. Each method builds a fresh service from ServiceFactory.retrofit, loads its
 * string arguments into a z1_2 under fixed keys, and passes params.e(false) and p_2.t() as the two
 * maps the service expects. Any Exception raised while building or sending the request is returned
 * as ApiResult.failure. reportUpImg skips the z1_2 step and sends the given RequestBody unchanged.
 */
package com.seldenor.webservice.api.contact

import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.impl.utils.p_2
import com.seldenor.webservice.ResponseEntity
import okhttp3.RequestBody
import unnamed.ApiResult
import network.ServiceFactory

class ContactUsApi {

    /**
     * What a report is about, in the order the report screen lists the choices (its dialog maps
     * the picked index to the constant with that ordinal). The screen starts on MINOR, and OTHER
     * is the choice that allows photos only; the three between show hidden texts, so they are
     * named by place. getValue is the number sent as reportType.
     */
    enum class ReportType(private val number: Int) {
        MINOR(1), SECOND(2), THIRD(3), FOURTH(4), OTHER(5);

        fun getValue(): Int = number
    }

    /**
     * The four strings go out under the keys nickname, contactInfo, description and pic; the body
     * type is Unit, so a success carries nothing beyond the ResponseEntity wrapper.
     */
    suspend fun applyRequest(

        nick: String?,
        contactInfo: String?,
        description: String,
        pic: String?

    ): ApiResult<ResponseEntity<Unit>> {

        return try {

            val service = ServiceFactory.retrofit.create(ContactUsService::class.java)
            val params = z1_2()

            params.b("nickname", nick)
            params.b("contactInfo", contactInfo)
            params.b("description", description)
            params.b("pic", pic)

            // sorted form fields plus the common request headers
            val applyReq = service.applyContact(params.e(false), p_2.t())

            return ApiResult.success(applyReq)

        } catch (e: Exception) {

            ApiResult.failure(e)

        }

    }

    /**
     * nextParams is forwarded unchanged under the key of the same name. The reply groups each
     * earlier request with its replies and adds an unread count.
     */
    suspend fun getReply(

        nextParams: String

    ) : ApiResult<ResponseEntity<ContactUsReplyDataEntity>> {

        return try {

            val service = ServiceFactory.retrofit.create(ContactUsService::class.java)
            val params = z1_2()

            params.b("nextParams", nextParams)

            val reply = service.fetchReply(params.e(false), p_2.t())

            ApiResult.success(reply)

        } catch (e: Exception) {

            ApiResult.failure(e)

        }

    }

    suspend fun report(

        reportUserNO : String,
        reportType : ReportType,
        reportPic : String?,
        reportDesc : String,
        reportFrom : Int,
        reportMemo : String?

    ) : ApiResult<ResponseEntity<Unit>> {

        return try {

            val service = ServiceFactory.retrofit.create(ContactUsService::class.java)
            val params = z1_2()

            params.b("reportUserNO", reportUserNO)
            // Every field must be a String, so reportType is sent as the decimal text of
            // getValue(). reportFrom is converted the same way, so 3 is sent as "3".
            params.b("reportType", reportType.getValue().toString())
            params.b("reportPic", reportPic)
            params.b("reportDesc", reportDesc)
            params.b("reportFrom", reportFrom.toString())
            params.b("reportMemo", reportMemo)

            val report = service.submitReport(params.e(false), p_2.t())

            ApiResult.success(report)

        } catch (e: Exception) {

            ApiResult.failure(e)

        }

    }

    /**
     * The caller builds the RequestBody and so chooses its content type; the result holds url and
     * encodeUrl, and either may be null.
     */
    suspend fun reportUpImg(
        imgBody : RequestBody
    ) : ApiResult<ResponseEntity<ContactUsPhotoEntity>> {

        return try {

            val service = ServiceFactory.retrofit.create(ContactUsService::class.java)

            return ApiResult.success(service.uploadReportPhoto(imgBody))

        } catch (e: Exception) {

            ApiResult.failure(e)

        }

    }

}
