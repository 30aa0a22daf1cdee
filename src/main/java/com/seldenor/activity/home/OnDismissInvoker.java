/*
 * Adapts UploadPicAction.onDismiss to a Kotlin Function0, so it can be passed where a no-argument
 * callback is expected; invoke runs it and returns Unit.INSTANCE.
 */
package com.seldenor.activity.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OnDismissInvoker implements Function0 {

    public final UploadPicAction owner;

    @Override
    public final Object invoke() {
        this.owner.onDismiss();
        Unit unit = Unit.INSTANCE;
        return unit;
    }

    public OnDismissInvoker(UploadPicAction uploadPicAction) {
        owner = uploadPicAction;
    }
}
