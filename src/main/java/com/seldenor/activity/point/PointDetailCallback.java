/*
 * Fills one of two roles, chosen by the constructor. owner and target hold either a recycler and
 * its activity, or a config cache client and its container. Each interface method casts the fields
 * to its own pair, so calling the method of the other role fails with a ClassCastException.
 */
package com.seldenor.activity.point;

import com.seldenor.ui.CustomRecyclerView;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import app.ui.common.RecyclerToggleListener;

// Serves both as a recycler scroll callback and as a config cache success continuation.
public final class PointDetailCallback
        implements RecyclerToggleListener, SuccessContinuation {

    public final Object owner, target;
    public final boolean enabled;

    public PointDetailCallback(ConfigCacheClient configCacheClient,
                      boolean enabled,
                      ConfigContainer configContainer) {
        this.owner = configCacheClient;
        this.enabled = enabled;
        this.target = configContainer;
    }

    public PointDetailCallback(boolean enabled,
                      CustomRecyclerView mCustomRecyclerView,
                      PointDetailActivity pointDetailActivity) {
        this.enabled = enabled;
        this.owner = mCustomRecyclerView;
        this.target = pointDetailActivity;
    }

    @Override
    public void setScrollable(CustomRecyclerView mCustomRecyclerView, boolean isToTop) {
        CustomRecyclerView recyclerView = (CustomRecyclerView) owner;
        PointDetailActivity mPointDetailActivity = (PointDetailActivity) target;
        // The scroll listener is removed before loadMore, so reaching the top triggers loading
        // only once per attached listener.
        if (isToTop && enabled) {
            recyclerView.setCustomRecyclerViewScrollListener(null);
            mPointDetailActivity.loadMore();
        }
    }

    @Override
    public Task then(Object propertyValue) {
        ConfigCacheClient proto = (ConfigCacheClient)owner;
        ConfigContainer configContainer = (ConfigContainer)target;
        Void paramVoid = (Void)propertyValue;
        // Passes the stored flag and container to ConfigCacheClient.a; the incoming value is cast
        // to Void.
        return ConfigCacheClient.a(proto, enabled, configContainer, paramVoid);
    }

}
