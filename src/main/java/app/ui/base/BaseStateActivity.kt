/*
 * Base activity that swaps one bound content view against overlay panels (loading, message,
 * network error) and manages one shared progress dialog. The panels are inflated on first use and
 * added to the window's content frame. Each show method makes its own panel visible and hides the
 * content and the other panels; showContent reverses this. bindContentView must run first, or the
 * content view is never toggled. Broadcast registration in onCreate is paired with unregistering,
 * and cancelling tagged tasks, in onDestroy.
 */
package app.ui.base

import android.os.Bundle
import android.app.ProgressDialog
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import com.seldenor.R
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.helper.ChatMarkerI
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.TaskDispatcher
import com.google.android.material.snackbar.Snackbar

import core.AppActivity

abstract class BaseStateActivity : AppActivity(), ChatMarkerI {
    /** Loading View  */
    var loadingView: View? = null

    /** Displays messages similar to an empty view  */
    var messageView: View? = null

    /** Blank view  */
    var emptyView: View? = null

    /** Network exception view  */
    var networkErrorView: View? = null

    /** Loading dialog  */
    var progressDialog: ProgressDialog? = null

    /** Display content (use: findViewById)  */
    @set:JvmName("setContentPanel")
    var contentView: View? = null

    /** Notice bar  */
    var snackbar: Snackbar? = null

    /** Click on the control so that it does not jump twice with a short time interval  */
    var lastClickTime: Long = 0

    override fun onDestroy() {
        // Undoes the registration done in onCreate, so every create and destroy pair stays
        // balanced.
        BroadcastReceiverHelper.unregister(this)
        TaskDispatcher.getInstance()
        // Cancels dispatcher work tagged with this activity before the activity is torn down.
        TaskDispatcher.cancelByTag(this)
        dismissProgress()
        super.onDestroy()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BroadcastReceiverHelper.register(this)
    }

    /**
     * Handle a network request exception
     */
    fun handleError(code: Int, msg: String?) {
        // The toast is shown before the branch on code, so the message appears even when the
        // activity then finishes, unless msg is null or empty.
        if (!msg.isNullOrEmpty()) Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        // A code of -3 closes this screen, -2 opens the VIP purchase flow, and every other code
        // goes to the shared API error handler with an empty string.
        when (code) {
            -3 -> finish()
            -2 -> AppNavigationHelper.openVipPurchase(this)
            else -> AppNavigationHelper.handleApiError(this, code, "")
        }
    }

    /**
     * Error message displayed
     *
     */
    override fun showErrorMessage(msg: String) {
        showMessageView(msg)
    }

    /**
     * Network Exception Displayed
     *
     * @param asToast Toast Displayed
     */
    fun showNetworkError(type: ErrorType, asToast: Boolean) {
        // The text is chosen by enum position: ordinal 1 appends "(J)" and ordinal 2 appends "(S)"
        // to the same string, and any other ordinal uses a separate string.
        val text = when (type.ordinal) {
            1 -> getString(R.string.SeldeNor_string00000118) + "(J)"
            2 -> getString(R.string.SeldeNor_string00000118) + "(S)"
            else -> getString(R.string.SeldeNor_string00000119)
        }
        if (asToast) {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show()
            return
        }
        // An existing panel is looked up first, so repeated calls reuse one inflated view instead
        // of stacking copies on the content frame.
        var errorContainer = findViewById<ViewGroup>(android.R.id.content).findViewById<View?>(R.id.viewNetworkError_container)
        if (errorContainer == null) {
            errorContainer = View.inflate(this, R.layout.view_network_error, null)
            findViewById<ViewGroup>(android.R.id.content).addView(errorContainer)
        }
        networkErrorView = errorContainer.also {
            it.findViewById<TextView>(R.id.viewNetworkError_errorTextView).text = text
            // The listener is reattached on every call and forwards to onRetry, which does nothing
            // unless a subclass overrides it.
            it.findViewById<View>(R.id.viewNetworkError_retryButton).setOnClickListener { onRetry() }
            it.visibility = View.VISIBLE
        }
        contentView?.visibility = View.GONE
        hideLoading()
        hideMessageViews()
    }

    /**
     * Called when clicking Retry
     */
    open fun onRetry() {}

