/*
 * Checks a report form when its submit control is clicked, then starts sending it. A blank
 * description is rejected with a toast, except that the OTHER report type also accepts photos
 * alone. When photos are attached, only those without an upload URL are loaded through Glide into
 * ReportPhotoTarget. With no photos, ReportFragment.requestReportTask is launched directly.
 */
package com.seldenor.activity.profile.report;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;


import com.seldenor.R;
import com.seldenor.util.extension.UtilsKt;
import com.seldenor.databinding.FragmentReportBinding;
import com.seldenor.webservice.api.contact.ContactUsApi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.text.StringsKt;


public final class ReportSubmitClickListener implements View.OnClickListener {
    public final ReportFragment fragment;

    public ReportSubmitClickListener(ReportFragment reportFragment) {
        this.fragment = reportFragment;
    }

    @Override
    public final void onClick(View view) {
        EditText editText;
        ReportFragment reportFragment = this.fragment;
        FragmentReportBinding binding = reportFragment.binding;
        ArrayList<ReportPhoto> arrayList = reportFragment.photos;
        Editable editable = null;
        if (!(binding == null || (editText = binding.getFragmentReportContentTextInputLayout().getEditText()) == null)) {
            editable = editText.getText();
        }
        // When the binding or its EditText is missing, editable stays null and String.valueOf
        // gives the text "null", which is not blank, so the description counts as filled.
        boolean isEmptyOrNull = StringsKt.isBlank(String.valueOf(editable));
        boolean isEmptyPhotos = arrayList.isEmpty();
        // OTHER fails only when both the text and the photos are empty; every other type fails on
        // blank text even if photos are attached.
        if (reportFragment.reportType == ContactUsApi.ReportType.OTHER) {
            if (isEmptyOrNull && isEmptyPhotos) {
                Toast.makeText(reportFragment.getContext(), UtilsKt.getStringRes(R.string.SeldeNor_string00000072).replace("##", "1000"), 0).show();
                return;
            }
        } else if (isEmptyOrNull) {
            Toast.makeText(reportFragment.getContext(), UtilsKt.getStringRes(R.string.SeldeNor_string00000072).replace("##", "1000"), 0).show();
            return;
        }
        reportFragment.showLoading(false);
        if (!arrayList.isEmpty()) {
            // Photos without an upload URL are loaded as bytes first
            ArrayList arrayList2 = new ArrayList();
            Iterator<ReportPhoto> it = arrayList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                String str = ((ReportPhoto) next).getUploadUrl();
                if (str == null || str.length() == 0) {
                    arrayList2.add(next);
                }
            }
            Iterator<ReportPhoto> it2 = arrayList2.iterator();
            // Each photo is decoded as bytes within 1000 by 1000, with the memory cache allowed
            // and no disk caching, and each gets its own ReportPhotoTarget.
            while (it2.hasNext()) {
                ReportPhoto report = it2.next();
                Glide.with(reportFragment).as(byte[].class).load(report.getLocalUri()).override(1000, 1000).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(new ReportPhotoTarget(reportFragment, report));
            }
            // This branch launches the request task itself only when every photo already has an
            // upload URL, since nothing is loaded then.
            if (!arrayList2.isEmpty()) {
                return;
            }
        }
        this.fragment.requestReportTask();
    }
}
