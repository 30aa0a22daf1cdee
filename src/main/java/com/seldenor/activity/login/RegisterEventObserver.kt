/*
 * Routes each value observed by RegisterActivity through one Observer, whose caseIndex is fixed at
 * construction and picks how the value is cast and applied. Most branches write straight to the
 * activity's binding. Countdown seconds and a picked profile image start coroutines in the
 * activity's lifecycleScope. The selected sex and the birthday text are stored on views, where
 * RegisterSubmitHandler reads them when the confirmation dialog opened by a valid form state is
 * confirmed. The three API-result branches share one pattern: FAILURE shows the result's network
 * error, ERROR goes to handleApiError, and SUCCESS steps the flow forward, except
 * for token sync, where it does nothing.
 */
package com.seldenor.activity.login

import android.widget.Toast

import androidx.compose.material3.q3_2
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import coil.load
import coil.size.Scale
import coil.transform.CircleCropTransformation

import com.seldenor.R
import com.seldenor.activity.login.viewmodel.RegisterFormState
import com.seldenor.activity.login.viewmodel.ProfileImageEvent
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.helper.AppNavigationHelper.handleApiError
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.init.CountryCode
import com.bumptech.glide.Glide

import unnamed.ApiResult
import unnamed.ApiResult.Status as ApiStatus

import java.util.ArrayList

import kotlinx.coroutines.launch

/**
 * The caseIndex values 0 to 7 each have their own branch, and any other index is treated as the
 * birthday branch. The source this instance observes must deliver the type that its branch casts
 * to, or the cast throws ClassCastException.
 */
