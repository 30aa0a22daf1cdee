/*
 * Wraps the profile calls of ProfileService as suspend functions that each return an ApiResult.
 * Every form-style method follows one path: it gets a ProfileService from ServiceFactory, builds a
 * z1_2 inside apply by passing key and value strings to b, then hands params.e(false) and p_2.t()
 * to the service method of the same name. The two upload methods skip z1_2 and p_2 and send a file
 * body instead. A finished call returns ApiResponse.success with the service result, and any
 * Exception is caught and returned through ApiResponse.error. The class has no fields, so calls
 * share no state and need no set order.
 */
package com.seldenor.webservice.api.profile

import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.impl.utils.p_2
import unnamed.ApiResult as ApiResponse
import unnamed.ApiResult
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import network.ServiceFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Takes no constructor arguments and keeps nothing between calls, because each method gets its own
 * ProfileService from ServiceFactory.
 */
class ProfileApiClient {
    /**
     * Int arguments go through toString before they reach b, so status 1 and from 2 are passed as
     * "1" and "2". The key literals are the only link between an argument and its value in params,
     * so renaming a key changes what the service receives.
     */
    suspend fun attentionAdd(userNo:String,status:Int,from:Int): ApiResult<ResponseEntity<AttentionResponseEntity>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
                          b("attentionUserNo",userNo)
                          b("status",status.toString())
                b("from",from.toString())
            }

            // Both arguments are computed again on every call, and nothing from an earlier request
            // is reused. Kotlin evaluates them left to right, so e(false) runs before p_2.t().
            val result= profileService.attentionAdd(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /** One page of the users who like me; a null token asks for the first page. */
    suspend fun fetchLikeMe(token: String?): ApiResult<ResponseEntity<List<UserSimpleEntity>>> = try {
        val result = ServiceFactory.createService(ProfileService::class.java)
            .likeMeList(z1_2().apply { b("nextParams", token) }.e(false), p_2.t())
        ApiResponse.success(result)
    } catch (e: Exception) {
        ApiResponse.error(e)
    }

    /** One page of the users I like; a null token asks for the first page. */
    suspend fun fetchMyLike(token: String?): ApiResult<ResponseEntity<List<UserSimpleEntity>>> = try {
        val result = ServiceFactory.createService(ProfileService::class.java)
            .myLikeList(z1_2().apply { b("nextParams", token) }.e(false), p_2.t())
        ApiResponse.success(result)
    } catch (e: Exception) {
        ApiResponse.error(e)
    }

    /**
     * nextParams goes to b exactly as given, with no parsing or checks. pointList uses the same
     * single-key pattern against a different service method.
     */
    suspend fun attentionList( nextParams:String): ApiResult<ResponseEntity<List<UserSimpleEntity>>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
                          b("nextParams",nextParams)
            }
         val result= profileService.attentionList(params.e(false),p_2.t())

            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * msgType is the only numeric value here, so msgType 3 goes out as "3" under "boomMsgType".
     * msgNo and userNo are passed as given.
     */
    suspend fun attentionMsgSetting(msgType:Int,msgNo:String,userNo:String): ApiResult<ResponseEntity<Unit>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
                       b("boomMsgType",msgType.toString())
                       b("boomMsgNO",msgNo)
                       b("attentionUserNo",userNo)
            }
            val result= profileService.attentionMsgSetting(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * Builds params with only one key, "status", converted from Int the same way as in
     * attentionAdd.
     */
    suspend fun attentionMsgStausSetting(status:Int): ApiResult<ResponseEntity<Unit>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
                        b("status",status.toString())
            }
            val result= profileService.attentionMsgStausSetting(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * Pairs the target user under "blackUserNo" with the Int status converted to a string, so
     * status 0 becomes "0".
     */
    suspend fun blackAdd(userNo:String,status: Int): ApiResult<ResponseEntity<Unit>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
                b("blackUserNo",userNo)
                b("status",status.toString())
            }
            val result= profileService.blackAdd(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * The apply block is empty, so b is never called. The request carries only what z1_2, e(false)
     * and p_2.t() supply on their own.
     */
    suspend fun delAccount(): ApiResult<ResponseEntity<Unit>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {

            }
            val result= profileService.delAccount(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * Follows the same empty-parameter path as delAccount. Only the service method it calls is
     * different.
     */
    suspend fun gift(): ApiResult<ResponseEntity<List<GiftItemEntity>>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {

            }
            val result= profileService.gift(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * Sends the user number under "getGiftUserNO", the same key that giftSend uses for the gift's
     * receiver.
     */
    suspend fun giftList(userNo:String): ApiResult<GiftListResponseEntity> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
                     b("getGiftUserNO",userNo)
            }
            val result= profileService.giftList(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * giftCnt is the only value converted from Int, so giftCnt 5 is passed as "5". giftNo and
     * userNo are passed through unchanged.
     */
    suspend fun giftSend(giftCnt:Int,giftNo:String, userNo:String): ApiResult<ResponseEntity<Unit>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
                        b("giftNO",giftNo)
                        b("getGiftUserNO",userNo)
                b("giftCnt",giftCnt.toString())

            }
            val result= profileService.giftSend(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * guardianActivate and guardianRankingsList build the same single "guardianUserNO" entry. They
     * differ only in which service method receives it.
     */
    suspend fun guardianActivate(userNO: String): ApiResult<ResponseEntity<Unit>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
                           b("guardianUserNO",userNO)
            }
            val result= profileService.guardianActivate(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    suspend fun guardianRankingsList(userNO: String): ApiResult<ResponseEntity<GuardianRankingsListEntity>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
                      b("guardianUserNO",userNO)
            }
            val result= profileService.guardianRankingsList(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * Takes no arguments and uses an empty apply block, like delAccount and gift.
     */
    suspend fun keyword(): ApiResult<ResponseEntity<AllKeywordEntity>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {

            }
            val result= profileService.keyword(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * Both arguments are plain strings handed to b without checks. An empty interest or topic is
     * passed along like any other value.
     */
    suspend fun keywordAdd(interest:String?, topic:String?): ApiResult<ResponseEntity<List<AllKeywordEntity.KeywordItemEntity>>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
               b("interest",interest)
               b("topic",topic)
            }
            val result= profileService.keywordAdd(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * Here type is taken as a String and passed unchanged, unlike the Int status values that the
     * other methods convert.
     */
    suspend fun keywordDel(keywordNo:String,type:String): ApiResult<ResponseEntity<Unit>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
                b("keywordNO",keywordNo)
                b("type",type)
            }
            val result= profileService.keywordDel(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * Uses the same pattern as attentionList, passing nextParams as given but calling pointList on
     * the service.
     */
    suspend fun pointList( nextParams:String): ApiResult<PointUseListResponseEntity> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
                b("nextParams",nextParams)
            }
            val result= profileService.pointList(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * The user to look up is sent under "searchUserNO" rather than the "userNo" name of the
     * parameter.
     */
    suspend fun profile(userNo:String?): ApiResult<ResponseEntity<ProfileEntity>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
               b("searchUserNO",userNo)
            }
            val result= profileService.profile(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * The picture identifier goes under "picNO". The method does not check that it refers to an
     * existing picture.
     */
    suspend fun profileDelImg(no:String): ApiResult<ResponseEntity<Unit>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
              b("picNO",no)
            }
            val result= profileService.profileDelImg(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * Each of the nine string arguments is paired with a key literal of matching name, and all
     * nine are passed on every edit. To add a field, you must add both a parameter and a b call.
     */
    suspend fun profileEdit( nickname:String?, birthday:String?, brief:String?,
                     profession:String?, favriteSport:String?, favriteMovie:String?,
                     favriteMusic:String?, favriteCountry:String?, favriteFood:String?): ApiResult<ResponseEntity<Unit>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
               b("nickname",nickname)
               b("birthday",birthday)
               b("brief",brief)
               b("profession",profession)
               b("favriteSport",favriteSport)
                b("favriteMovie",favriteMovie)
               b("favriteMusic",favriteMusic)
                b("favriteCountry",favriteCountry)
               b("favriteFood",favriteFood)
            }
            val result= profileService.profileEdit(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * picList is passed as one string. This method does not split, sort or check it, so the caller
     * decides its format.
     */
    suspend fun profileSortImg( picList:String): ApiResult<ResponseEntity<List<ProfileEntity.Pic>>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val params=z1_2().apply {
             b("picList",picList)
            }
            val result= profileService.profileSortImg(params.e(false),p_2.t())
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * Sends the file as a raw request body, without a z1_2 and without p_2.t(). asRequestBody
     * reads the file only when the body is written, so a missing or unreadable file fails inside
     * the call and ends in ApiResponse.error.
     */
    suspend fun profileUpImg(file: File): ApiResult<ResponseEntity<List<ProfileEntity.Pic>>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            // "binary/octet-stream" is a valid type/subtype pair, so toMediaTypeOrNull gives a
            // MediaType here rather than null.
            val requestBody = file.asRequestBody("binary/octet-stream".toMediaTypeOrNull())
            val result= profileService.profileUpImg(requestBody)
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }

    /**
     * Follows the same upload path as profileUpImg with the same media type, but calls realUpImg
     * on the service.
     */
    suspend fun realUpImg(img: File): ApiResult<ResponseEntity<Unit>> {
        return try {
            val profileService=ServiceFactory.createService(ProfileService::class.java)
            val requestBody = img.asRequestBody("binary/octet-stream".toMediaTypeOrNull())
            val result= profileService.realUpImg(requestBody)
            ApiResponse.success(result)
        } catch (e:Exception) {
            ApiResponse.error(e)
        }
    }
}
