/*
 * Drives the verification-code step of login. It builds its view binding by hand, reads the mobile
 * number, country code and password from the launching intent, and registers LiveData observers
 * before asking AuthCodeViewModel to send a code. countdownDeadline carries a deadline in
 * elapsed-realtime milliseconds. runCountdown turns that deadline into an m:ss label on binding.d,
 * removes the click listener while time remains, and restores one once the deadline has passed.
 */
package com.seldenor.activity.login

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.compose.ui.text.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.base.BaseActivity
import com.seldenor.R
import com.seldenor.activity.call.ObserverAdapter
import com.seldenor.activity.login.viewmodel.AuthCodeViewModel
import com.seldenor.util.extension.getStringRes
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.delay
import java.util.Locale

class AuthCodeActivity : BaseActivity() {
    /**
     * Scoped to the activity by viewModels(), so it survives recreation while views and observers
     * are rebuilt in each onCreate.
     */
    val viewModel: AuthCodeViewModel by viewModels()

    lateinit var binding: m_2

    /**
     * Intent 传入的手机号、区号、密码
     */
    var mobile: String? = null
    var countryCode: String? = null
    var password: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent; setContentView attaches it later.
        val view = layoutInflater.inflate(R.layout.activity_auth_code, null, false)
        // Each required view is looked up first, so a missing id fails here with its resource name
        // in the message.
        val checkCodeTextInputLayout: TextInputLayout =
            view.findViewById(R.id.activityAuthCode_checkCodeTextInputLayout)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.activityAuthCode_checkCodeTextInputLayout)
                )
        val finishButton: MaterialButton = view.findViewById(R.id.activityAuthCode_finishButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.activityAuthCode_finishButton)
            )
        val sendCodeButton: MaterialButton = view.findViewById(R.id.activityAuthCode_sendCodeButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.activityAuthCode_sendCodeButton)
            )
        val toolbar: MaterialToolbar = view.findViewById(R.id.activityAuthCode_toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.activityAuthCode_toolbar)
            )
        binding = m_2(
            view as ConstraintLayout,
            checkCodeTextInputLayout,
            finishButton,
            sendCodeButton,
            toolbar
        )

        // Missing extras become empty strings, so the !! on mobile and countryCode below holds
        // whenever the activity has an intent.
        intent?.also { intent ->
            mobile = intent.getStringExtra("INPUT_STRING_MOBILE") ?: ""
            countryCode = intent.getStringExtra("INPUT_STRING_COUNTRY_CODE") ?: ""
            password = intent.getStringExtra("INPUT_STRING_PASSWORD") ?: ""
        }
        setContentView(binding.a_4 as ConstraintLayout)

        viewModel.run {
            // Observers are registered before sendCode so any result it posts reaches them. Each
            // AuthCodeObserver gets its own integer, while mobileCheckState goes through
            // ObserverAdapter and LoginResultHandler instead.
            formStateLive.observe(this@AuthCodeActivity, AuthCodeObserver(this@AuthCodeActivity, 1))
            checkResult.observe(this@AuthCodeActivity, AuthCodeObserver(this@AuthCodeActivity, 2))
            sendCodeResultLive.observe(this@AuthCodeActivity, AuthCodeObserver(this@AuthCodeActivity, 3))
            mobileCheckState.observe(this@AuthCodeActivity, ObserverAdapter(LoginResultHandler(this@AuthCodeActivity, 4)))
            countdownDeadline.observe(this@AuthCodeActivity, AuthCodeObserver(this@AuthCodeActivity, 0))
            // Only the first creation requests a code; a recreated activity keeps the request and
            // countdown already held by the ViewModel.
            if (savedInstanceState == null) {
                sendCode(mobile!!, countryCode!!)
            }
        }
        // Clicks are routed through AuthCodeClickListener with integers 0 to 2; runCountdown later
        // replaces the listener on binding.d with id 3 or with null.
        binding.run {
            (e as MaterialToolbar).setNavigationOnClickListener(AuthCodeClickListener(this@AuthCodeActivity, 0))
            (d as MaterialButton).setOnClickListener(AuthCodeClickListener(this@AuthCodeActivity, 1))
            (c as MaterialButton).setOnClickListener(AuthCodeClickListener(this@AuthCodeActivity, 2))
        }
    }

    // 截止前每秒刷新一次重发按钮的倒计时，截止后恢复重发
    suspend fun runCountdown(time: Long) {
        // Integer division truncates toward zero. Example: a deadline 75,500 ms ahead gives 75
        // seconds, shown as 1:15. A deadline 500 ms past still gives 0, so the label reads 0:00
        // for one more tick, and the resend branch is reached only once the deadline is at least
        // 1,000 ms past.
        val seconds = (time - SystemClock.elapsedRealtime()) / 1000
        if (seconds < 0) {
            (binding.d as MaterialButton).text = getStringRes(R.string.SeldeNor_string00000022)
            (binding.d as MaterialButton).setOnClickListener(AuthCodeClickListener(this, 3))
        } else {
            (binding.d as MaterialButton).text = String.format(Locale.US, "%01d:%02d", seconds / 60, seconds % 60)
            (binding.d as MaterialButton).setOnClickListener(null)
            // The delay suspends the coroutine rather than blocking the main thread.
            delay(1000)
            // Assigning the same deadline still notifies observers, because LiveData dispatches
            // every setValue. Any next tick comes from that notification, since this method itself
            // does not loop.
            viewModel.countdownDeadline.value = time
        }
    }
}
