/*
 * Loads one page of the followed-users list and folds the reply into AttentionListActivity's
 * paging state. A null cursor marks the first page, which replaces the activity's items; later
 * pages append to them. The server's next-page cursor is copied to the activity, and "-1" ends
 * paging. Codes 0 and 1 count as success. Any other code shows the message: on the first page as a
 * message view plus the shared error handler, and on later pages as a toast that also stops
 * paging.
 */
package com.seldenor.webservice.api.profile.task;

import android.widget.Toast;

import androidx.camera.core.impl.utils.executor.g_2;

import com.seldenor.R;
import com.seldenor.activity.profile.attention.AttentionListActivity;
import com.seldenor.helper.AppNavigationHelper;
import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.ResponseEntity;
import com.seldenor.webservice.api.lobby.UserSimpleEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class AttentionListTask extends apitask.ApiTask {

    /**
     * Null means this is the first page, which decides whether an error replaces the screen or
     * keeps the loaded rows.
     */
    public String cursor;

    public AttentionListActivity activity;

    @Override
    public final String getUrl() {
        return g_2.x("/profile/attentionList.php");
    }

    @Override
    public final Type getResponseType() {
        return new AttentionListTask$1(this).getType();
    }

    @Override
    public final void onError(ErrorType errorType) {
        AttentionListActivity attentionListActivity = activity;
        boolean firstPage = cursor == null;
        attentionListActivity.hideLoading();
        // A first-page failure has no rows to keep, so the network error view takes over.
        if (firstPage) {
            attentionListActivity.showNetworkError(errorType, false);
            return;
        }
        // On a failed later page the loaded rows stay and the list is redrawn.
        attentionListActivity.loading = true;
        attentionListActivity.updateList();
    }

    @Override
    public final void onSuccess(Object value) {
        ResponseEntity<List<UserSimpleEntity>> responseEntity = (ResponseEntity<List<UserSimpleEntity>>) value;
        AttentionListActivity attentionListActivity = activity;
        boolean firstPage = cursor == null;
        // a next cursor of "-1" means there are no further pages
        boolean noMorePages = "-1".equalsIgnoreCase(responseEntity.getNextPage());
        boolean hasMore = !noMorePages;
        // Any code other than 0 or 1, negative ones included, is handled as a server error.
        if (responseEntity.getCode() != 1 && responseEntity.getCode() != 0) {
            int errorCode = responseEntity.getCode();
            String message = responseEntity.getMessage();
            attentionListActivity.hideLoading();
            if (firstPage) {
                attentionListActivity.showMessageView(message);
                AppNavigationHelper.handleApiError(attentionListActivity, errorCode, message);
                return;
            }
            attentionListActivity.hasMore = false;
            Toast.makeText(attentionListActivity, message, Toast.LENGTH_LONG).show();
            attentionListActivity.updateList();
            return;
        }
        if (firstPage) {
            List<UserSimpleEntity> list = responseEntity.getData();
            String nextPage = responseEntity.getNextPage();
            // The reply's list is assigned directly rather than copied, so later pages append into
            // that same list.
            attentionListActivity.items = list != null ? list : new ArrayList<UserSimpleEntity>();
            attentionListActivity.nextPage = nextPage;
            attentionListActivity.hasMore = hasMore;
            attentionListActivity.loading = false;
            if (list != null && !list.isEmpty()) {
                attentionListActivity.showContent();
                attentionListActivity.updateList();
                return;
            } else if (!noMorePages) {
                attentionListActivity.requestPage();
                return;
            } else {
                attentionListActivity.showMessageView(attentionListActivity.getString(R.string.SeldeNor_string00000165));
                return;
            }
        }
        List<UserSimpleEntity> list = responseEntity.getData();
        String nextPage = responseEntity.getNextPage();
        // showContent runs even for an empty later page, because earlier rows are already loaded.
        attentionListActivity.showContent();
        attentionListActivity.nextPage = nextPage;
        attentionListActivity.hasMore = hasMore;
        attentionListActivity.loading = false;
        if (list != null && !list.isEmpty()) {
            attentionListActivity.items.addAll(list);
            attentionListActivity.updateList();
            return;
        } else if (!noMorePages) {
            attentionListActivity.requestPage();
            return;
        } else {
            // An empty final page only redraws, now with hasMore false.
            attentionListActivity.updateList();
            return;
        }
    }
}
