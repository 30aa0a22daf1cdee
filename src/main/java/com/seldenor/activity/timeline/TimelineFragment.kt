/*
 * Builds the timeline screen: a background view, a floating action button and a child container
 * that holds a TimelineNewestFragment under the tag "all". The view holder is created in
 * onCreateView, used in onViewCreated to attach click listeners, and nulled in onDestroyView. Its
 * !! uses are therefore valid only between those calls. onActivityCreated then either constructs
 * the child fragment or hands the one found by tag to the transaction.
 */
package com.seldenor.activity.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.ui.base.BaseFragment
import callbacks.AcknowledgeCallback
import com.seldenor.R
import com.seldenor.activity.chat.ChatNoOpClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import views.ViewFinder as ViewLookup
class TimelineFragment : BaseFragment() {

    var binding: AcknowledgeCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflater.inflate(R.layout.fragment_timeline, container, false)

        // Returns Nothing so each elvis below ends there. A missing id throws with the resource
        // name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + fragmentView.resources.getResourceName(id))

        val backgroundView = ViewLookup.findChildViewById(R.id.fragmentTimeline_backgroundView, fragmentView)
            ?: missingView(R.id.fragmentTimeline_backgroundView)
        // The result is discarded; this only requires the container that the child fragment is
        // later placed into.
        ViewLookup.findChildViewById(R.id.fragmentTimeline_container, fragmentView) as FragmentContainerView?
            ?: missingView(R.id.fragmentTimeline_container)
        val floatingActionButton = ViewLookup.findChildViewById(R.id.fragmentTimeline_floatingActionButton, fragmentView) as FloatingActionButton?
            ?: missingView(R.id.fragmentTimeline_floatingActionButton)
        val rootLayout = fragmentView as ConstraintLayout

        binding = AcknowledgeCallback(rootLayout, backgroundView, floatingActionButton, 27)

        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the reference lets the destroyed view hierarchy be collected while the fragment
        // instance may still live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.second as View).setOnClickListener(ChatNoOpClickListener(1))
        (binding!!.third as FloatingActionButton).setOnClickListener(TimelineClickListener(
            this,
            0))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        val isFragmentFound = fragmentManager.findFragmentByTag(
                "all"
        )

        // The lookup tag "all" is the same tag given with the new TimelineNewestFragment. A fresh
        // child fragment is built only when the lookup returns null.
        if (isFragmentFound == null) {
            fragmentTransaction.add(
                    R.id.fragmentTimeline_container,
                    TimelineNewestFragment(),
                    "all"
            )
        } else {
            fragmentTransaction.show(isFragmentFound)
        }

        fragmentTransaction.commitAllowingStateLoss()
    }

}
