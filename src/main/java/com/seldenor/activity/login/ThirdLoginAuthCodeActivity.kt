/*
 * Shows the registration form for an account that arrived through a third-party login, filled from
 * a LoginEntity passed in the launching intent, and drives code verification through
 * ThirdLoginAuthCodeViewModel. onCreate must run first: it reads the entity and closes the whole
 * task if it is missing. It then wires every view-model LiveData to an observer before filling the
 * avatar, gender and nickname from the entity. The send-code button doubles as a countdown label
 * fed by countdownDeadline, and the finish button asks the view model to check the code.
 * getSelectedCountryCode and getAuthCode read the current form input and rely on binding being
 * set.
 */
package com.seldenor.activity.login

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.RegisterBinding
import app.ui.base.BaseActivity
import coil.load
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.seldenor.R
import com.seldenor.activity.login.ThirdLoginAuthCodeCallback as ThirdLoginAuthCodeObserver
import com.seldenor.activity.login.viewmodel.ThirdLoginAuthCodeViewModel
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.isMaleGender
import com.seldenor.util.extension.setGone
import com.seldenor.webservice.api.init.CountryCode
import com.seldenor.webservice.api.singup.LoginEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class ThirdLoginAuthCodeActivity : BaseActivity() {

    val viewModel by viewModels<ThirdLoginAuthCodeViewModel>()
    lateinit var binding: RegisterBinding
    var loginEntity: LoginEntity? = null
    val countryCodes = arrayListOf<CountryCode>()

    /**
     * Maps the spinner position onto countryCodes, so the list must be filled in spinner order; a
     * position with no entry, such as -1 when nothing is selected, yields an empty string.
     */
    val selectedCountryCode: String
        get() {
            val position = binding.countryCodeSpinner.selectedItemPosition
            return countryCodes.getOrNull(position)?.country ?: ""
        }

    val authCode: String get() = binding.phoneNumberLayout.editText?.text.toString()

    /**
     * The default handler is not called; Back only asks the view model to log out, and the result
     * reaches the observer registered on logoutResult.
     */
    override fun onBackPressed() {
        viewModel.logout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loginEntity = intent.getSerializableExtra("INPUT_LOGIN_ENTITY") as LoginEntity?

        if (loginEntity == null) {
            // Without the entity there is nothing to show, so the whole task is closed and setup
            // stops before any observer is registered.
            finishAffinity()
            return
        }

        viewModel.run {
            // All observers are bound to this activity's lifecycle, so LiveData stops delivering
            // to them once it is destroyed.
            logoutResult.observe(this@ThirdLoginAuthCodeActivity, ForgotPasswordObserver(this@ThirdLoginAuthCodeActivity, 3))
            state.observe(this@ThirdLoginAuthCodeActivity, ThirdLoginAuthCodeObserver(this@ThirdLoginAuthCodeActivity, 1))
            sendCodeResult.observe(this@ThirdLoginAuthCodeActivity, ThirdLoginAuthCodeObserver(this@ThirdLoginAuthCodeActivity, 2))
            countdownDeadline.observe(this@ThirdLoginAuthCodeActivity, ThirdLoginAuthCodeObserver(this@ThirdLoginAuthCodeActivity, 0))
            authStatus.observe(this@ThirdLoginAuthCodeActivity, ThirdLoginAuthCodeObserver(this@ThirdLoginAuthCodeActivity, 3))
            mobileAuth.observe(this@ThirdLoginAuthCodeActivity, ThirdLoginAuthCodeObserver(this@ThirdLoginAuthCodeActivity, 4))
            initResult.observe(this@ThirdLoginAuthCodeActivity, ThirdLoginAuthCodeObserver(this@ThirdLoginAuthCodeActivity, 5))
        }

        binding.toolbar.run {
            title = R.string.SeldeNor_string00000487.getStringRes()
            setNavigationOnClickListener { finish() }
        }

        // The avatar comes from the entity's pic and is cropped to a circle, with the male
        // placeholder shown while it loads.
        binding.photoImageView.load(loginEntity?.pic) {
            scale(Scale.FILL)
            crossfade(100)
            placeholder(R.drawable.img_avatar_bg_male)
            transformations(CircleCropTransformation())
        }

        // Highlights exactly one of the two gender buttons: a null or non-male sex falls to
        // female, and resource 0 clears the other button's background.
        if (loginEntity?.sex?.isMaleGender() == true) {
            binding.maleButton.setBackgroundResource(R.drawable.bg_white_round_8)
            binding.femaleButton.setBackgroundResource(0)
        } else {
            binding.femaleButton.setBackgroundResource(R.drawable.bg_white_round_8)
            binding.maleButton.setBackgroundResource(0)
        }

        binding.nicknameLayout.editText?.setText(loginEntity?.nickname)
        // The nickname comes from the third-party account and is locked against editing.
        binding.nicknameLayout.isEnabled = false

        binding.sendCodeButton.setOnClickListener(ThirdLoginAuthCodeClickListener(this, 1))
        binding.finishButton.setOnClickListener(ThirdLoginAuthCodeClickListener(this, 2))

        // 隐藏第三方登录页不需要的栏位
        binding.birthdayButton.setGone()
        binding.checkPasswordLayout.setGone()
        binding.passwordLayout.setGone()
    }

    // Refreshes the resend countdown once per second until the deadline has passed
    suspend fun bindViewModel4(deadline: Long?, activity: ThirdLoginAuthCodeActivity) {
        // Integer division truncates toward zero: a deadline 65,400 ms ahead gives 65
        // and shows 1:05, and up to 999 ms past the deadline still gives 0, so 0:00
        // stays for about a second before the button resets.
        val leftSec = (deadline!! - SystemClock.elapsedRealtime()) / 1000
        if (leftSec < 0) {
            binding.sendCodeButton.text = R.string.SeldeNor_string00000022.getStringRes()
            // Clicks are re-enabled only once the deadline has passed.
            binding.sendCodeButton.setOnClickListener(ThirdLoginAuthCodeClickListener(this@ThirdLoginAuthCodeActivity, 3))
        } else {
            val left = String.format(Locale.US, "%01d:%02d", leftSec / 60, leftSec % 60)
            binding.sendCodeButton.text = left
            // Removing the listener keeps a new code from being requested while the
            // countdown runs.
            binding.sendCodeButton.setOnClickListener(null)
            delay(1000)
            // Reposting the same deadline re-fires this observer, which makes the
            // label tick each second; the loop ends at the first pass that finds
            // leftSec negative.
            viewModel.countdownDeadline.value = deadline
        }
    }
}
