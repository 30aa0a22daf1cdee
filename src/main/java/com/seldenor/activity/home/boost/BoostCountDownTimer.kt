/*
 * Counts down a boost in one-second ticks, showing the time left as mm:ss. When it reaches zero,
 * it swaps the countdown texts for the finished texts and fetches the login init again on IO.
 * Every binding access is null-safe because the view may be gone when the timer fires.
 */
package com.seldenor.activity.home.boost

import android.os.CountDownTimer
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BoostCountDownTimer(
    val fragment: BoostDialogFragment,
    duration: Long,
) : CountDownTimer(duration, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Uses the default locale. For example, 125000 ms gives 2 whole minutes and 125 % 60 = 5
        // seconds, shown as "02:05".
        (fragment.binding?.c as TextView?)?.text = String.format(
            "%02d:%02d",
            millisUntilFinished.toDuration(DurationUnit.MILLISECONDS).inWholeMinutes,
            millisUntilFinished.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds % 60
        )
    }

    override fun onFinish() {
        with(fragment.binding) {
            (this?.b as TextView?)?.setGone()
            (this?.c as TextView?)?.setGone()
            (this?.d as TextView?)?.setVisible()
            (this?.e as TextView?)?.setVisible()
        }
        // The fetch is tied to the fragment's lifecycle, so it is cancelled if the fragment is
        // destroyed.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            LoginRepository.fetchInit()
        }
    }
}
