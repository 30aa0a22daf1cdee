/*
 * Declares the suspend calls for the profile endpoints, each bound by its annotations to a
 * relative path under profile/. The calls marked @e and @o_2 take two string maps, args marked
 * @d_2 and headers marked @j_2, so every field and header has to be built as a string before the
 * call. The calls marked @p_2 take a single prebuilt RequestBody marked @a_2 and no headers map.
 * Most replies parse into ResponseEntity around a payload type, with Unit where only the status is
 * used; getGiftList and getPointList return their own response types instead.
 */
package com.seldenor.webservice.api.profile

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import okhttp3.RequestBody
import w9.a_2
import w9.d_2
import w9.e
import w9.j_2
import w9.o_2
import w9.p_2

interface ProfileService {
    @e
    @o_2("profile/profile.php")
    suspend fun getProfile(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<ProfileEntity>

    /**
     * Takes only the request body and parses the reply as a list of ProfileEntity.Pic, the same
     * element type sortProfileImages returns.
     */
    @p_2("profile/profileUpImg.php")
    suspend fun uploadProfileImage(
        @a_2 requestBody: RequestBody
    ): ResponseEntity<List<ProfileEntity.Pic>>

    @e
    @o_2("profile/profileSortImg.php")
    suspend fun sortProfileImages(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<ProfileEntity.Pic>>

    /**
     * Unit payload: the caller can only check the status and description on the returned
     * ResponseEntity.
     */
    @e
    @o_2("profile/profileDelImg.php")
    suspend fun deleteProfileImage(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @p_2("profile/realUpImg.php")
    suspend fun uploadRealImage(
        @a_2 requestBody: RequestBody
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/gift.php")
    suspend fun getGifts(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<GiftItemEntity>>

    /**
     * Returns GiftListResponseEntity itself rather than a ResponseEntity wrapper, so status and
     * data come from that type's own fields.
     */
    @e
    @o_2("profile/giftList.php")
    suspend fun getGiftList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): GiftListResponseEntity

    @e
    @o_2("profile/guardian/rankings_list.php")
    suspend fun getGuardianRankings(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<GuardianRankingsListEntity>

    @e
    @o_2("profile/keyword.php")
    suspend fun getKeywords(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<AllKeywordEntity>

    /**
     * The reply's items use the KeywordItemEntity type nested in AllKeywordEntity, the same item
     * type that getKeywords returns inside its wrapper.
     */
    @e
    @o_2("profile/keywordAdd.php")
    suspend fun addKeyword(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<AllKeywordEntity.KeywordItemEntity>>

    @e
    @o_2("profile/keywordDel.php")
    suspend fun deleteKeyword(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/hotList.php")
    suspend fun getHotList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<UserSimpleEntity>>

    @e
    @o_2("profile/attentionList.php")
    suspend fun getAttentionList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<UserSimpleEntity>>

    /**
     * Unlike the list calls around it, parses into AttentionResponseEntity rather than a list of
     * UserSimpleEntity.
     */
    @e
    @o_2("profile/attentionAdd.php")
    suspend fun addAttention(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<AttentionResponseEntity>

    @e
    @o_2("profile/fansList.php")
    suspend fun getFansList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<UserSimpleEntity>>

    @e
    @o_2("profile/profileEdit.php")
    suspend fun editProfile(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/fansRead.php")
    suspend fun markFansRead(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/giftSend.php")
    suspend fun sendGift(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/attentionMsgSetting.php")
    suspend fun setAttentionMessage(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/attentionMsgStausSetting.php")
    suspend fun setAttentionMessageStatus(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    /**
     * Unlike the other uploads, parses its data into UploadImageEntity, where url and encodeUrl
     * may each be null.
     */
    @p_2("profile/reGiftUpImg.php")
    suspend fun uploadReGiftImage(
        @a_2 requestBody: RequestBody,
    ): ResponseEntity<UploadImageEntity>

    @e
    @o_2("profile/reGift.php")
    suspend fun resendGift(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    /**
     * Like getGiftList, returns its own response type, PointUseListResponseEntity, rather than a
     * ResponseEntity.
     */
    @e
    @o_2("profile/pointList.php")
    suspend fun getPointList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): PointUseListResponseEntity

    @e
    @o_2("profile/guardian/activate.php")
    suspend fun activateGuardian(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    @e
    @o_2("profile/blackList.php")
    suspend fun getBlackList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<UserSimpleEntity>>

    @e
    @o_2("profile/blackAdd.php")
    suspend fun addToBlacklist(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>

    /**
     * Elements are typed Any, so Gson builds generic maps, lists, strings or numbers and callers
     * must check the element types at run time.
     */
    @e
    @o_2("profile/cardList.php")
    suspend fun getCardList(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<List<Any>>

    @e
    @o_2("profile/delAccount.php")
    suspend fun deleteAccount(
        @d_2 args: Map<String, String>,
        @j_2 headers: Map<String, String>
    ): ResponseEntity<Unit>
}
