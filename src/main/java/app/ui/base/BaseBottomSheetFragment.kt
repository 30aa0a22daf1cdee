/*
 * Base of the app's bottom sheets: a BottomSheetDialogFragment that swaps one content view inside
 * its root against loading, message and network-error panels, keeps one progress dialog, and runs
 * its web service tasks tagged with itself so that they are cancelled when it goes away.
 */
package app.ui.base

import android.app.ProgressDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seldenor.R
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.TaskDispatcher
import com.seldenor.webservice.WebServiceTask

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /** The sheet's inflated root; the panels are added to it. */
    var rootView: ViewGroup? = null

    /** Id of the view inside rootView that the panels replace. */
    var containerId: Int = 0

    var loadingView: View? = null

    var networkErrorView: View? = null

    /** The message panel; a sheet may fill it with its own message layout. */
    var customMessageView: View? = null

    var progressDialog: ProgressDialog? = null

    private val contentView: View?
        get() = if (containerId == 0) null else rootView?.findViewById(containerId)

    /** Adds the panel of layout to rootView once and returns it; null without a root. */
    private fun panel(containerViewId: Int, layout: Int): View? {
        val root = rootView ?: return null
        var panel = root.findViewById<View?>(containerViewId)
        if (panel == null) {
            panel = View.inflate(requireContext(), layout, null)
            root.addView(panel, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return panel
    }

    override fun onDestroy() {
        // Tasks submitted through runTask carry this sheet as their tag.
        TaskDispatcher.cancelByTag(this)
        dismissProgressDialog()
        super.onDestroy()
    }

    /** Submits task to the dispatcher, tagged with this sheet. */
    fun runTask(task: WebServiceTask) = TaskDispatcher.getInstance().submit(task, this)

    fun executeTask(task: WebServiceTask) = runTask(task)

    fun execute(task: WebServiceTask) = runTask(task)

    open fun showLoading() {
        loadingView = panel(R.id.viewLoading_container, R.layout.view_loading)?.also { it.visibility = View.VISIBLE }
        contentView?.visibility = View.GONE
        hideErrorView()
    }

    /** The progress dialog, cancelable or not, for work that keeps the sheet as it is. */
    fun showLoading(cancelable: Boolean) {
        if (progressDialog == null) progressDialog = ProgressDialog(requireActivity(), R.style.ProgressDialogStyle)
        progressDialog?.setMessage(getString(R.string.SeldeNor_string00000121))
        progressDialog?.setCancelable(cancelable)
        progressDialog?.setCanceledOnTouchOutside(cancelable)
        progressDialog?.show()
    }

    /** Hides the loading panel and the progress dialog; when no other panel shows, the content
     * comes back. */
    open fun hideLoading() {
        loadingView?.visibility = View.GONE
        dismissProgressDialog()
        if (customMessageView?.visibility != View.VISIBLE && networkErrorView?.visibility != View.VISIBLE) {
            contentView?.visibility = View.VISIBLE
        }
    }

    fun dismissLoading() = hideLoading()

    fun completeLoading() = hideLoading()

    fun isLoading(): Boolean = loadingView?.visibility == View.VISIBLE

    fun dismissProgressDialog() {
        if (progressDialog?.isShowing == true) progressDialog?.dismiss()
    }

    fun hideProgress() = dismissProgressDialog()

    /** Hides the message and network-error panels. */
    fun hideErrorView() {
        customMessageView?.visibility = View.GONE
        networkErrorView?.visibility = View.GONE
    }

    /** A network error as a toast, or in the error panel with a retry button. */
    fun showError(type: ErrorType, asToast: Boolean) {
        val text = when (type.ordinal) {
            1 -> getString(R.string.SeldeNor_string00000118) + "(J)"
            2 -> getString(R.string.SeldeNor_string00000118) + "(S)"
            else -> getString(R.string.SeldeNor_string00000119)
        }
        if (asToast) {
            Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
            hideLoading()
            return
        }
        networkErrorView = panel(R.id.viewNetworkError_container, R.layout.view_network_error)?.also {
            it.findViewById<TextView>(R.id.viewNetworkError_errorTextView).text = text
            it.findViewById<View>(R.id.viewNetworkError_retryButton).setOnClickListener { onRetry() }
            it.visibility = View.VISIBLE
        }
        customMessageView?.visibility = View.GONE
        contentView?.visibility = View.GONE
        hideLoading()
    }

    fun handleError(type: ErrorType, asToast: Boolean) = showError(type, asToast)

    /** A server error: its message as a toast, and the shared handling of its code. */
    fun handleError(code: Int, msg: String?) {
        hideLoading()
        AppNavigationHelper.handleApiError(context, code, msg)
    }

    fun handleFailure(code: Int, msg: String?) = handleError(code, msg)

    /** A server message with its code, as a toast. */
    fun showError(code: Int, msg: String?) {
        hideLoading()
        if (!msg.isNullOrEmpty()) Toast.makeText(requireContext(), "$msg#$code", Toast.LENGTH_LONG).show()
    }

    fun showError(msg: String?, code: Int) = showError(code, msg)

    /** Shows msg in the message panel in place of the content. */
    fun showMessage(msg: String?) {
        customMessageView = panel(R.id.viewMessage_container, R.layout.view_message)?.also {
            it.findViewById<TextView>(R.id.viewMessage_messageTextView).text = msg
            it.visibility = View.VISIBLE
        }
        networkErrorView?.visibility = View.GONE
        contentView?.visibility = View.GONE
        hideLoading()
    }

    /** A message as a toast, or in the message panel. */
    fun showMessage(msg: String?, asToast: Boolean) {
        if (!asToast) return showMessage(msg)
        hideLoading()
        if (!msg.isNullOrEmpty()) Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    // The error panel's retry button calls onRetry; sheets override whichever of these names they
    // know, and each default passes the call on to the next.

    open fun onRetry() = loadData()

    open fun loadData() = loadPurchaseData()

    open fun loadPurchaseData() = requestSearchSetting()

    open fun requestSearchSetting() {}
}
