/*
 * Enlarges the selected tab's label to 15sp and shrinks a deselected one to 13sp, while
 * reselecting a tab changes nothing.
 */
package com.seldenor.activity.find

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import app.databinding.TabViewBinding as AcknowledgeCallback

class TabTextSizeListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) { }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Every tab needs a custom view, because !! throws on a null tab or custom view.
        val customView: View? = tab?.customView
        (AcknowledgeCallback.bind(customView!!)
            .tabName as TextView)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val customView: View? = tab?.customView
        (AcknowledgeCallback.bind(customView!!)
            .tabName as TextView)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    }
}
