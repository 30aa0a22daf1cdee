/*
 * Declares the suspend calls for the profile endpoints, each bound by its annotations to a
 * relative path under profile/. The calls marked @e and @o_2 take two string maps, args marked
 * @d_2 and headers marked @j_2, so every field and header has to be built as a string before the
 * call. The calls marked @PUT take a single prebuilt RequestBody marked @Body and no headers map.
 * Most replies parse into ResponseEntity around a payload type, with Unit where only the status is
 * used; giftList and pointList return their own response types instead.
 */
package com.seldenor.webservice.api.profile

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.POST as o_2
import retrofit2.http.PUT

interface ProfileService {
    @e
    @o_2("profile/profile.php")
    suspend fun profile(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<ProfileEntity>

    /**
     * Takes only the request body and parses the reply as a list of ProfileEntity.Pic, the same
     * element type profileSortImg returns.
     */
    @PUT("profile/profileUpImg.php")
    suspend fun profileUpImg(
        @Body requestBody: RequestBody
    ): ResponseEntity<List<ProfileEntity.Pic>>

    @e
    @o_2("profile/profileSortImg.php")
    suspend fun profileSortImg(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<ProfileEntity.Pic>>

    /**
     * Unit payload: the caller can only check the status and description on the returned
     * ResponseEntity.
     */
    @e
    @o_2("profile/profileDelImg.php")
    suspend fun profileDelImg(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @PUT("profile/realUpImg.php")
    suspend fun realUpImg(
        @Body requestBody: RequestBody
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/gift.php")
    suspend fun gift(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<GiftItemEntity>>

    /**
     * Returns GiftListResponseEntity itself rather than a ResponseEntity wrapper, so status and
     * data come from that type's own fields.
     */
    @e
    @o_2("profile/giftList.php")
    suspend fun giftList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): GiftListResponseEntity

    @e
    @o_2("profile/guardian/rankings_list.php")
    suspend fun guardianRankingsList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<GuardianRankingsListEntity>

    @e
    @o_2("profile/keyword.php")
    suspend fun keyword(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<AllKeywordEntity>

    /**
     * The reply's items use the KeywordItemEntity type nested in AllKeywordEntity, the same item
     * type that keyword returns inside its wrapper.
     */
    @e
    @o_2("profile/keywordAdd.php")
    suspend fun keywordAdd(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<AllKeywordEntity.KeywordItemEntity>>

    @e
    @o_2("profile/keywordDel.php")
    suspend fun keywordDel(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/hotList.php")
    suspend fun hotList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<UserSimpleEntity>>

    @e
    @o_2("profile/attentionList.php")
    suspend fun attentionList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<UserSimpleEntity>>

    /** Users who like me, page by page (LikeMeListActivity). */
    @e
    @o_2("profile/likeMeList.php")
    suspend fun likeMeList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<UserSimpleEntity>>

    /** Users I like, page by page (MyLikeListActivity). */
    @e
    @o_2("profile/myLikeList.php")
    suspend fun myLikeList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<UserSimpleEntity>>

    /**
     * Unlike the list calls around it, parses into AttentionResponseEntity rather than a list of
     * UserSimpleEntity.
     */
    @e
    @o_2("profile/attentionAdd.php")
    suspend fun attentionAdd(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<AttentionResponseEntity>

    @e
    @o_2("profile/fansList.php")
    suspend fun fansList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<UserSimpleEntity>>

    @e
    @o_2("profile/profileEdit.php")
    suspend fun profileEdit(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/fansRead.php")
    suspend fun fansRead(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/giftSend.php")
    suspend fun giftSend(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/attentionMsgSetting.php")
    suspend fun attentionMsgSetting(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/attentionMsgStausSetting.php")
    suspend fun attentionMsgStausSetting(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    /**
     * Unlike the other uploads, parses its data into UploadImageEntity, where url and encodeUrl
     * may each be null.
     */
    @PUT("profile/reGiftUpImg.php")
    suspend fun reGiftUpImg(
        @Body requestBody: RequestBody,
    ): ResponseEntity<UploadImageEntity>

    @e
    @o_2("profile/reGift.php")
    suspend fun reGift(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    /**
     * Like giftList, returns its own response type, PointUseListResponseEntity, rather than a
     * ResponseEntity.
     */
    @e
    @o_2("profile/pointList.php")
    suspend fun pointList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): PointUseListResponseEntity

    @e
    @o_2("profile/guardian/activate.php")
    suspend fun guardianActivate(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/blackList.php")
    suspend fun blackList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<UserSimpleEntity>>

    @e
    @o_2("profile/blackAdd.php")
    suspend fun blackAdd(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    /**
     * Elements are typed Any, so Gson builds generic maps, lists, strings or numbers and callers
     * must check the element types at run time.
     */
    @e
    @o_2("profile/cardList.php")
    suspend fun cardList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<Any>>

    @e
    @o_2("profile/delAccount.php")
    suspend fun delAccount(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>
}
