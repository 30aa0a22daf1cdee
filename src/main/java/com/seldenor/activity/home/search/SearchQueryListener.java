/*
 * Starts a user search when a query is submitted. It shows the loading state and launches the
 * search task from a scope obtained for the fragment.
 */
package com.seldenor.activity.home.search;

import androidx.appcompat.widget.i3_2;
import androidx.lifecycle.q_2;

import kotlinx.coroutines.c0_2;

public final class SearchQueryListener implements i3_2 {

    public final SearchUserFragment fragment;

    public SearchQueryListener(SearchUserFragment searchUserFragment) {
        this.fragment = searchUserFragment;
    }

    @Override
    public final void a(String query) {
        SearchUserFragment searchUserFragment = this.fragment;
        searchUserFragment.showLoading();
        // Loading is shown even for a null query, and in that case no task is launched.
        if (query != null) {
            c0_2.o(q_2.g(searchUserFragment), null, new SearchUserFragment$requestSearchUserTask$1(query, searchUserFragment, null), 3);
        }
    }
}
