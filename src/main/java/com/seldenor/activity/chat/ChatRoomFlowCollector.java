/*
 * Collects flow values for a ChatRoomActivity, with type fixed at construction choosing how each
 * value is read and handled. Types 0 to 3 hand the value to a ChatRoomActivity block launched
 * on Dispatchers.Main. Type 4 handles an ApiResult directly, and any other type switches the
 * loading indicator.
 * Every path returns Unit.INSTANCE.
 */
package com.seldenor.activity.chat;

import android.util.Log;

import com.seldenor.helper.AppNavigationHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.ApiResult;

public final class ChatRoomFlowCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final ChatRoomActivity activity;

    public final int type;

    public ChatRoomFlowCollector(int i, ChatRoomActivity chatRoomActivity) {
        type = i;

        activity = chatRoomActivity;
    }

    @Override
    public final Object emit(Object data, Continuation completion) {

        // Each case casts data to the type it expects, so a value of the wrong type throws
        // ClassCastException.
        switch (type) {
            case 0:
                ((Number) data).intValue();

                ChatRoomActivity chatRoomActivity3 = activity;
                // The block is built from the activity alone.
                chatRoomActivity3.onHoneyLevelChanged();

                return Unit.INSTANCE;

            case 1:
                // The count from the flow goes into the block as it is.
                int count = ((Number) data).intValue();

                ChatRoomActivity chatRoomActivity4 = activity;
                chatRoomActivity4.onGiftLevelChanged(count);

                return Unit.INSTANCE;

            case 2:
                List msg = (List) data;

                // Logs the list size under the ChatRoomActivity tag before forwarding the list.
                Log.d("ChatRoomActivity", "onCreate: collect " + msg.size());

                ChatRoomActivity activity4 = activity;
                activity4.onGiftListChanged(msg);

                return Unit.INSTANCE;

            case 3:
                List comment = (List) data;

                ChatRoomActivity chatRoomActivity2 = activity;
                chatRoomActivity2.onGiftTabsChanged(comment);

                return Unit.INSTANCE;

            case 4:
                ApiResult result = (ApiResult) data;
                // A null result is skipped entirely, and onRequestFinished is not called for it.
                if (result != null) {
                    int i = ChatRoomActivity.DEFAULT_INDEX;
                    // onRequestFinished runs for every non-null result before the status is
                    // checked, so it also runs for statuses other than 1 and 2.
                    activity.onRequestFinished();

                    // Status ordinal 1 passes the data to handleResult with true, and ordinal 2
                    // passes the code and message to handleApiError. Any other ordinal does
                    // nothing more.
                    switch (result.status.ordinal()) {
                        case 1:

                            ChatRoomActivity activity3 = activity;
                            activity3.handleResult(result.data, true);
                            break;

                        case 2:

                            ChatRoomActivity chatRoomActivity = activity;
                            AppNavigationHelper.handleApiError(chatRoomActivity, result.code, result.message);
                            break;
                    }
                }

                return Unit.INSTANCE;

            default:

                // true shows the loading view through showLoading(false); false hides it.
                boolean b = ((Boolean) data).booleanValue();
                if (b) {
                    activity.showLoading(false);
                } else {
                    activity.hideLoading();
                }

                return Unit.INSTANCE;
        }
    }
}
