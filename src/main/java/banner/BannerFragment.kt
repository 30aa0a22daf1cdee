/*
 * One page of the buy-points banner pager: the PurchaseBannerEntity given as
 * INPUT_SERIALIZABLE_PURCHASES_BANNER_ENTITY, its picture, title and description.
 */
package banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.seldenor.R
import com.seldenor.webservice.api.pay.task.entity.PurchaseBannerEntity

/**
 * Shows one purchase banner page: the view is inflated from fragment_purchase_banner, then
 * onViewCreated reads the banner entity from the fragment's arguments and fills the photo through
 * Glide and the title and description texts.
 */
class BannerFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_purchase_banner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments or no such entry the cast yields null and the method returns, so the
        // page keeps its empty inflated views; an entry of another type would throw
        // ClassCastException.
        val entity = arguments?.getSerializable("INPUT_SERIALIZABLE_PURCHASES_BANNER_ENTITY") as PurchaseBannerEntity? ?: return
        // Glide.with(this) ties the image request to this fragment's lifecycle.
        Glide.with(this).load(entity.photoUrl).into(view.findViewById<ImageView>(R.id.fragmentPurchaseBanner_photoImageView))
        view.findViewById<TextView>(R.id.fragmentPurchaseBanner_titleTextView).text = entity.title
        view.findViewById<TextView>(R.id.fragmentPurchaseBanner_descriptionTextView).text = entity.description
    }
}
