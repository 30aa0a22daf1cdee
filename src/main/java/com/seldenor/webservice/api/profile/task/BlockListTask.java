/*
 * Loads one page of blocked users into BlockUserListActivity, following the same paging rules as
 * the followed-users list. A null cursor marks the first page, "-1" is the end marker, and codes 0
 * and 1 count as success. Unlike that list, a first page here clears the activity's existing items
 * and copies the reply into them. The activity therefore keeps the same list object across
 * refreshes.
 */
package com.seldenor.webservice.api.profile.task;

import android.widget.Toast;

import androidx.camera.core.impl.utils.executor.g_2;

import com.seldenor.R;
import com.seldenor.activity.profile.block.BlockUserListActivity;
import com.seldenor.helper.AppNavigationHelper;
import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.ResponseEntity;
import com.seldenor.webservice.api.lobby.UserSimpleEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class BlockListTask extends apitask.ApiTask {

    public String cursor;

    public BlockUserListActivity activity;

    @Override
    public final String getUrl() {
        return g_2.x("/profile/blackList.php");
    }

    @Override
    public final Type getResponseType() {
        return new BlockListTask$1(this).getType();
    }

    @Override
    public final void onError(ErrorType errorType) {
        if (activity != null) {
            boolean firstPage = cursor == null;
            activity.hideLoading();
            // A first-page failure swaps in the network error view, because there are no rows to
            // keep.
            if (firstPage) {
                activity.showNetworkError(errorType, false);
                return;
            }
            // On a failed later page the rows already shown stay and the list is redrawn.
            activity.loading = true;
            activity.updateList();
        }
    }

    @Override
    public final void onSuccess(Object value) {
        ResponseEntity<List<UserSimpleEntity>> responseEntity = (ResponseEntity<List<UserSimpleEntity>>) value;
        BlockUserListActivity activity = this.activity;
        boolean firstPage = cursor == null;
        // a next cursor of "-1" means there are no further pages
        boolean noMorePages = "-1".equalsIgnoreCase(responseEntity.getNextPage());
        boolean hasMore = !noMorePages;
        // Any code except 0 and 1 is handled as a server error.
        if (responseEntity.getCode() != 1 && responseEntity.getCode() != 0) {
            int errorCode = responseEntity.getCode();
            String message = responseEntity.getMessage();
            activity.hideLoading();
            if (firstPage) {
                activity.showMessageView(message);
                AppNavigationHelper.handleApiError(activity, errorCode, message);
                return;
            }
            // An error on a later page sets hasMore false, which ends paging, and reports the
            // message as a toast.
            activity.hasMore = false;
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            activity.updateList();
            return;
        }
        if (firstPage) {
            List<UserSimpleEntity> list = responseEntity.getData();
            String nextPage = responseEntity.getNextPage();
            ArrayList items = activity.items;
            // The old rows are cleared before anything else, so an empty first page leaves none
            // behind from an earlier load.
            items.clear();
            activity.nextPage = nextPage;
            activity.hasMore = hasMore;
            activity.loading = false;
            if (list != null && !list.isEmpty()) {
                items.addAll(list);
                activity.showContent();
                activity.updateList();
                return;
            } else if (!noMorePages) {
                activity.requestPage();
                return;
            } else {
                activity.showMessageView(activity.getString(R.string.SeldeNor_string00000165));
                return;
            }
        }
        List<UserSimpleEntity> list = responseEntity.getData();
        String nextPage = responseEntity.getNextPage();
        // Later pages append onto the same list that was filled on the first page.
        activity.showContent();
        activity.nextPage = nextPage;
        activity.hasMore = hasMore;
        activity.loading = false;
        if (list != null && !list.isEmpty()) {
            activity.items.addAll(list);
            activity.updateList();
            return;
        } else if (!noMorePages) {
            // An empty later page with more pending chains into requestPage without redrawing.
            activity.requestPage();
            return;
        } else {
            activity.updateList();
            return;
        }
    }
}
