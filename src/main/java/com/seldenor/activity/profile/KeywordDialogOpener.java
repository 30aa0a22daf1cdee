/*
 * Opens the keyword picker for an EditProfileFragment. Each call shows a new SelectKeywordFragment
 * tagged with its simple class name, and returns Unit because this is a Kotlin Function0.
 */
package com.seldenor.activity.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.seldenor.activity.profile.keyword.SelectKeywordFragment;

public final class KeywordDialogOpener implements Function0 {
    public final EditProfileFragment fragment;

    public KeywordDialogOpener(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }

    @Override
    public final Object invoke() {
        SelectKeywordFragment select = new SelectKeywordFragment();
        EditProfileFragment editProfileFragment = this.fragment;
        Class cls = SelectKeywordFragment.class;
        // The child fragment manager ties the dialog to the hosting fragment rather than to the
        // activity.
        select.show(editProfileFragment.getChildFragmentManager(), cls.getSimpleName());
        return Unit.INSTANCE;
    }
}
