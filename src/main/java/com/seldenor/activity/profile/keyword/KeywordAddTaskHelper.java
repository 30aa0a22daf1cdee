/*
 * Turns a keyword-add success into work on the owning SelectKeywordFragment. addKeywords launches,
 * in the fragment's lifecycleScope, a new onKeywordAddTaskSuccess block holding the fragment and
 * the given entities.
 */
package com.seldenor.activity.profile.keyword;

import com.seldenor.webservice.api.profile.AllKeywordEntity;

import java.util.List;

public final class KeywordAddTaskHelper {
    public final SelectKeywordFragment fragment;

    public KeywordAddTaskHelper(SelectKeywordFragment fragment) {
        this.fragment = fragment;
    }

    public final void addKeywords(List<AllKeywordEntity.KeywordItemEntity> entities) {
        SelectKeywordFragment selectKeywordFragment = this.fragment;
        selectKeywordFragment.launchKeywordAddTaskSuccess(entities);
    }
}
