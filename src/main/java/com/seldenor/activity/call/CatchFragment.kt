/*
 * Shows the incoming-call screen for a call whose state lives in the shared CallViewModel. The
 * layout is inflated by hand and its views are wrapped in a binding object that exists only while
 * the view does. Once the view is created, the fragment observes the view model and loads the
 * caller's avatar as a circular image. The accept and hang-up buttons pass straight through to the
 * view model.
 */
package com.seldenor.activity.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseFragment
import com.seldenor.R
import com.seldenor.activity.call.viewmodel.CallViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import databinding.FragmentBoomVoiceMsgBinding

class CatchFragment : BaseFragment() {
    /**
     * activityViewModels scopes the view model to the hosting activity, so this fragment reads and
     * writes the same CallViewModel instance as that activity.
     */
    val viewModelDelegate: Lazy<CallViewModel> = activityViewModels()
    val viewModel: CallViewModel get() = viewModelDelegate.value

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every use below goes
     * through a safe call.
     */
    var binding: FragmentBoomVoiceMsgBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_catch, container, false) as ConstraintLayout

        // Every view of the layout is required; a missing one fails with its resource name.
        fun <T : View> findRequiredView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The views are passed by position, so this argument order must match the binding
        // constructor's parameter order.
        binding = FragmentBoomVoiceMsgBinding(
            view,
            findRequiredView<ImageView>(R.id.fragmentCatch_bgPhotoImageView),
            findRequiredView<ImageView>(R.id.fragmentCatch_catchImageView),
            findRequiredView<ImageView>(R.id.fragmentCatch_hangupImageView),
            findRequiredView<TextView>(R.id.fragmentCatch_honeyTextView),
            findRequiredView<TextView>(R.id.fragmentCatch_incomingCallTitleTextView),
            findRequiredView<TextView>(R.id.fragmentCatch_userNameTextView),
            findRequiredView<ImageView>(R.id.fragmentCatch_userPhotoImageView),
        )
        return view
    }

    override fun onDestroyView() {
        // Dropping the binding here releases the destroyed view tree, because the fragment
        // instance can outlive its view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties each observer to this view, so a recreated view
        // does not stack duplicate observers.
        viewModel.userId.observe(viewLifecycleOwner, FunctionObserver(0, CallFragmentObserver(this, 0)))
        viewModel.avatarUrl.observe(viewLifecycleOwner, { avatarUrl ->
            binding?.userPhotoImageView?.let {
                // The placeholder and the error image are the same default image, and disk caching
                // is off. Only the memory cache can reuse a loaded avatar.
                Glide.with(it.context)
                    .load(avatarUrl)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .apply(RequestOptions().transform(CircleCrop()))
                    .into(it)
            }
        })
        viewModel.waitingTime.observe(viewLifecycleOwner, FunctionObserver(0, CallFragmentObserver(this, 2)))
        viewModel.callStatus.observe(viewLifecycleOwner, FunctionObserver(0, CallFragmentObserver(this, 3)))
        viewModel.likeCount.observe(viewLifecycleOwner, FunctionObserver(0, CallFragmentObserver(this, 4)))

        // The buttons only delegate to the view model, which decides what accepting or rejecting
        // the call does.
        binding?.catchImageView?.setOnClickListener { viewModel.acceptCall() }
        binding?.hangupImageView?.setOnClickListener { viewModel.rejectCall() }
    }
}
