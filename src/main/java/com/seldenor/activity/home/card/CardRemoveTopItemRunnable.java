/*
 * Drops the first user from CardFragment's userList and tells the recycler view's adapter that
 * position 0 was removed, so the list and the display stay in step.
 */
package com.seldenor.activity.home.card;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenor.ui.CustomRecyclerView;

import databinding.CallViewBindings;

public final class CardRemoveTopItemRunnable implements Runnable {
    public final CardFragment fragment;

    public CardRemoveTopItemRunnable(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CardFragment fragment = this.fragment;
        // With an empty list the run changes nothing, so running it more times than there are
        // users has no further effect.
        if (!fragment.userList.isEmpty()) {
            fragment.userList.remove(0);
            CallViewBindings binding = fragment.binding;
            // The user is removed from userList even when the binding, the recycler view or its
            // adapter is missing; only the notification is skipped then.
            if (binding != null) {
                RecyclerView recyclerView = (CustomRecyclerView) binding.recyclerView;
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemRemoved(0);
                    }
                }
            }
        }
    }
}
