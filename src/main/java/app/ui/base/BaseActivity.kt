/*
 * Base of the app's screens: BaseStateActivity's loading, message and network-error panels and its
 * progress dialog, under the names each screen calls them by, plus the toolbar setup, the error
 * dialogs and the retry hooks that the error panel's retry button reaches.
 */
package app.ui.base

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.seldenor.R
import com.seldenor.webservice.ErrorType
import dialog.AlertDialogBuilder

abstract class BaseActivity : BaseStateActivity() {

    /** True while the loading panel is on screen. */
    val isLoading: Boolean
        get() = loadingView?.visibility == View.VISIBLE

    // The content view that the panels swap against goes under several names in the screens.

    fun setContentContainer(viewId: Int) = bindContentView(viewId)

    fun setupContainer(viewId: Int) = bindContentView(viewId)

    fun setup(viewId: Int) = bindContentView(viewId)

    fun setRefreshView(viewId: Int) = bindContentView(viewId)

    fun setupRefreshView(viewId: Int) = bindContentView(viewId)

    fun initStateLayout(viewId: Int) = bindContentView(viewId)

    fun showLoadingLayout() = showLoading()

    fun showLoadingView() = showLoading()

    fun showContentLayout() = showContent()

    /** Called by screens once their content is set up; nothing is needed here by default. */
    open fun onContentReady() {}

    /** Fades the content in and hides the panels, once its data has loaded. */
    fun animateContentVisibilityDone() {
        contentView?.alpha = 0f
        showContent()
        contentView?.animate()?.alpha(1f)?.setDuration(200)?.start()
    }

    /** The loading dialog, cancelable or not, for work that keeps the screen as it is. */
    fun showLoading(cancelable: Boolean) = showDefaultCancelableProgress(cancelable)

    fun setLoading(cancelable: Boolean) = showDefaultCancelableProgress(cancelable)

    fun showProgressDialog(cancelable: Boolean) = showDefaultCancelableProgress(cancelable)

    fun showProgressDialog(msg: String?) = showProgress(msg)

    fun dismissProgressDialog() = dismissProgress()

    fun showLoadingDialog(cancelable: Boolean) = showDefaultCancelableProgress(cancelable)

    fun hideLoadingDialog() = dismissProgress()

    /** Hides the loading panel and the loading dialog, whichever is showing. */
    override fun hideLoading() {
        super.hideLoading()
        dismissProgress()
    }

    /** A network error as a toast, or in the error panel. */
    fun showError(type: ErrorType, asToast: Boolean) = showNetworkError(type, asToast)

    /** A server message as a toast, or in the message panel. */
    fun showError(msg: String?, asToast: Boolean) {
        if (asToast) {
            if (!msg.isNullOrEmpty()) Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        } else {
            showMessageView(msg)
        }
    }

    fun showErrorMessage(msg: String?, asToast: Boolean) = showError(msg, asToast)

    fun showErrorTip(msg: String?, asToast: Boolean) = showError(msg, asToast)

    /** Shows the message in an alert with one OK button; cancelable decides whether back or an
     * outside tap may close it too. */
    fun showErrorDialog(msg: String?, cancelable: Boolean) {
        if (isFinishing) return
        AlertDialogBuilder(this)
            .setMessage(msg)
            .setCancelable(cancelable)
            .setPositiveButton(getString(R.string.SeldeNor_string00000006), null)
            .show()
    }

    /** Shows the message with a retry button that runs listener, and a cancel button. */
    fun showRetryDialog(messageRes: Int, listener: DialogInterface.OnClickListener) {
        if (isFinishing) return
        AlertDialogBuilder(this)
            .setMessage(messageRes)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.SeldeNor_string00000006), listener)
            .setNegativeButton(getString(R.string.SeldeNor_string00000052), null)
            .show()
    }

    /** Makes toolbar the action bar, with an up button that the screens handle as home. */
    fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** Sets up the first Toolbar found in the content, if there is one. */
    fun setupToolbar() {
        findToolbar(findViewById(android.R.id.content))?.let { setupToolbar(it) }
    }

    private fun findToolbar(view: View?): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findToolbar(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    // The error panel's retry button calls onRetry; screens override whichever of these names
    // they know, and each default passes the call on to the next.

    override fun onRetry() = onRetryButtonClick()

    open fun onRetryButtonClick() = onReload()

    open fun onReload() = refresh()

    open fun refresh() = reloadData()

    open fun reloadData() {}
}
