/*
 * Base of the app's fragments: like BaseStateActivity, it swaps one content view inside the
 * fragment's root against loading, message and network-error panels, and gives the retry and
 * refresh hooks that the panels and broadcasts reach.
 */
package app.ui.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seldenor.R
import com.seldenor.webservice.ErrorType
import dialog.AlertDialogBuilder

abstract class BaseFragment : Fragment() {

    /** The fragment's inflated root; the panels are added to it. */
    var rootView: View? = null

    /** Id of the view inside rootView that the panels replace. */
    var containerId: Int = 0

    var contentViewId: Int
        get() = containerId
        set(value) { containerId = value }

    var lastViewId: Int
        get() = containerId
        set(value) { containerId = value }

    /** Id of the SwipeRefreshLayout whose spinner stops when loading ends. */
    var swipeRefreshLayoutId: Int = 0

    var loadingView: View? = null

    var messageView: View? = null

    var networkErrorView: View? = null

    /** The view that the panels replace; when unset, the view with containerId in rootView. */
    var contentView: View? = null
        get() = field ?: if (containerId == 0) null else rootView?.findViewById(containerId)

    /** Adds the panel of layout to rootView once and returns it; null without a root. */
    private fun panel(containerViewId: Int, layout: Int): View? {
        val root = rootView as? ViewGroup ?: return null
        var panel = root.findViewById<View?>(containerViewId)
        if (panel == null) {
            panel = View.inflate(requireContext(), layout, null)
            root.addView(panel, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return panel
    }

    open fun showLoading() {
        loadingView = panel(R.id.viewLoading_container, R.layout.view_loading)?.also { it.visibility = View.VISIBLE }
        contentView?.visibility = View.GONE
        messageView?.visibility = View.GONE
        networkErrorView?.visibility = View.GONE
    }

    /** Hides the loading panel and the refresh spinner; when no other panel shows, the content
     * comes back. */
    open fun hideLoading() {
        loadingView?.visibility = View.GONE
        if (swipeRefreshLayoutId != 0) {
            rootView?.findViewById<SwipeRefreshLayout?>(swipeRefreshLayoutId)?.isRefreshing = false
        }
        if (messageView?.visibility != View.VISIBLE && networkErrorView?.visibility != View.VISIBLE) {
            contentView?.visibility = View.VISIBLE
        }
    }

    fun showContentView() {
        messageView?.visibility = View.GONE
        networkErrorView?.visibility = View.GONE
        hideLoading()
    }

    /** msg in the message panel in place of the content, e.g. as a list's empty state. */
    fun showMessage(msg: String?) {
        messageView = panel(R.id.viewMessage_container, R.layout.view_message)?.also {
            it.findViewById<TextView>(R.id.viewMessage_messageTextView).text = msg
            it.visibility = View.VISIBLE
        }
        contentView?.visibility = View.GONE
        networkErrorView?.visibility = View.GONE
        hideLoading()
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
        contentView?.visibility = View.GONE
        messageView?.visibility = View.GONE
        hideLoading()
    }

    /** A server message in an alert, with its code after a "#" when there is one. */
    fun showErrorDialog(message: String?, code: Int) {
        hideLoading()
        val context = context ?: return
        AlertDialogBuilder(context)
            .setMessage(if (code != 0) "$message#$code" else message)
            .setPositiveButton(getString(R.string.SeldeNor_string00000006), null)
            .show()
    }

    // The error panel's retry button calls onRetry, and the lobby refresh broadcast calls
    // onRefresh; fragments override whichever of these names they know, and each default passes
    // the call on to the next.

    open fun onRetry() = reload()

    open fun reload() = reloadAll()

    open fun reloadAll() = reloadCards()

    open fun reloadCards() = reloadData()

    open fun reloadData() = resetAndReload()

    open fun resetAndReload() = refresh()

    open fun refresh() = onRefresh()

    open fun onRefresh() = onActionRefreshLobbyList()

    open fun onActionRefreshLobbyList() {}
}
