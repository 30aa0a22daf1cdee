/*
 * Turns a keyword-add success into work on the owning SelectKeywordFragment. addKeywords launches,
 * in the fragment's lifecycleScope, a new onKeywordAddTaskSuccess block holding the fragment and
 * the given entities.
 */
package com.seldenor.activity.profile.keyword;

import androidx.lifecycle.LifecycleOwnerKt;

import com.seldenor.webservice.api.profile.AllKeywordEntity;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class KeywordAddTaskHelper {
    public final SelectKeywordFragment fragment;

    public KeywordAddTaskHelper(SelectKeywordFragment fragment) {
        this.fragment = fragment;
    }

    public final void addKeywords(List<AllKeywordEntity.KeywordItemEntity> entities) {
        SelectKeywordFragment selectKeywordFragment = this.fragment;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(selectKeywordFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectKeywordFragment$bindContentView$3$3$onKeywordAddTaskSuccess$1(selectKeywordFragment, entities, null));
    }
}
