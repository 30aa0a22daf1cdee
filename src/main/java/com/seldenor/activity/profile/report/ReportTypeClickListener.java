/*
 * Applies a choice from the report type dialog. The clicked index picks the
 * ContactUsApi.ReportType with that ordinal and stores it on the fragment for submit checks, then
 * shows items[i] on the button, so items must follow the enum's order and length.
 */
package com.seldenor.activity.profile.report;

import android.content.DialogInterface;

import com.seldenor.webservice.api.contact.ContactUsApi;
import com.google.android.material.button.MaterialButton;

public final class ReportTypeClickListener implements DialogInterface.OnClickListener {
    public final MaterialButton button;
    public final ReportFragment fragment;
    public final String[] items;

    public ReportTypeClickListener(ReportFragment reportFragment, MaterialButton materialButton, String[] strArr) {
        this.fragment = reportFragment;
        this.button = materialButton;
        this.items = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ContactUsApi.ReportType contactUsApi$ReportType = ContactUsApi.ReportType.values()[i];
        this.fragment.reportType = contactUsApi$ReportType;
        this.button.setText(this.items[i]);
    }
}
