/*
 * Shared extensions for dp conversion, RSA and MD5 encoding, view visibility and sizing, phone
 * number checks and comparisons against the logged-in user's data. Resources come from the
 * application object returned by getContext.
 */
// Java callers reach these functions as UtilsKt.
@file:JvmName("UtilsKt")
package com.seldenor.util.extension

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.seldenor.SeldeNorApplication
import com.seldenor.R
import com.seldenor.data.login.LoginRepository
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlin.math.max
import kotlin.math.min
import okio.Buffer
import okio.ByteString.Companion.decodeBase64

/**
 * The result is truncated: 3 dp at a density of 2.625 gives 7.875, which becomes 7 px.
 */
fun Int.dpToPxWithContext(context: Context) = (this * context.resources.displayMetrics.density).toInt()
fun Int.dpToPx(): Int = this.dpToPxWithContext(getContext())

/**
 * Encrypts the string's bytes with the public key stored as Base64 in R.string.pwd_key, using RSA
 * with PKCS#1 padding, and returns Base64. Any failure returns an empty string: an invalid key,
 * invalid Base64 (which makes the !! throw) or input longer than PKCS#1 allows for the key.
 */
fun String.encryptWithRsa(): String {
    return try {
        val keyString = getStringRes(R.string.pwd_key).decodeBase64()!!

        val keyBase64Decoded = keyString.toByteArray()
        val spec = X509EncodedKeySpec(keyBase64Decoded)
        val kf = KeyFactory.getInstance("RSA")
        val publicKey = kf.generatePublic(spec)

        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding") // specify the transformation that will be used here
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)


        val ret = cipher.doFinal(this.toByteArray())
        Buffer().write(ret).readByteString().base64()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
fun String.md5Hex(): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(this.toByteArray(Charsets.UTF_8))
    // Each byte becomes two lowercase hex digits, so the result always has 32 characters.
    return digest.joinToString("") { "%02x".format(it) }
}

/**
 * A file name for a URL's download: its MD5 hex, so each URL gets its own stable name.
 */
fun String.toFileName(): String = md5Hex()

fun View.setGone() {
    this.visibility = View.GONE
}

/**
 * Sizes the view to the content's aspect ratio, as a fraction of the screen size
 */
fun View.resizeByAspectRatio(contentWidth: Int, contentHeight: Int) {
    val ratio = contentWidth * 1.0f / contentHeight
    val displayMetrics: DisplayMetrics = resources.displayMetrics
    var targetWidth = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
    var targetHeight = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
    val factor: Float
    if (ratio >= 1.3333334f) {
        targetHeight = (targetWidth / 16.0f * 9).toInt()
        factor = 0.6f
    } else if (ratio >= 1.05f) {
        targetHeight = (targetWidth / 4.0f * 3).toInt()
        factor = 0.55f
    } else if (ratio >= 0.9523809523809523) {
        factor = 0.5f
        targetHeight = targetWidth
    } else if (ratio >= 0.75f) {
        targetWidth = (targetHeight / 4.0f * 3).toInt()
        factor = 0.45f
    } else {
        targetWidth = (targetHeight / 16.0f * 9).toInt()
        factor = 0.4f
    }
    val params: ViewGroup.LayoutParams = layoutParams
    params.width = (targetWidth * factor).toInt()
    params.height = (targetHeight * factor).toInt()
    layoutParams = params
}

fun View.gone() = setGone()

fun View.hide() = setGone()

fun View.hidden() = setGone()

fun View.visible() = setVisible()

/** Same sizing as resizeByAspectRatio. */
fun View.applyAspectRatio(contentWidth: Int, contentHeight: Int) = resizeByAspectRatio(contentWidth, contentHeight)

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.setVisible() {
    this.visibility = View.VISIBLE
}

/**
 * returns if the String == "f"
 */
fun String.isFemaleGender() = "f".equals(this, true)

/**
 * returns if the String == "m"
 */
fun String.isMaleGender() = "m".equals(this, true)

/**
 * Despite its name, this returns true only when the string equals the logged-in user's userNo.
 * Without login info it always returns false.
 */
fun String.isCurrentUserGender(): Boolean {
    val userNo = LoginRepository.getLoginInfo()?.userNo
    return userNo == this
}

/**
 * returns true if the String is a valid mobile (or fixed line or mobile) number for the country
 */
fun String.isValidMobileNumber(country: String): Boolean {
    return try {
        // Only NumberParseException is caught; any other exception from the library reaches the
        // caller.
        val instance = PhoneNumberUtil.createInstance(getContext())
        val numberParse = instance.parse(this, country)
        val phoneType = instance.getNumberType(numberParse)
        val isvalidNumber = instance.isValidNumber(instance.parse(this, country))
        val isValidType =
            phoneType == PhoneNumberUtil.PhoneNumberType.MOBILE || phoneType == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE
        // A number must be both valid and of mobile or fixed-line-or-mobile type; a valid
        // fixed-line-only number is rejected.
        isvalidNumber && isValidType
    } catch (e: NumberParseException) {
        false
    }
}

fun String.isSameGender(): Boolean {
    val myGender = LoginRepository.getLoginInfo()?.sex
    // Matching ignores case, so "M" and "m" count as the same gender. An empty value on either
    // side, missing login info, or any value other than "m" or "f" gives false.
    if (!myGender.isNullOrEmpty() && this.isNotEmpty()) {
        val isMale = myGender.isMaleGender() && this.isMaleGender()
        val isFemale = myGender.isFemaleGender() && this.isFemaleGender()
        return isMale || isFemale
    }
    return false
}

private fun getContext() = androidx.compose.ui.graphics.layer.a_2.b().d as SeldeNorApplication
/**
 * Colors and strings are resolved through the application object, not through an activity.
 */
fun getColorRes(@ColorRes id: Int) = getContext().getColor(id)
fun getStringRes(@StringRes id: Int): String = getContext().getString(id)
@JvmName("getStringResOf")
fun Int.getStringRes(): String = getStringRes(this)
fun getString(@StringRes id: Int): String = getStringRes(id)
fun getResString(@StringRes id: Int): String = getStringRes(id)
fun localizedString(@StringRes id: Int): String = getStringRes(id)
fun Int.toResString(): String = getStringRes(this)

/** True for null or an empty string. */
fun isEmptyValue(value: String?) = value.isNullOrEmpty()
