/*
 * Turns a keyword-add success into work on the owning SelectKeywordFragment. addKeywords passes
 * q_2.g of the fragment, null, a new onKeywordAddTaskSuccess block holding the fragment and the
 * given entities, and 3 to c0_2.o.
 */
package com.seldenor.activity.profile.keyword;

import androidx.lifecycle.q_2;

import com.seldenor.webservice.api.profile.AllKeywordEntity;

import java.util.List;

import kotlinx.coroutines.c0_2;

public final class KeywordAddTaskHelper {
    public final SelectKeywordFragment fragment;

    public KeywordAddTaskHelper(SelectKeywordFragment fragment) {
        this.fragment = fragment;
    }

    public final void addKeywords(List<AllKeywordEntity.KeywordItemEntity> entities) {
        SelectKeywordFragment selectKeywordFragment = this.fragment;
        c0_2.o(q_2.g(selectKeywordFragment), null, new SelectKeywordFragment$bindContentView$3$3$onKeywordAddTaskSuccess$1(selectKeywordFragment, entities, null), 3);
    }
}
