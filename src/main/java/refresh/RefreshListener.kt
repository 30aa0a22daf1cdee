/*
 * What a paged list screen does when it is pulled to refresh, or when its retry row is tapped to
 * load the page that failed.
 */
package refresh

interface RefreshListener {
    /** Reloads the list. */
    fun onRefresh()

    /** Loads the next page again after it failed; a screen without paging reloads the list. */
    fun onLoadMore() = onRefresh()
}
