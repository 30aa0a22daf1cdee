/*
 * Passes a refresh event on to the ContactUsAdapter's listener.
 */
package com.seldenor.activity.other.adapter;

import refresh.RefreshListener;
public final class ActionDelegate implements RefreshListener {

    public final ContactUsAdapter adapter;

    public ActionDelegate(ContactUsAdapter contactUsAdapter) {
        this.adapter = contactUsAdapter;
    }

    @Override
    public final void onRefresh() {
        // The listener is read from the adapter each time a refresh happens.
        this.adapter.listener.invoke();
    }
}
