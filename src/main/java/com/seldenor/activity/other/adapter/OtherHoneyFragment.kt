/*
 * Builds a fragment page from the honey layout. It verifies that five child views exist, but keeps
 * only the background image and the status text in an ImageTextBinding. Once the view is created,
 * a StatusObserver of kind 1 watches LoginRepository.init and writes the count and a click handler
 * through that binding. honeyCount records the value already shown. Clearing binding in
 * onDestroyView turns later writes through binding?. into no-ops.
 */
package com.seldenor.activity.other.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.ImageTextBinding
import com.seldenor.R
import com.seldenor.activity.call.ObserverAdapter
import com.seldenor.data.login.LoginRepository
import views.ViewFinder as ViewLookup
class OtherHoneyFragment : Fragment() {
    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    var binding: ImageTextBinding? = null
    /**
     * Zero means no count has been shown yet, because StatusObserver sets this field only while it
     * is zero. It is not reset in onDestroyView, so the first nonzero value survives when the view
     * is recreated.
     */
    var honeyCount: Int = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.adapter_other_viewpager_honey, container, false)
        // missingId moves forward before each lookup, so the exception names the first absent
        // view.
        var missingId = R.id.adapterOtherViewPagerHoney_bgImageView
        val bgImageView =
            ViewLookup.findChildViewById(R.id.adapterOtherViewPagerHoney_bgImageView, view) as ImageView?
        if (bgImageView != null) {
            missingId = R.id.adapterOtherViewPagerHoney_descriptionTextView
            if ((ViewLookup.findChildViewById(R.id.adapterOtherViewPagerHoney_descriptionTextView, view) as TextView?) != null) {
                missingId = R.id.adapterOtherViewPagerHoney_honeyIconImageView
                if ((ViewLookup.findChildViewById(R.id.adapterOtherViewPagerHoney_honeyIconImageView, view) as ImageView?) != null) {
                    missingId = R.id.adapterOtherViewPagerHoney_honeyStatusTextView
                    val honeyStatusTextView =
                        ViewLookup.findChildViewById(R.id.adapterOtherViewPagerHoney_honeyStatusTextView, view) as TextView?
                    if (honeyStatusTextView != null) {
                        missingId = R.id.adapterOtherViewPagerHoney_titleTextView
                        if ((ViewLookup.findChildViewById(R.id.adapterOtherViewPagerHoney_titleTextView, view) as TextView?) != null) {
                            val layout = view as ConstraintLayout
                            // The other three views are checked only for presence. Only the
                            // background image and the status text can be reached afterwards.
                            binding = ImageTextBinding(layout, bgImageView, honeyStatusTextView)
                            return layout
                        }
                    }
                }
            }
        }
        // Any null lookup ends here, naming the resource of the view that was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Observers still holding this fragment now find a null binding and skip their view
        // updates.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observation is tied to the view's lifecycle rather than the fragment's, so it ends
        // with the view. It is registered again each time the view is recreated.
        LoginRepository.init.observe(viewLifecycleOwner, ObserverAdapter(10, StatusObserver(this, 1)))
    }
}