    /**
     * Hide keyboard
     */
    fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?)?.apply {
            hideSoftInputFromWindow(findViewById<View>(android.R.id.content).windowToken, 0)
        }
    }

    /**
     * Binds the content view
     */
    fun bindContentView(viewId: Int) {
        // Call this after setContentView; until it is set, the show methods leave the content
        // untouched.
        contentView = findViewById(viewId)
    }

    /**
     * Display content page
     */
    fun showContent() {
        contentView?.visibility = View.VISIBLE
        hideLoading()
        hideMessageViews()
        networkErrorView?.visibility = View.GONE
    }

    /**
     * Loading
     */
    open fun showLoading() {
        // Uses the same inflate-once lookup as the error panel, keyed by the loading container id.
        var loading = findViewById<ViewGroup>(android.R.id.content).findViewById<View?>(R.id.viewLoading_container)
        if (loading == null) {
            loading = View.inflate(this, R.layout.view_loading, null)
            findViewById<ViewGroup>(android.R.id.content).addView(loading)
        }
        loadingView = loading.also {
            it.visibility = View.VISIBLE
        }
        contentView?.visibility = View.GONE
        hideMessageViews()
        networkErrorView?.visibility = View.GONE
    }

    open fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    /**
     * Hide blank view and message view
     */
    fun hideMessageViews() {
        emptyView?.visibility = View.GONE
        messageView?.visibility = View.GONE
    }

    /**
     * Displays the spinner dialog box
     */
    fun showProgress(msg: String?) {
        // All progress methods share one dialog instance, so settings such as cancelable from
        // showCancelableProgress carry over into later showProgress calls.
        if (progressDialog == null) progressDialog = ProgressDialog(this, R.style.ProgressDialogStyle)
        progressDialog?.setTitle("")
        progressDialog?.setMessage(msg)
        // The guard skips showing a dialog on an activity that is already finishing, where its
        // window is going away.
        if (!isFinishing) progressDialog?.show()
    }

    /**
     * Displays a loading dialog box, cancelable or not
     */
    fun showCancelableProgress(msg: String?, cancelable: Boolean) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this, R.style.ProgressDialogStyle)
        }
        progressDialog?.setTitle(null)
        progressDialog?.setMessage(msg)
        progressDialog?.setCancelable(cancelable)
        progressDialog?.setCanceledOnTouchOutside(cancelable)
        if (!isFinishing) progressDialog?.show()
    }

    /**
     * Displays the default loading dialog box, cancelable or not
     */
    fun showDefaultCancelableProgress(cancelable: Boolean) {
        showCancelableProgress(getString(R.string.SeldeNor_string00000121), cancelable)
    }

    /**
     * Dismisses the loading dialog
     */
    override fun onCancelProgress() {
        dismissProgress()
    }

    /**
     * Dismisses the loading dialog
     */
    override fun onDismissProgress() {
        dismissProgress()
    }

    /**
     * Hide Progress
     */
    fun dismissProgress() {
        // The dialog is dismissed only while it is on screen.
        if (progressDialog != null && progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    /**
     * Shows the messages View
     */
    fun showMessageView(msg: String?) {
        var messageContainer = findViewById<ViewGroup>(android.R.id.content).findViewById<View?>(R.id.viewMessage_container)
        if (messageContainer == null) {
            messageContainer = View.inflate(this, R.layout.view_message, null)
            findViewById<ViewGroup>(android.R.id.content).addView(messageContainer)
        }
        messageView = messageContainer.also {
            val tv = it.findViewById<TextView>(R.id.viewMessage_messageTextView)
            // Clears any compound drawables so the message shows as plain text.
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tv.text = msg
            it.visibility = View.VISIBLE
        }
        contentView?.visibility = View.GONE
        hideLoading()
        networkErrorView?.visibility = View.GONE
    }

    /**
     * Prevent clicking events for twice
     */
    val isDoubleClick: Boolean
        get() {
            val time = System.currentTimeMillis()
            // Example: with lastClickTime at 1000, a call at 1300 gives 300, which is not over
            // 500, so it reports a double click and leaves lastClickTime at 1000. A call at 1501
            // passes and resets it. The initial 0 lets the first call pass.
            return if (time - lastClickTime > 500) {
                lastClickTime = time
                false
            } else {
                true
            }
        }

    final override fun onSaveInstanceState(outState: Bundle) {
        try {
            // Any exception from the framework save is printed and swallowed, which can leave the
            // bundle partly filled. Being final stops subclasses from bypassing this.
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
