/*
 * Completion listener for a Google Play services Task, called whether the task succeeded or
 * failed. It puts the task and the fragment into a new
 * CardFragment$processLocationFromGoogleApi$1$1$1 and launches it in the fragment's
 * lifecycleScope.
 */
package com.seldenor.activity.home.card;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CardLocationCompleteListener implements OnCompleteListener {
    public final CardFragment fragment;

    public CardLocationCompleteListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        CardFragment fragment = this.fragment;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CardFragment$processLocationFromGoogleApi$1$1$1(task, fragment, null));
    }
}
