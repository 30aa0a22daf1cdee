/*
 * Handles the result of loading the full keyword list for the keyword picker. Errors and failures
 * close the loading indicator, then hand off to the bottom sheet's own handlers. A successful load
 * refills the fragment's interest and topic lists and marks the keywords saved in
 * AppSettingsState's current SearchSettingEntity as selected. It adds them to the fragment's
 * selectedCount and builds two three-column grids, one for interests and one for topics.
 * Preselection only happens if that settings state already holds a value when the load finishes.
 * Last, it sets the title and the confirm button, then calls completeLoading.
 */
package com.seldenor.activity.home.setting;

import android.widget.TextView;

import androidx.compose.ui.text.m_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseBottomSheetFragment;
import com.seldenor.R;
import com.seldenor.data.AppSettingsState;
import com.seldenor.util.extension.UtilsKt;
import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.api.lobby.SearchSettingEntity;
import com.seldenor.webservice.api.profile.AllKeywordEntity;
import com.seldenor.webservice.api.profile.task.KeywordListCallback;
import com.google.android.material.button.MaterialButton;

import app.ui.common.CompositeAdapter;
import adapter.UserLikeAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class KeywordLoadCallback implements KeywordListCallback {

    public final SelectKeywordFragment fragment;

    public KeywordLoadCallback(SelectKeywordFragment selectKeywordFragment) {
        this.fragment = selectKeywordFragment;
    }

    @Override
    public final void onError(ErrorType errorType) {
        BaseBottomSheetFragment baseBottomSheetFragment = this.fragment;
        // The loading indicator is dismissed before the error is handed on, so it never stays up
        // after a failed load.
        baseBottomSheetFragment.dismissLoading();
        baseBottomSheetFragment.handleError(errorType, false);
    }

    @Override
    public final void onFailure(int code, String message) {
        BaseBottomSheetFragment baseBottomSheetFragment = this.fragment;
        baseBottomSheetFragment.dismissLoading();
        baseBottomSheetFragment.handleFailure(code, message);
    }

    @Override
    public final void onLoaded(AllKeywordEntity allKeywordEntity) {
        SelectKeywordFragment selectKeywordFragment = this.fragment;
        // The fragment's filteredKeywords list holds the selected topics and pendingKeywords the
        // loaded topics. All of these lists belong to the fragment and are filled in place.
        ArrayList selectedTopics = selectKeywordFragment.filteredKeywords;
        ArrayList topicList = selectKeywordFragment.pendingKeywords;
        selectKeywordFragment.dismissLoading();
        ArrayList interestList = selectKeywordFragment.keywords;
        // The interest list is cleared before refilling, but the selected lists are not. A second
        // load therefore appends the saved keywords again and raises selectedCount again.
        interestList.clear();
        if (allKeywordEntity != null) {
            List<AllKeywordEntity.KeywordItemEntity> loadedInterests = allKeywordEntity.getInterest();
            if (loadedInterests != null) {
                ArrayList selectedInterests = selectKeywordFragment.selectedKeywords;
                interestList.addAll(loadedInterests);
                SearchSettingEntity searchSettingEntity = (SearchSettingEntity) AppSettingsState.dataState.getValue();
                Iterable savedKeywords;
                List savedInterests;
                // Saved keywords hold both kinds. Each one's selected flag is set to whether its
                // type is 1, so a type 2 item is flagged false here. For example, saved [A type 1,
                // B type 2] yields [A].
                if (searchSettingEntity != null && (savedKeywords = searchSettingEntity.getKeyword()) != null) {
                    // Saved keywords of type 1 are marked selected and kept
                    ArrayList matching = new ArrayList<>();
                    savedInterests = matching;
                    for (Object saved : savedKeywords) {
                        AllKeywordEntity.KeywordItemEntity keyword = (AllKeywordEntity.KeywordItemEntity) saved;
                        keyword.setSelected(keyword.getType() == 1);
                        if (keyword.isSelected()) {
                            matching.add(saved);
                        }
                    }
                } else {
                    savedInterests = CollectionsKt.emptyList();
                }
                selectedInterests.addAll(savedInterests);
                // Only loaded interest items that compare equal to a selected item get flagged, so
                // preselection depends on KeywordItemEntity's equality.
                Iterator it = CollectionsKt.intersect(interestList, selectedInterests).iterator();
                while (it.hasNext()) {
                    ((AllKeywordEntity.KeywordItemEntity) it.next()).setSelected(true);
                }
                // The count grows by the size of the whole selected interest list, not by the
                // matches. For example, 2 saved interests add 2 even if only one appears in the
                // loaded list.
                selectKeywordFragment.selectedCount = selectKeywordFragment.selectedCount + selectedInterests.size();
            }
        }
        topicList.clear();
        if (allKeywordEntity != null) {
            List<AllKeywordEntity.KeywordItemEntity> loadedTopics = allKeywordEntity.getTopic();
            if (loadedTopics != null) {
                topicList.addAll(loadedTopics);
                SearchSettingEntity searchSettingEntity2 = (SearchSettingEntity) AppSettingsState.dataState.getValue();
                Iterable savedKeywords2;
                List savedTopics;
                if (searchSettingEntity2 != null && (savedKeywords2 = searchSettingEntity2.getKeyword()) != null) {
                    // Saved keywords of type 2 are marked selected and kept
                    ArrayList matching2 = new ArrayList<>();
                    savedTopics = matching2;
                    for (Object saved : savedKeywords2) {
                        AllKeywordEntity.KeywordItemEntity keyword = (AllKeywordEntity.KeywordItemEntity) saved;
                        keyword.setSelected(keyword.getType() == 2);
                        if (keyword.isSelected()) {
                            matching2.add(saved);
                        }
                    }
                } else {
                    savedTopics = CollectionsKt.emptyList();
                }
                selectedTopics.addAll(savedTopics);
                // Topics add to the same counter as interests, so selectedCount covers both kinds
                // together.
                selectKeywordFragment.selectedCount = selectKeywordFragment.selectedCount + selectedTopics.size();
            }
        }
        // Unlike the interest step, this intersect runs even when no topics were loaded. With an
        // empty topic list it marks nothing.
        Iterator it2 = CollectionsKt.intersect(topicList, selectedTopics).iterator();
        while (it2.hasNext()) {
            ((AllKeywordEntity.KeywordItemEntity) it2.next()).setSelected(true);
        }
        m_2 binding = selectKeywordFragment.binding;
        if (binding != null) {
            RecyclerView recyclerView = (RecyclerView) binding.d;
            recyclerView.getContext();
            // Both grids use three columns with item animations turned off.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
            recyclerView.setItemAnimator(null);
            ArrayList sections = new ArrayList();
            // An empty interest list still gets an adapter, just with no sections, so rows left
            // from a previous load are replaced.
            if (!interestList.isEmpty()) {
                // The toggle handler receives 0 for the interest grid and 1 for the topic grid,
                // along with the grid's RecyclerView.
                sections.add(new UserLikeAdapter(interestList, new KeywordToggleHandler(selectKeywordFragment, recyclerView, 0)));
            }
            recyclerView.setAdapter(new CompositeAdapter(recyclerView.getContext(), sections));
        }
        m_2 binding2 = selectKeywordFragment.binding;
        if (binding2 != null) {
            RecyclerView recyclerView2 = (RecyclerView) binding2.e;
            recyclerView2.getContext();
            recyclerView2.setLayoutManager(new GridLayoutManager(recyclerView2.getContext(), 3));
            recyclerView2.setItemAnimator(null);
            ArrayList topicSections = new ArrayList();
            if (!topicList.isEmpty()) {
                topicSections.add(new UserLikeAdapter(topicList, new KeywordToggleHandler(selectKeywordFragment, recyclerView2, 1)));
            }
            recyclerView2.setAdapter(new CompositeAdapter(recyclerView2.getContext(), topicSections));
        }
        m_2 binding3 = selectKeywordFragment.binding;
        // The title joins one string resource with a second in parentheses, whose "##" placeholder
        // is replaced by "10". For example, a second string of "up to ##" gives "(up to 10)". The
        // title is built even when the binding is null.
        String title = UtilsKt.getStringRes(R.string.SeldeNor_string00000050) + " (" + UtilsKt.getStringRes(R.string.SeldeNor_string00000051).replace("##", "10") + ")";
        if (binding3 != null) {
            ((TextView) binding3.b).setText(title);
        }
        m_2 binding4 = selectKeywordFragment.binding;
        if (binding4 != null) {
            ((MaterialButton) binding4.c).setOnClickListener(new SearchSettingClickListener(selectKeywordFragment, 1));
        }
        // completeLoading runs last, after the grids, title and button are set. It is called even
        // when the binding was null and nothing was drawn.
        selectKeywordFragment.completeLoading();
    }
}
