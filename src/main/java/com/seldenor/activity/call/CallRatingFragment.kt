/*
 * Inflates the rating screen, verifies its required child views, and keeps six of them in an m_2
 * binding while the view exists. onViewCreated then wires three view-model streams and three click
 * handlers to that view. The view model comes from activityViewModels, so this fragment reads the
 * host activity's CallViewModel instance. Observers use RatingFragmentUpdater and listeners use
 * RatingClickListener, and the integer passed to each is the only thing that tells them apart.
 */
package com.seldenor.activity.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.text.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseFragment
import com.seldenor.R
import com.seldenor.activity.call.viewmodel.CallViewModel
import views.ViewFinder

class CallRatingFragment : BaseFragment() {
    val viewModelLazy = activityViewModels<CallViewModel>()
    val viewModel get() = viewModelLazy.value
    /**
     * Set only after every lookup in onCreateView succeeds and cleared in onDestroyView; all later
     * reads use ?. and do nothing while it is null.
     */
    var binding: m_2? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_call_rating, container, false)
        // id follows each lookup, so the thrown message names the first missing view; for example,
        // it names fragmentCallRating_skipTextView if that text view is absent.
        var id = R.id.fragmentCallRating_badImageView
        val badImageView = ViewFinder.findChildView(R.id.fragmentCallRating_badImageView, view) as ImageView?
        if (badImageView != null) {
            id = R.id.fragmentCallRating_bgPhotoImageView
            val bgPhotoImageView =
                ViewFinder.findChildView(R.id.fragmentCallRating_bgPhotoImageView, view) as ImageView?
            if (bgPhotoImageView != null) {
                id = R.id.fragmentCallRating_goodImageView
                val goodImageView =
                    ViewFinder.findChildView(R.id.fragmentCallRating_goodImageView, view) as ImageView?
                if (goodImageView != null) {
                    id = R.id.fragmentCallRating_skipTextView
                    val skipTextView =
                        ViewFinder.findChildView(R.id.fragmentCallRating_skipTextView, view) as TextView?
                    if (skipTextView != null) {
                        id = R.id.fragmentCallRating_userPhotoImageView
                        val userPhotoImageView =
                            ViewFinder.findChildView(R.id.fragmentCallRating_userPhotoImageView, view) as ImageView?
                        if (userPhotoImageView != null) {
                            id = R.id.fragmentCallRating_userRatingContentTextView
                            // The rating content, rating layout and rating title must exist, but
                            // they are not kept in the binding.
                            if ((ViewFinder.findChildView(R.id.fragmentCallRating_userRatingContentTextView, view)
                                        as TextView?) != null
                            ) {
                                id = R.id.fragmentCallRating_userRatingLayout
                                if ((ViewFinder.findChildView(R.id.fragmentCallRating_userRatingLayout, view)
                                            as ConstraintLayout?) != null
                                ) {
                                    id = R.id.fragmentCallRating_userRatingTitleTextView
                                    if ((ViewFinder.findChildView(R.id.fragmentCallRating_userRatingTitleTextView, view)
                                                as TextView?) != null
                                    ) {
                                        // Reached only when all eight lookups pass; the root must
                                        // itself be a ConstraintLayout or the cast throws.
                                        val layout = view as ConstraintLayout
                                        // The shared m_2 names its first view a_4, which this
                                        // screen reads as the bad-rating image, so the root is
                                        // not passed.
                                        binding = m_2(
                                            badImageView, bgPhotoImageView, goodImageView,
                                            skipTextView, userPhotoImageView
                                        )
                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever a lookup returned null, with id naming the view that was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        // Dropped before super so the destroyed view tree is no longer referenced.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop with this view and are
        // registered again on each recreated view.
        viewModel.ratingState.apply {
            observe(viewLifecycleOwner, FunctionObserver(2, RatingFragmentUpdater(this@CallRatingFragment, 0)))
        }
        viewModel.remoteUser.apply {
            observe(viewLifecycleOwner, FunctionObserver(2, RatingFragmentUpdater(this@CallRatingFragment, 1)))
        }
        viewModel.ratingResult.apply {
            observe(viewLifecycleOwner, FunctionObserver(2, RatingFragmentUpdater(this@CallRatingFragment, 2)))
        }

        (binding?.a_4 as ImageView?)?.setOnClickListener(RatingClickListener(this, 0))
        (binding?.c as ImageView?)?.setOnClickListener(RatingClickListener(this, 1))
        (binding?.d as TextView?)?.setOnClickListener(RatingClickListener(this, 2))
    }
}
