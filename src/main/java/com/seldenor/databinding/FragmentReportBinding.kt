/*
 * View binding for layout fragment_report: inflates it and holds its views by id.
 */
package com.seldenor.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.seldenor.R

/**
 * The constructor is private, so a binding is only made through bind, which casts the given view
 * to LinearLayout.
 */
class FragmentReportBinding private constructor(val root: LinearLayout) {
    val fragmentReportReportTypeButton: MaterialButton = root.findViewById(R.id.fragmentReport_reportTypeButton)
    val fragmentReportContentTextInputLayout: TextInputLayout = root.findViewById(R.id.fragmentReport_contentTextInputLayout)
    val fragmentReportPhotoRecyclerView: RecyclerView = root.findViewById(R.id.fragmentReport_photoRecyclerView)
    val fragmentReportOkButton: MaterialButton = root.findViewById(R.id.fragmentReport_okButton)

    companion object {
        // This is shorthand for inflating with no parent and no attaching.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentReportBinding = inflate(inflater, null, false)

        // The layout is always inflated unattached and then added by hand only when attachToParent
        // is true. With a null parent, attachToParent has no effect.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentReportBinding =
            bind(inflater.inflate(R.layout.fragment_report, parent, false).also { if (attachToParent) parent?.addView(it) })

        // The cast fails with a ClassCastException if the view is not the LinearLayout root of
        // fragment_report.
        @JvmStatic
        fun bind(view: View): FragmentReportBinding = FragmentReportBinding(view as LinearLayout)
    }
}
