/*
 * Routes three kinds of callbacks back into one LobbyLocationFragment: a swipe action, a refresh
 * and the completion of a Google Play services Task. The first two end in requestLobbyList. The
 * task result is wrapped in a HomeFragment$processLocationFromGoogleApi$1$1$1 and launched
 * in the fragment's lifecycle scope.
 */
package com.seldenor.activity.home;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import androidx.lifecycle.LifecycleOwnerKt;
import app.chat.list.ChatListFantasyDelegate;
import refresh.RefreshListener;
import app.widget.swipe.ActionCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HomeFragmentCallbacks implements OnCompleteListener, ActionCallback, RefreshListener {

    public final LobbyLocationFragment fragment;

    @Override
    public void onAction() {
        // pendingLocation is cleared before requestLobbyList runs, so that call sees null.
        fragment.pendingLocation = null;
        fragment.requestLobbyList();
    }

    @Override
    public void onRefresh() {
        LobbyLocationFragment fragment = this.fragment;
        ChatListFantasyDelegate chatListFantasyDelegate = fragment.lobbyAdapter;
        // lobbyAdapter may not be set yet, so hasItems is reset only when the adapter exists; the
        // location store is marked ready either way before the reload.
        if (chatListFantasyDelegate != null) {
            chatListFantasyDelegate.hasItems = false;
        }
        fragment.locationStore.ready = true;
        fragment.requestLobbyList();
    }

    @Override
    public void onComplete(Task task) {
        LobbyLocationFragment fragment = this.fragment;
        BuildersKt.launch(

                LifecycleOwnerKt.getLifecycleScope(fragment),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new HomeFragment$processLocationFromGoogleApi$1$1$1(task, fragment, null)
        );
    }

    public HomeFragmentCallbacks(LobbyLocationFragment lobbyLocationFragment) {
        fragment = lobbyLocationFragment;
    }
}
