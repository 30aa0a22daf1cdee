/*
 * Applies the outcome of a keyword list load to a SelectKeywordFragment, and every outcome first
 * hides the loading state. A successful load refills the interest and topic lists from the
 * response and adds the session profile's type 1 and type 2 keywords to companion lists. It flags
 * matching items as selected and raises selectedCount. It then binds two three-column grids, the
 * title and the button before calling onContentBound.
 */
package com.seldenor.activity.profile.keyword;

import android.widget.TextView;

import androidx.compose.ui.text.m_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.UserLikeAdapter;
import app.ui.common.CompositeAdapter;

import com.seldenor.R;
import com.seldenor.activity.chat.list.ChatListClickHandler;
import com.seldenor.data.AppSettingsState;
import com.seldenor.util.extension.UtilsKt;
import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.api.profile.AllKeywordEntity;
import com.seldenor.webservice.api.profile.ProfileEntity;
import com.seldenor.webservice.api.profile.task.KeywordListCallback;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class KeywordCallback implements KeywordListCallback {
    public final SelectKeywordFragment fragment;

    public KeywordCallback(SelectKeywordFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.seldenor.webservice.api.profile.task.KeywordListCallback
    public void onError(ErrorType error) {
        SelectKeywordFragment selectKeywordFragment = this.fragment;
        // Both failure paths hide loading before showing the problem, the same order onLoaded
        // uses.
        selectKeywordFragment.hideLoading();
        selectKeywordFragment.showError(error, false);
    }

    @Override // com.seldenor.webservice.api.profile.task.KeywordListCallback
    public void onFailure(int code, String reason) {
        SelectKeywordFragment selectKeywordFragment = this.fragment;
        selectKeywordFragment.hideLoading();
        selectKeywordFragment.handleFailure(code, reason);
    }

    @Override // com.seldenor.webservice.api.profile.task.KeywordListCallback
    public void onLoaded(AllKeywordEntity allKeywordEntity) {
        SelectKeywordFragment selectKeywordFragment = this.fragment;
        // The fragment's lists are changed in place through local aliases: selectedItems holds
        // response interests, addedItems the profile's type 1 keywords, removedItems response
        // topics, and candidates the profile's type 2 keywords.
        ArrayList arrayList = selectKeywordFragment.candidates;
        ArrayList arrayList2 = selectKeywordFragment.removedItems;
        selectKeywordFragment.hideLoading();
        ArrayList arrayList3 = selectKeywordFragment.selectedItems;
        arrayList3.clear();
        List<AllKeywordEntity.KeywordItemEntity> list = null;
        List<AllKeywordEntity.KeywordItemEntity> interests = allKeywordEntity != null ? allKeywordEntity.getInterest() : null;
        if (interests != null) {
            ArrayList arrayList4 = selectKeywordFragment.addedItems;
            arrayList3.addAll(interests);
            ProfileEntity profileEntityD = (ProfileEntity) AppSettingsState.sessionState.getValue();
            // With no session profile or no keyword list, nothing is added to addedItems, but the
            // intersection and count update below still run.
            if (profileEntityD == null || (list = profileEntityD.getKeyword()) == null) {
                list = CollectionsKt.emptyList();
            } else {
                ArrayList arrayList5 = new ArrayList();
                for (Object obj : list) {
                    AllKeywordEntity.KeywordItemEntity keywordItemEntity = (AllKeywordEntity.KeywordItemEntity) obj;
                    // setSelected changes the profile's own keyword objects: type 1 becomes true
                    // and every other type becomes false.
                    keywordItemEntity.setSelected(keywordItemEntity.getType() == 1);
                    if (keywordItemEntity.isSelected()) {
                        arrayList5.add(obj);
                    }
                }
                list = arrayList5;
            }
            arrayList4.addAll(list);
            // intersect compares by KeywordItemEntity equality and yields the elements of
            // selectedItems, so response interests that match the profile's type 1 keywords are
            // shown as selected.
            Iterator it = CollectionsKt.intersect(arrayList3, arrayList4).iterator();
            while (it.hasNext()) {
                ((AllKeywordEntity.KeywordItemEntity) it.next()).setSelected(true);
            }
            // selectedCount is raised, not reset, by the whole size of addedItems; for profile
            // keywords of types 1, 2 and 2, this adds 1 here and 2 in the topic pass, 3 in all.
            selectKeywordFragment.selectedCount += arrayList4.size();
        }
        arrayList2.clear();
        List<AllKeywordEntity.KeywordItemEntity> topics = allKeywordEntity != null ? allKeywordEntity.getTopic() : null;
        if (topics != null) {
            arrayList2.addAll(topics);
            ProfileEntity profileEntityD2 = (ProfileEntity) AppSettingsState.sessionState.getValue();
            if (profileEntityD2 == null || (list = profileEntityD2.getKeyword()) == null) {
                list = CollectionsKt.emptyList();
            } else {
                ArrayList arrayList6 = new ArrayList();
                for (Object obj2 : list) {
                    AllKeywordEntity.KeywordItemEntity keywordItemEntity2 = (AllKeywordEntity.KeywordItemEntity) obj2;
                    // This second pass re-flags the same profile objects, so an entity of type 1
                    // ends up unselected when topics are present.
                    keywordItemEntity2.setSelected(keywordItemEntity2.getType() == 2);
                    if (keywordItemEntity2.isSelected()) {
                        arrayList6.add(obj2);
                    }
                }
                list = arrayList6;
            }
            arrayList.addAll(list);
            selectKeywordFragment.selectedCount += arrayList.size();
        }
        // This runs outside the topics check; when topics are null, removedItems was just cleared,
        // so nothing is flagged.
        Iterator it2 = CollectionsKt.intersect(arrayList2, arrayList).iterator();
        while (it2.hasNext()) {
            ((AllKeywordEntity.KeywordItemEntity) it2.next()).setSelected(true);
        }
        m_2 binding = selectKeywordFragment.binding;
        // Each binding read is null-checked on its own; with no binding, the lists and the count
        // are still updated and onContentBound still runs.
        if (binding != null) {
            RecyclerView keywordLv = (RecyclerView) binding.d;
            // Three columns per row, with a null item animator so the grid updates without item
            // animations.
            keywordLv.setLayoutManager(new GridLayoutManager(keywordLv.getContext(), 3));
            keywordLv.setItemAnimator(null);
            ArrayList arrayList7 = new ArrayList();
            // The UserLikeAdapter is added only for a non-empty list; otherwise an empty
            // CompositeAdapter is still set, replacing any earlier adapter.
            if (arrayList3 != null && (arrayList3.isEmpty() ^ true)) {
                KeywordToggleAction keywordToggleAction = new KeywordToggleAction(selectKeywordFragment, keywordLv, 0);
                arrayList7.add(new UserLikeAdapter(arrayList3, keywordToggleAction));
            }
            keywordLv.setAdapter(new CompositeAdapter(keywordLv.getContext(), arrayList7));
        }
        m_2 binding2 = selectKeywordFragment.binding;
        if (binding2 != null) {
            RecyclerView topicLv = (RecyclerView) binding2.e;
            topicLv.setLayoutManager(new GridLayoutManager(topicLv.getContext(), 3));
            topicLv.setItemAnimator(null);
            ArrayList arrayList8 = new ArrayList();
            if (arrayList2 != null && (arrayList2.isEmpty() ^ true)) {
                // KeywordToggleAction gets 1 for the topic grid and 0 for the keyword grid.
                KeywordToggleAction keywordToggleAction2 = new KeywordToggleAction(selectKeywordFragment, topicLv, 1);
                arrayList8.add(new UserLikeAdapter(arrayList2, keywordToggleAction2));
            }
            topicLv.setAdapter(new CompositeAdapter(topicLv.getContext(), arrayList8));
        }
        // The title joins string 50, " (", the StringsKt.K result for string 51 with "##" and
        // "10", and ")".
        String titleText = UtilsKt.getStringRes(R.string.SeldeNor_string00000050) + " (" + UtilsKt.getStringRes(R.string.SeldeNor_string00000051).replace("##", "10") + ")";
        m_2 binding3 = selectKeywordFragment.binding;
        if (binding3 != null) {
            ((TextView) binding3.b).setText(titleText);
        }
        m_2 binding4 = selectKeywordFragment.binding;
        if (binding4 != null) {
            ((MaterialButton) binding4.c).setOnClickListener(new ChatListClickHandler(selectKeywordFragment, 3));
        }
        // onContentBound is called last, after the lists, the count and the views are all set.
        selectKeywordFragment.onContentBound();
    }
}
