/*
 * Completion listener for a Google Play services Task, called whether the task succeeded or
 * failed. It puts the task and the fragment into a new
 * CardFragment$processLocationFromGoogleApi$1$1$1 and hands it to c0_2.o with q_2.g of the
 * fragment.
 */
package com.seldenor.activity.home.card;

import androidx.lifecycle.q_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.c0_2;

public final class CardLocationCompleteListener implements OnCompleteListener {
    public final CardFragment fragment;

    public CardLocationCompleteListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        CardFragment fragment = this.fragment;
        c0_2.o(q_2.g(fragment), null, new CardFragment$processLocationFromGoogleApi$1$1$1(task, fragment, null), 3);
    }
}
