/*
 * Shows a paged grid list inside a panel that slides over a backdrop. onCreate builds the screen
 * and asks for the first page; requestPage submits an AttentionListTask that carries the nextPage
 * cursor and this activity. updateList builds the CompositeAdapter once, then sets the scroll
 * listener and row flags from hasMore and loading. Reaching the bottom asks for the next page.
 * Tapping the backdrop or the close icon, or pressing Back, slides the panel down.
 */
package com.seldenor.activity.profile.attention;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.compose.ui.platform.o_2;
import androidx.recyclerview.widget.GridLayoutManager;

import display.DensityUtil;

import com.seldenor.R;
import com.seldenor.activity.other.adapter.ItemViewType;
import com.seldenor.ui.CustomRecyclerView;
import com.seldenor.webservice.TaskDispatcher;
import com.seldenor.webservice.api.profile.task.AttentionListTask;

import animation.TranslationAnimatorListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;

import app.ui.common.CompositeAdapter;
import app.ui.common.RecyclerToggleListener;

import app.chat.list.ChatListFantasyDelegate;

import paging.LoadingViewType;
import refresh.RefreshListener;

public class AttentionListActivity extends BaseActivity implements View.OnClickListener, RecyclerToggleListener,
        RefreshListener {
    public CompositeAdapter adapter;
    /**
     * True while a page request is in flight; it suppresses the bottom-scroll listener and the
     * loading row.
     */
    public boolean loading;
    /**
     * Paging cursor sent with each request; null asks for the first page, which onRefresh relies
     * on.
     */
    public String nextPage;
    /**
     * Whether more pages remain; it gates both the bottom-scroll listener and the loading row.
     */
    public boolean hasMore;

    public List items;

    public ChatListFantasyDelegate footerAdapter;
    public LoadingViewType loadingAdapter;

    public static final int INITIAL_STATE = 0;

    public AttentionListActivity() {
        loading = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activityAttentionList_mainView:
            case R.id.activityAttentionList_closeImageView:
                slideContent(false);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fade-in transition, mirrored by the same pair in finish.
        overridePendingTransition(
                R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_attention_list);

        setRefreshView(R.id.activityAttentionList_recyclerView);

        findViewById(R.id.activityAttentionList_mainView)
                .setOnClickListener(this);
        findViewById(R.id.activityAttentionList_closeImageView)
                .setOnClickListener(this);

        CustomRecyclerView cuView = (CustomRecyclerView) findViewById(R.id.activityAttentionList_recyclerView);
        cuView.setLayoutManager(new GridLayoutManager(this, 3));

        Handler h = new Handler();
        h.postDelayed(new o_2(this, 9), 250);

        // The loading state shows before the first request so the screen is not blank while
        // waiting.
        showLoading();
        requestPage();
    }

    @Override
    public final void onRefresh() {
        // Clearing the cursor restarts paging from the first page.
        nextPage = null;
        showLoading();
        requestPage();
    }

    @Override
    public final void onRetry() {
        // Clearing loading before updateList brings back the loading row and scroll listener when
        // hasMore holds; the request then reuses the current cursor.
        loading = false;
        updateList();
        requestPage();
    }

    @SuppressWarnings("unchecked")
    public final void updateList() {
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.activityAttentionList_recyclerView);

        // Delegates and adapter are built on the first call only. Later calls just update flags
        // and rebind, which relies on footerAdapter and loadingAdapter already existing.
        if (adapter == null) {
            ArrayList list = new ArrayList<>();
            {
                ItemViewType itemViewType = new ItemViewType(2);
                itemViewType.listener = this.items;
                itemViewType.items = this;

                list.add(itemViewType);
            }

            this.footerAdapter = new ChatListFantasyDelegate(this);
            list.add(footerAdapter);

            this.loadingAdapter = new LoadingViewType();
            list.add(loadingAdapter);

            adapter = new CompositeAdapter(this, list);
            recyclerView.setAdapter(adapter);
        }

        // The listener is attached only when more pages exist and nothing is loading. With hasMore
        // true and loading false it is attached; with loading true it is removed, so bottom
        // scrolling cannot start a second request.
        recyclerView
                .setCustomRecyclerViewScrollListener((hasMore && (loading == false)) ? this : null);
        footerAdapter.setHasItems(loading);
        loadingAdapter.visible = hasMore && !loading;
        // A full rebind applies the changed flags and any new items.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setScrollable(CustomRecyclerView customRecyclerView, boolean atBottom) {
        // The listener is detached before requesting, so repeated bottom callbacks during the
        // request submit nothing more until updateList attaches it again.
        if (hasMore && atBottom) {
            customRecyclerView.setCustomRecyclerViewScrollListener(null);
            requestPage();
        }

    }

    public final void requestPage() {
        AttentionListTask attentionListTask = new AttentionListTask();
        attentionListTask.activity = AttentionListActivity.this;
        attentionListTask.cursor = nextPage;
        // The cursor is set both on the task and as the nextParams parameter; on the first load
        // both are null.
        attentionListTask.addParam("nextParams", nextPage);
        TaskDispatcher.getInstance().submit(attentionListTask, AttentionListActivity.this);
    }

    public final void slideContent(final boolean slideUp) {
        final View contentLinearLayout = findViewById(R.id.activityAttentionList_contentLinearLayout);

        // 390 dp is the offset the panel starts from when sliding up; at density 2 that is 780 px,
        // animated 780 to 0.
        float contentHeight = DensityUtil.dpToPx(390, this);
        float initialY = slideUp ? contentHeight : 0;
        float destinationY = slideUp ? 0 : contentHeight;

        if (!slideUp) {
            // Sliding down uses the measured height, so the panel leaves fully whatever its real
            // size, animating 0 to that height.
            destinationY = contentLinearLayout.getMeasuredHeight();
        }

        // The panel jumps to the start offset first, so it does not flash at its old position.
        contentLinearLayout.setTranslationY(initialY);

        final ObjectAnimator animatiom = ObjectAnimator.ofFloat(contentLinearLayout, "translationY",
                initialY, destinationY);

        animatiom.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // The listener receives the direction and the panel view to act when the animation ends.
        animatorSet.addListener(new TranslationAnimatorListener(this, slideUp, contentLinearLayout, 0));
        animatorSet.setDuration(200);
        animatorSet.playTogether(animatiom);
        animatorSet.start();

    }

    @Override
    public final void finish() {
        super.finish();
        // The same fade runs on exit, so leaving mirrors entering.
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
