/*
 * Builds a fragment page from the VIP layout. It checks that four child views exist and keeps the
 * background image and the status text in an ImageTextBinding. After the view is created, a
 * StatusObserver of kind 0 watches LoginRepository.init and sets the status text, background and
 * click handler. products and price are filled in by ProductPriceCallback, which also writes the
 * price text. Clearing binding in onDestroyView makes those later writes no-ops.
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
class OtherVipFragment : Fragment() {
    var binding: ImageTextBinding? = null
    /**
     * Filled by ProductPriceCallback and never cleared here, so the list persists when the view is
     * recreated.
     */
    @JvmField val products = ArrayList<com.android.billingclient.api.ProductDetails>()
    /**
     * Both "" and "0" tell ProductPriceCallback that no price has been shown yet.
     */
    var price: String = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.adapter_other_viewpager_vip, container, false)
        // missingId moves forward before each lookup, so the exception names the first absent
        // view.
        var missingId = R.id.adapterOtherViewPagerVip_bgImageView
        val bgImageView =
            ViewLookup.findChildViewById(R.id.adapterOtherViewPagerVip_bgImageView, view) as ImageView?
        if (bgImageView != null) {
            missingId = R.id.adapterOtherViewPagerVip_descriptionTextView
            if ((ViewLookup.findChildViewById(R.id.adapterOtherViewPagerVip_descriptionTextView, view) as TextView?) != null) {
                missingId = R.id.adapterOtherViewPagerVip_titleTextView
                if ((ViewLookup.findChildViewById(R.id.adapterOtherViewPagerVip_titleTextView, view) as TextView?) != null) {
                    missingId = R.id.adapterOtherViewPagerVip_vipStatusTextView
                    val vipStatusTextView =
                        ViewLookup.findChildViewById(R.id.adapterOtherViewPagerVip_vipStatusTextView, view) as TextView?
                    if (vipStatusTextView != null) {
                        val layout = view as ConstraintLayout
                        // Only the background image and the status text are kept. The description
                        // and title views are checked only for presence.
                        binding = ImageTextBinding(layout, bgImageView, vipStatusTextView)
                        return layout
                    }
                }
            }
        }
        // Any null lookup ends here, naming the resource of the missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Pending observer updates and billing callbacks find a null binding and skip their view
        // writes.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view's lifecycle, so the observation ends with the view and is registered
        // again when the view is recreated.
        LoginRepository.init.observe(viewLifecycleOwner, ObserverAdapter(10, StatusObserver(this, 0)))
    }

}
