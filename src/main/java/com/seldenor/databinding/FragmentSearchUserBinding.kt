/*
 * View binding of the user search sheet (layout fragment_search_user): the search field, the
 * recommended users' title and grid, and the search results' label and grid.
 */
package com.seldenor.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R

/**
 * The views are looked up once, from a FrameLayout root. The recommended and result grids are
 * separate RecyclerViews, so each needs its own adapter.
 */
class FragmentSearchUserBinding(val root: FrameLayout) {
    /**
     * This is the only field typed as nullable, so callers must handle a layout without the
     * container id.
     */
    val fragmentSearchUserContainer: ViewGroup? = root.findViewById(R.id.fragmentSearchUser_container)
    val fragmentSearchUserSearchView: SearchView = root.findViewById(R.id.fragmentSearchUser_searchView)
    val fragmentSearchUserRecommendedTitleTextView: TextView = root.findViewById(R.id.fragmentSearchUser_recommendedTitleTextView)
    val fragmentSearchUserRecommendedRecyclerView: RecyclerView = root.findViewById(R.id.fragmentSearchUser_recommendedRecyclerView)
    val fragmentSearchUserSearchResultTextView: TextView = root.findViewById(R.id.fragmentSearchUser_searchResultTextView)
    val fragmentSearchUserSearchUserRecyclerView: RecyclerView = root.findViewById(R.id.fragmentSearchUser_searchUserRecyclerView)

    companion object {
        // The view is inflated unattached and added to the parent only when attachToParent is true
        // and the parent is not null. Then the root is cast to FrameLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSearchUserBinding =
            FragmentSearchUserBinding(inflater.inflate(R.layout.fragment_search_user, parent, false).also { if (attachToParent) parent?.addView(it) } as FrameLayout)
    }
}
