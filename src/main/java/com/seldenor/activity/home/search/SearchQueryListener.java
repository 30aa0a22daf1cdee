/*
 * Starts a user search when a query is submitted. It shows the loading state and launches the
 * search task from a scope obtained for the fragment.
 */
package com.seldenor.activity.home.search;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final SearchUserFragment fragment;

    public SearchQueryListener(SearchUserFragment searchUserFragment) {
        this.fragment = searchUserFragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        SearchUserFragment searchUserFragment = this.fragment;
        searchUserFragment.showLoading();
        // Loading is shown even for a null query, and in that case no task is launched.
        if (query != null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(searchUserFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchUserFragment$requestSearchUserTask$1(query, searchUserFragment, null));
        }
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }
}