class RegisterEventObserver(private val activity: RegisterActivity, private val caseIndex: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> {
                // A null value passes the cast. Handling is deferred to bindViewModelAction in
                // lifecycleScope, so it is cancelled together with the activity's lifecycle.
                val seconds = value as Long?
                activity.lifecycleScope.launch { activity.tickCountdown(seconds!!) }
            }
            1 -> {
                // The event must be non-null here, because its uri is dereferenced with !!. Coil
                // fills the view, crossfades for 100 ms, shows the male avatar background until
                // the image loads and crops the result to a circle.
                val event = value as ProfileImageEvent?
                activity.binding.photoImageView.load(event!!.uri) {
                    scale(Scale.FILL)
                    crossfade(100)
                    placeholder(R.drawable.img_avatar_bg_male)
                    transformations(CircleCropTransformation())
                }
                // onProfileImageCreated is launched right after the load request is made. It does
                // not wait for the image to finish loading.
                activity.lifecycleScope.launch { activity.createPhotoFile(event) }
            }
            2 -> {
                val sex = value as String?
                if (sex == "M") {
                    activity.binding.maleButton.setBackgroundResource(R.drawable.bg_white_round_8)
                    // A background resource of 0 removes the highlight from the button that was
                    // not chosen, so exactly one of the two is marked.
                    activity.binding.femaleButton.setBackgroundResource(0)
                    Glide.with(activity).load(R.drawable.img_avatar_bg_male).circleCrop()
                        .into(activity.binding.photoImageView)
                } else if (sex == "F") {
                    activity.binding.femaleButton.setBackgroundResource(R.drawable.bg_white_round_8)
                    activity.binding.maleButton.setBackgroundResource(0)
                    Glide.with(activity).load(R.drawable.img_avatar_bg_female).circleCrop()
                        .into(activity.binding.photoImageView)
                }
                // RegisterSubmitHandler reads this tag later with !!, so a registration can only
                // be submitted after a non-null sex has been delivered here.
                activity.binding.sexToggleGroup.tag = sex
            }
            3 -> {
                val registerFrom = value as RegisterFormState?
                if (registerFrom == null) {
                    return
                }
                val context = activity
                // Each field's error is either set or cleared, so an error from an earlier check
                // disappears once that field passes.
                if (registerFrom.nicknameError != null) {
                    context.binding.nicknameLayout.error = registerFrom.nicknameError.getStringRes()
                } else {
                    context.binding.nicknameLayout.error = null
                }
                if (registerFrom.phoneError != null) {
                    context.binding.phoneNumberLayout.error =
                        registerFrom.phoneError.getStringRes()
                } else {
                    context.binding.phoneNumberLayout.error = null
                }
                if (registerFrom.codeError != null) {
                    context.binding.checkCodeLayout.error = registerFrom.codeError.getStringRes()
                } else {
                    context.binding.checkCodeLayout.error = null
                }
                if (registerFrom.passwordError != null) {
                    context.binding.passwordLayout.error =
                        registerFrom.passwordError.getStringRes()
                } else {
                    context.binding.passwordLayout.error = null
                }
                if (registerFrom.chkPasswordError != null) {
                    context.binding.checkPasswordLayout.error =
                        registerFrom.chkPasswordError.getStringRes()
                } else {
                    context.binding.checkPasswordLayout.error = null
                }
                // Birthday and sex errors appear as toasts rather than on a field. At most one
                // toast is shown, and the birthday error wins when both are set.
                if (registerFrom.birthdayError != null) {
                    Toast.makeText(context, registerFrom.birthdayError, Toast.LENGTH_SHORT).show()
                } else if (registerFrom.sexError != null) {
                    Toast.makeText(context, registerFrom.sexError, Toast.LENGTH_SHORT).show()
                }
                // The dialog opens only after the field errors above have been refreshed, and only
                // when the whole state is valid.
                if (registerFrom.isDataValid) {
                    // Confirmation dialog; confirming submits the registration
                    androidx.compose.ui.graphics.layer.a_2(
                        context,
                        null,
                        R.string.SeldeNor_string00000251.getStringRes(),
                        0,
                        null,
                        null,
                        null,
                        RegisterSubmitHandler(context),
                        q3_2(19),
                        null,
                        26618
                    )
                }
            }
            4 -> {
                // The value must be non-null. On SUCCESS the loading indicator is not hidden here;
                // only the two error outcomes hide it.
                val initApiResult = (value as ApiResult<String>?)!!
                when ((initApiResult.status)) {
                    ApiStatus.SUCCESS -> {
                        activity.registerViewModel.init()
                    }
                    ApiStatus.FAILURE -> {
                        activity.hideLoading()
                        activity.showError(initApiResult.target!!, true)
                    }
                    ApiStatus.ERROR -> {
                        activity.hideLoading()
                        handleApiError(
                            activity,
                            initApiResult.code,
                            initApiResult.message
                        )
                    }
                }
            }
            5 -> {
                val registerApiResult = value as ApiResult<String>?
                activity.hideLoading()
                when ((registerApiResult!!.status)) {
                    ApiStatus.SUCCESS -> {
                        // On success the home screen opens with 300 ms fade animations.
                        // finishAffinity then closes this activity and the ones below it in the
                        // task that share its affinity, so Back does not lead back into the login
                        // flow.
                        AppNavigationHelper.openHome(activity, null, false)
                        activity.overridePendingTransition(
                            R.anim.activity_alpha_in_duration_300,
                            R.anim.activity_alpha_out_duration_300
                        )
                        activity.finishAffinity()
                    }
                    ApiStatus.FAILURE -> {
                        activity.showError(registerApiResult.target!!, true)
                    }
                    ApiStatus.ERROR -> {
                        handleApiError(
                            activity,
                            registerApiResult.code,
                            registerApiResult.message
                        )
                    }
                }
            }
            6 -> {
                val syncTokenApiResult = value as ApiResult<String>?
                activity.hideLoading()
                when ((syncTokenApiResult!!.status)) {
                    // Success needs no action beyond hiding the loading indicator above.
                    ApiStatus.SUCCESS -> {
                    }
                    ApiStatus.FAILURE -> {
                        // A number refused before sending carries only a message.
                        syncTokenApiResult.target?.let { activity.showError(it, true) }
                            ?: activity.showError(syncTokenApiResult.message, true)
                    }
                    ApiStatus.ERROR -> {
                        handleApiError(
                            activity,
                            syncTokenApiResult.code,
                            syncTokenApiResult.message
                        )
                    }
                }
            }
            7 -> {
                val data = (value as ArrayList<CountryCode>?)!!
                // The list is cleared and refilled rather than replaced, so countryCodes keeps the
                // same list instance and its order matches the spinner labels built next.
                activity.countryCodes.clear()
                activity.countryCodes.addAll(data)

                // Each label is the entry's emoji and its countryCode joined by a single space, so
                // spinner position i corresponds to countryCodes[i].
                val codes = data.map { "${it.emoji} ${it.countryCode}" }.toTypedArray()
                val adapter = LoginSpinnerAdapter(
                    activity,
                    android.R.layout.simple_spinner_item,
                    codes,
                    2
                )
                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
                activity.binding.countryCodeSpinner.adapter = adapter
                // The first entry is selected only when there is at least one code, which avoids
                // calling setSelection on an empty adapter.
                if (codes.isNotEmpty()) {
                    activity.binding.countryCodeSpinner.setSelection(0)
                }
            }
            else -> {
                // The birthday text is shown exactly as delivered. RegisterSubmitHandler later
                // strips every "/" from this button text before sending it.
                val birthday = value as String?
                activity.binding.birthdayButton.text = birthday
            }
        }
    }
}
