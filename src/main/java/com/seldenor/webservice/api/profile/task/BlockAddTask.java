/*
 * Sends a block-list change for one user and, on success, removes that user from
 * BlockUserListActivity's shown list. The caller sets userId, state and activity as public fields.
 * A null activity makes both callbacks do nothing, and every handled outcome dismisses the
 * progress indicator first.
 */
package com.seldenor.webservice.api.profile.task;

import androidx.camera.core.impl.utils.executor.g_2;

import com.seldenor.activity.profile.block.BlockUserListActivity;
import com.seldenor.helper.AppNavigationHelper;
import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.ResponseEntity;
import com.seldenor.webservice.api.lobby.UserSimpleEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class BlockAddTask extends apitask.ApiTask {

    public String userId;

    public BlockAddTask$BlockState state;

    public BlockUserListActivity activity;

    @Override
    public final String getUrl() {
        return g_2.x("/profile/blackAdd.php");
    }

    @Override
    public final Type getResponseType() {
        return new BlockAddTask$1(this).getType();
    }

    @Override
    public final void onError(ErrorType errorType) {
        if (activity != null) {
            activity.dismissProgress();
            // Passes true as the second argument, whereas the list tasks pass false for their
            // first-page errors.
            activity.showNetworkError(errorType, true);
        }
    }

    @Override
    public final void onSuccess(Object value) {
        ResponseEntity responseEntity = (ResponseEntity) value;
        if (activity != null) {
            if (responseEntity.getCode() == 1) {
                String userId = this.userId;
                activity.dismissProgress();
                // drop the affected user from the shown list
                ArrayList items = activity.items;
                // The loop stops at the first match: it removes that entry, redraws and returns at
                // once, so the iteration does not continue over the changed list; if nothing
                // matches, nothing is redrawn.
                for (UserSimpleEntity user : (ArrayList<UserSimpleEntity>) items) {
                    // An entry matches when the task's userId equals that entry's id.
                    if (java.util.Objects.equals(userId, user.getUserNo())) {
                        items.remove(user);
                        activity.updateList();
                        return;
                    }
                }
            } else {
                int errorCode = responseEntity.getCode();
                String message = responseEntity.getMessage();
                activity.dismissProgress();
                // A server rejection replaces the screen with the message view before the shared
                // handler receives the code.
                activity.showMessageView(message);
                AppNavigationHelper.handleApiError(activity, errorCode, message);
            }
        }
    }
}
