/*
 * Shows the blocked-user list as a paged grid inside a panel that slides over a backdrop.
 * requestPage submits a BlockListTask carrying the nextPage cursor and this activity. updateList
 * builds a CompositeAdapter once from a list delegate bound to the items list, a footer and a
 * loading row, then refreshes the scroll listener and row flags. Hitting the bottom loads more;
 * the backdrop, the close icon and Back slide the panel away.
 */
package com.seldenor.activity.profile.block;

import display.DensityUtil;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.compose.ui.platform.o_2;
import androidx.recyclerview.widget.GridLayoutManager;

import com.seldenor.R;
import com.seldenor.activity.other.adapter.ItemViewType;
import com.seldenor.ui.CustomRecyclerView;
import com.seldenor.webservice.TaskDispatcher;
import com.seldenor.webservice.api.profile.task.BlockListTask;

import animation.TranslationAnimatorListener;

import java.util.ArrayList;

import app.ui.base.BaseActivity;

import app.ui.common.CompositeAdapter;
import app.ui.common.RecyclerToggleListener;

import app.chat.list.ChatListFantasyDelegate;

import paging.LoadingViewType;
import refresh.RefreshListener;

public class BlockUserListActivity extends BaseActivity implements View.OnClickListener, RecyclerToggleListener,
        RefreshListener {

    /**
     * Created once in the constructor and handed to the list delegate, so the delegate always sees
     * the same list object.
     */
    public final ArrayList items;
    public CompositeAdapter adapter;
    /**
     * True while a request is in flight; it suppresses the scroll listener and the loading row.
     */
    public boolean loading;
    /**
     * Paging cursor; null means the first page, as set by onRefresh.
     */
    public String nextPage;
    /**
     * Whether more pages exist; it gates the scroll listener and the loading row.
     */
    public boolean hasMore;

    public ChatListFantasyDelegate footerAdapter;
    public LoadingViewType loadingAdapter;

    public static final int INITIAL_STATE = 0;

    public BlockUserListActivity() {
        this.items = new ArrayList<>();
        loading = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activityBlockUserList_mainView:
            case R.id.activityBlockUserList_closeImageView:
                slideContent(false);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fade on entry, matched by the one in finish.
        overridePendingTransition(
                R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_block_user_list);

        setRefreshView(R.id.activityBlockUserList_recyclerView);

        findViewById(R.id.activityBlockUserList_mainView)
                .setOnClickListener(this);
        findViewById(R.id.activityBlockUserList_closeImageView)
                .setOnClickListener(this);

        CustomRecyclerView cuView = (CustomRecyclerView) findViewById(R.id.activityBlockUserList_recyclerView);
        cuView.setLayoutManager(new GridLayoutManager(this, 3));

        Handler h = new Handler();
        h.postDelayed(new o_2(this, 11), 250);

        // Loading shows first so the screen is not blank while the first page is fetched.
        showLoading();
        requestPage();
    }

    @Override
    public final void onRefresh() {
        // A null cursor makes requestPage start again from the first page.
        nextPage = null;
        showLoading();
        requestPage();
    }

    @Override
    public final void onRetry() {
        // Resetting loading before updateList restores the loading row and listener, then the same
        // cursor is requested again.
        loading = false;
        updateList();
        requestPage();
    }

    @SuppressWarnings("unchecked")
    public final void updateList() {
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.activityBlockUserList_recyclerView);

        // Built only on the first call; the flag updates below need footerAdapter and
        // loadingAdapter to exist.
        if (adapter == null) {
            ArrayList list = new ArrayList<>();
            {
                // The delegate gets this activity as its listener and the shared items list as its
                // data.
                ItemViewType itemViewType = new ItemViewType(3);
                itemViewType.listener = this;
                itemViewType.items = this.items;

                list.add(itemViewType);
            }

            this.footerAdapter = new ChatListFantasyDelegate(this);
            list.add(footerAdapter);

            this.loadingAdapter = new LoadingViewType();
            list.add(loadingAdapter);

            adapter = new CompositeAdapter(this, list);
            recyclerView.setAdapter(adapter);
        }

        // Attached only if hasMore is true and loading is false, so a bottom scroll during a
        // request cannot trigger another.
        recyclerView
                .setCustomRecyclerViewScrollListener((hasMore && (loading == false)) ? this : null);
        // The footer flag follows loading, while the loading row needs both more pages and no load
        // in flight.
        footerAdapter.setHasItems(loading);
        loadingAdapter.visible = hasMore && !loading;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setScrollable(CustomRecyclerView customRecyclerView, boolean atBottom) {
        if (hasMore && atBottom) {
            // Detaching first stops repeated bottom callbacks from submitting duplicate requests
            // before updateList reattaches the listener.
            customRecyclerView.setCustomRecyclerViewScrollListener(null);
            requestPage();
        }

    }

    public final void requestPage() {
        BlockListTask blockListTask = new BlockListTask();
        blockListTask.activity = BlockUserListActivity.this;
        blockListTask.cursor = nextPage;
        // The cursor goes on the task field and as the nextParams parameter; both are null on the
        // first load.
        blockListTask.addParam("nextParams", nextPage);
        TaskDispatcher.getInstance().submit(blockListTask, BlockUserListActivity.this);
    }

    public final void slideContent(final boolean slideUp) {
        final View contentLinearLayout = findViewById(R.id.activityBlockUserList_contentLinearLayout);

        // The upward slide starts 390 dp below its rest position, which is 780 px at density 2.
        float contentHeight = DensityUtil.dpToPx(390, this);
        float initialY = slideUp ? contentHeight : 0;
        float destinationY = slideUp ? 0 : contentHeight;

        if (!slideUp) {
            // Downward slides end at the measured height so the panel fully leaves view regardless
            // of its size.
            destinationY = contentLinearLayout.getMeasuredHeight();
        }

        // Setting the start offset before animating avoids a one-frame jump from the old position.
        contentLinearLayout.setTranslationY(initialY);

        final ObjectAnimator animatiom = ObjectAnimator.ofFloat(contentLinearLayout, "translationY",
                initialY, destinationY);

        animatiom.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // The listener gets the slide direction and the panel so it can react when the 200 ms
        // animation ends.
        animatorSet.addListener(new TranslationAnimatorListener(this, slideUp, contentLinearLayout, 1));
        animatorSet.setDuration(200);
        animatorSet.playTogether(animatiom);
        animatorSet.start();

    }

    @Override
    public final void finish() {
        super.finish();
        // Applies the fade again on exit so closing matches opening.
        overridePendingTransition(
                R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back slides the panel out; other keys are left unhandled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                slideContent(false);
                return true;
        }
        return false;
    }
}
