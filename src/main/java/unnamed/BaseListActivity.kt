/*
 * Base of the screens that show one refreshable list: BaseActivity with the list's pull-to-refresh
 * spinner, redraw and empty state.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.BaseActivity

abstract class BaseListActivity : BaseActivity() {

    /** Stops the pull-to-refresh spinner of the screen's list. */
    fun stopRefresh() {
        find(findViewById(android.R.id.content), SwipeRefreshLayout::class.java)?.isRefreshing = false
    }

    /** Redraws the screen's list from its adapter. */
    fun refreshList() {
        find(findViewById(android.R.id.content), RecyclerView::class.java)?.adapter?.notifyDataSetChanged()
    }

    /** Shows msg in place of the list, as the empty state. */
    fun showEmpty(msg: String?) = showMessageView(msg)

    private fun <T : View> find(view: View?, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                find(view.getChildAt(i), type)?.let { return it }
            }
        }
        return null
    }
}
