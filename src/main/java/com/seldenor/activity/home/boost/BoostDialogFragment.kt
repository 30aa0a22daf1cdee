/*
 * Builds the super boost dialog by hand. It inflates the layout, looks up each required child by
 * id, packs the views into an l2_2 binding and uses the binding's root as the dialog's content.
 * While the fragment lives, it observes LoginRepository.initData through an ObserverAdapter.
 * Cancelling or dismissing the dialog stops countDownTimer if one is set.
 */
package com.seldenor.activity.home.boost

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.camera.camera2.internal.l2_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.seldenor.R
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.init.InitEntity
import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.launch
import views.ViewFinder as ViewLookup
class BoostDialogFragment: DialogFragment() {

    /**
     * Null until onCreateDialog assigns it.
     */
    var binding: l2_2? = null

    var countDownTimer: CountDownTimer? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        lifecycleScope.launch {

        }

        // Inflated without a parent, so the root must itself be a ConstraintLayout for the later
        // cast.
        val view = layoutInflater.inflate(R.layout.dialog_super_boost, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun requireChild(id: Int): View = ViewLookup.findChildViewById(id, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val confirmText = requireChild(R.id.dialogSuperBoost_confirmTextView) as TextView
        val coolDownText = requireChild(R.id.dialogSuperBoost_consumeColdDownTextView) as TextView
        // The result is unused; the lookup only makes a missing view fail here, naming its
        // resource.
        requireChild(R.id.dialogSuperBoost_consumeLayout)
        val pointText = requireChild(R.id.dialogSuperBoost_consumePointTextView) as TextView
        val titleText = requireChild(R.id.dialogSuperBoost_consumeTitleTextView) as TextView
        val descriptionText = requireChild(R.id.dialogSuperBoost_descriptionTextView) as TextView
        requireChild(R.id.dialogSuperBoost_topImageView)

        binding = l2_2(view as ConstraintLayout, confirmText, coolDownText, pointText, titleText, descriptionText)

        LoginRepository.initData.observe(this) { showBoost(it) }

        return Dialog(requireContext()).apply {
            // The !! cannot fail, because binding was assigned just above.
            setContentView((binding?.a_4 as ConstraintLayout?)!!)

            // 去掉背景水色
            window?.setBackgroundDrawable(null)

            // 点击外部可以取消
            setCanceledOnTouchOutside(true)

        }
    }

    /**
     * Cancel is normally followed by onDismiss, so both paths stop the timer; onDismiss alone
     * covers dismiss() calls.
     */
    /**
     * Shows the boost's cost and, while a boost runs (showEndTs, in seconds, still ahead), the
     * countdown to its end; the confirm text uses or buys a boost through BoostClickListener.
     */
    private fun showBoost(init: InitEntity?) {
        val boost = init?.boost ?: return
        val viewBinding = binding ?: return
        (viewBinding.d as TextView).text = boost.honey.toString()
        (viewBinding.b as TextView).setOnClickListener(BoostClickListener(boost, this, 0))
        countDownTimer?.cancel()
        val remaining = boost.showEndTs * 1000 - System.currentTimeMillis()
        if (remaining > 0) {
            (viewBinding.c as TextView).setVisible()
            countDownTimer = BoostCountDownTimer(this, remaining).start()
        } else {
            (viewBinding.c as TextView).setGone()
        }
    }

    override fun onCancel(dialog: DialogInterface) {

        super.onCancel(dialog)

        countDownTimer?.cancel()

    }

    override fun onDismiss(dialog: DialogInterface) {

        super.onDismiss(dialog)

        countDownTimer?.cancel()

    }
}
