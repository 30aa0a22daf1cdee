/*
 * Function of one string argument. When the string is null or empty, it finds the first user in
 * userList still marked isVoicePlaying. If that user is the swipe helper's current card, it
 * cancels the voice icon animation on the top view and clears the flag. A non-empty string does
 * nothing, and the function always returns Unit.
 */
package com.seldenor.activity.home.card;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.seldenor.ui.swipecard.SwipeCardLayoutManager;
import com.seldenor.webservice.api.lobby.UserSimpleEntity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.swipecard.SwipeCardHelper;

public final class CardVoiceStopHandler implements Function1 {
    public final CardFragment fragment;

    public CardVoiceStopHandler(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CardFragment fragment = this.fragment;
        ArrayList userList = fragment.userList;
        String s = (String) obj;
        // Only a null or empty string triggers the search; any other text skips all the work.
        if (s == null || s.length() == 0) {
            // Find the first card whose voice is still marked as playing
            Iterator iterator = userList.iterator();
            int index = 0;
            // The loop walks the list once: index counts the users that are not playing, the first
            // playing one ends the search at its position, and reaching the end sets index to -1.
            // For example, flags false, true, false give index 1.
            while (true) {
                if (iterator.hasNext()) {
                    if (!((UserSimpleEntity) iterator.next()).isVoicePlaying()) {
                        index++;
                        continue;
                    }
                } else {
                    index = -1;
                }
                if (index >= 0) {
                    SwipeCardLayoutManager layoutManager = fragment.getCardLayoutManager();
                    if (layoutManager != null) {
                        SwipeCardHelper swipeHelper = layoutManager.getHelper();
                        // A missing swipe helper counts as position 0, so in that case only the
                        // first user can match.
                        if ((swipeHelper == null ? 0 : swipeHelper.getSwipedCount()) == index) {
                            // On a match the icon animation is cancelled if the top view and icon
                            // exist, and the flag is cleared either way; a playing user at any
                            // other position keeps its flag.
                            SwipeCardLayoutManager topLayoutManager = fragment.getCardLayoutManager();
                            if (topLayoutManager != null) {
                                View topView = topLayoutManager.getTopView();
                                if (topView != null) {
                                    LottieAnimationView voiceIcon = (LottieAnimationView) topView.findViewById(com.seldenor.R.id.adapterCardItem_voiceIconLottieAnimationView);
                                    if (voiceIcon != null) {
                                        voiceIcon.cancelAnimation();
                                    }
                                }
                            }
                            ((UserSimpleEntity) userList.get(index)).setVoicePlaying(false);
                        }
                    }
                }
                // The loop ends here after a single outcome, either a match or the end of the
                // list.
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
