/*
 * Shows a bottom sheet of honey packs for in-app purchase and runs the load and purchase steps
 * through callbacks. Loading goes in a fixed order: the server item list from PurchaseItemsTask,
 * then a BillingManager connection, then a product-details query built from those items, and last
 * the product grid and confirm button. The fields purchaseItems, billingReady and productDetails
 * record how far that chain has got, and loadData restarts it at the first step still missing.
 * Completed purchases are reported to Adjust as revenue and then sent to the server one by one
 * while a progress dialog is shown.
 */
package app.honey

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.camera.camera2.internal.h0_2
import androidx.compose.foundation.r_2
import androidx.compose.ui.graphics.layer.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.seldenor.SeldeNorApplication
import com.seldenor.R
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.api.pay.task.PurchaseItemsCallback
import com.seldenor.webservice.api.pay.task.PurchaseItemsTask
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemDataEntity
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemEntity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.billing.BillingManager
import app.billing.ProductDetailsListener
import app.billing.PurchaseFlowCallback
import app.billing.PurchaseListener
import app.billing.PurchaseQueryListener
import dialog.AlertDialogBuilder
import app.ui.base.BaseBottomSheetFragment
import views.ViewFinder
import audio.recorder.PriceUtils
import kotlin.math.max

/**
 * One object serves as the callback for the server item task and for every BillingManager
 * listener, so each step's result arrives as a method call on this fragment.
 */
class AddHoneyFragment : BaseBottomSheetFragment(), PurchaseItemsCallback, PurchaseListener,
    PurchaseQueryListener, ProductDetailsListener, PurchaseFlowCallback {
    /**
     * Set only when every required view is found in onCreateView and cleared in onDestroyView, so
     * a billing callback that arrives after the view is gone finds null and skips its UI work.
     */
    var binding: h0_2? = null

    /**
     * Becomes true in onPurchasesQueried; loadData uses it to decide whether the billing
     * connection must be opened again.
     */
    private var billingReady = false

    fun isBillingReady(): Boolean = billingReady

    /**
     * Null until onItemsLoaded runs; onProductDetails later shrinks this same list in place to the
     * items that matched a billing product, which is why it must be mutable.
     */
    var purchaseItems: MutableList<PurchaseItemEntity>? = null

    /**
     * Null until the product query answers; while it is null, onPurchases sends no Adjust revenue
     * events.
     */
    private var productDetails: List<ProductDetails>? = null

    /**
     * When several items have isShowHot set and a matching product, the last one met in the list
     * is kept here.
     */
    var recommendedItem: PurchaseItemEntity? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With collapsing skipped and the peek height set to the larger screen side, the sheet
        // opens fully in either orientation, and dragging it down hides it instead of stopping
        // halfway.
        dialog.behavior.skipCollapsed = true
        val displayMetrics = dialog.context.resources.displayMetrics
        val maxScreen = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        dialog.behavior.peekHeight = maxScreen
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_add_honey, container, false)

        // id of the first required view that is missing, reported in the exception below
        var missingId = R.id.fragmentAddHoney_confirmTextView
        val confirmTextView = ViewFinder.findChildViewById(R.id.fragmentAddHoney_confirmTextView, view) as TextView?
        if (confirmTextView != null) {
            missingId = R.id.fragmentAddHoney_container
            val containerView = ViewFinder.findChildViewById(R.id.fragmentAddHoney_container, view) as NestedScrollView?
            if (containerView != null) {
                missingId = R.id.fragmentAddHoney_otherLayout
                val otherLayoutView =
                    ViewFinder.findChildViewById(R.id.fragmentAddHoney_otherLayout, view) as FrameLayout?
                if (otherLayoutView != null) {
                    missingId = R.id.fragmentAddHoney_recyclerView
                    val recyclerViewView =
                        ViewFinder.findChildViewById(R.id.fragmentAddHoney_recyclerView, view) as RecyclerView?
                    if (recyclerViewView != null) {
                        missingId = R.id.fragmentAddHoney_titleTextView
                        val titleTextViewView =
                            ViewFinder.findChildViewById(R.id.fragmentAddHoney_titleTextView, view) as TextView?
                        if (titleTextViewView != null) {
                            missingId = R.id.fragmentAddHoney_topLayout
                            val topLayoutView =
                                ViewFinder.findChildViewById(R.id.fragmentAddHoney_topLayout, view) as ConstraintLayout?
                            if (topLayoutView != null) {
                                // The inflated root of fragment_add_honey is cast directly, so
                                // that layout's root must be a ConstraintLayout.
                                val layout = view as ConstraintLayout
                                binding = h0_2(layout, confirmTextView, recyclerViewView, 25, false)
                                // rootView and containerId are set here because showCustomMessage
                                // later adds its overlay to rootView.
                                rootView = layout
                                containerId = R.id.fragmentAddHoney_container
                                return binding?.c as ConstraintLayout?
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the load chain at its first step; each step's callback begins the next one.
        showLoading()
        executeTask(PurchaseItemsTask(this, PurchaseItemsTask.PurchaseType.HONEY))
    }

    override fun loadData() {
        // Skips the call while a load is already showing, so a retry can't start a second chain
        // alongside the first.
        if (isLoading()) return
        showLoading()
        // Each branch resumes at the first missing result; for example, with items loaded but
        // billing not yet connected, only the connection is retried.
        if (purchaseItems == null) {
            executeTask(PurchaseItemsTask(this, PurchaseItemsTask.PurchaseType.HONEY))
        } else if (!billingReady) {
            BillingManager.connect(requireActivity(), this, this)
        } else if (productDetails == null) {
            BillingManager.queryProductDetails(this, BillingClient.ProductType.INAPP, buildProductQueryParams())
        }
    }

    override fun onItemsLoaded(items: PurchaseItemDataEntity?) {
        // A null response leaves purchaseItems null; the connection still goes ahead, and the
        // product query is then built from an empty list.
        purchaseItems = items?.products as MutableList<PurchaseItemEntity>?
        BillingManager.connect(requireActivity(), this, this)
    }

    override fun onFailure(errorCode: Int) {
        // Codes not listed below, such as USER_CANCELED, resolve a message here but show nothing.
        val messageResId: Int = BillingManager.getBillingErrorMessage(errorCode)
        when (errorCode) {
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> showError(ErrorType.WEB_CLIENT_ERROR, false)
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                // This case shows the message text followed by "#" and the numeric code, so the
                // exact response can be reported.
                showMessage(getString(messageResId) + "#" + errorCode)
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                showCustomMessage(messageResId)
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.ERROR -> {
                showCustomMessage(messageResId)
            }
        }
    }

    override fun onProductDetails(productName: String, productDetails: List<ProductDetails>) {
        this.productDetails = productDetails
        // Links each item to its billing product. For example, with items A, B and C and products
        // returned only for A and C, B is collected and then removed after the loop; removing it
        // during the loop would throw ConcurrentModificationException.
        purchaseItems?.let { items ->
            val disableItems = ArrayList<PurchaseItemEntity>()
            for (purchaseItem in items) {
                var hasProduct = false
                for (productDetail in productDetails) {
                    if (purchaseItem.getProductCode() == productDetail.getProductId()) {
                        purchaseItem.productDetails = productDetail
                        // An item flagged isShowHot is preselected, so the confirm button can
                        // start out in its active style.
                        if (purchaseItem.isShowHot) {
                            purchaseItem.isSelect = true
                            recommendedItem = purchaseItem
                        }
                        hasProduct = true
                    }
                }
                if (!hasProduct) {
                    disableItems.add(purchaseItem)
                }
            }
            items.removeAll(disableItems)
        }
        hideLoading()
        // If the fragment is leaving by the time the answer comes back, it closes instead of
        // building the grid; allowing state loss keeps this from throwing after the state has been
        // saved.
        if (isDetached || isRemoving) {
            dismissAllowingStateLoss()
        } else {
            binding?.let { view ->
                val recyclerView = view.d as RecyclerView

                // The products are laid out three to a row.
                val layoutManager = GridLayoutManager(recyclerView.context, 3)
                recyclerView.layoutManager = layoutManager

                // The adapter is given the same list that was just filtered, so it lists only
                // items that have product details.
                recyclerView.setAdapter(ProductAdapter(purchaseItems, r_2(16, this, recyclerView)))

                binding?.let {
                    val confirmTextView = it.b as TextView

                    // set confirmView state
                    var hasSelect = false
                    purchaseItems?.let { items ->
                        for (purchaseItem in items) {
                            if (purchaseItem.isSelect) {
                                hasSelect = true
                                break
                            }
                        }
                    }
                    if (hasSelect) {
                        confirmTextView.setBackgroundResource(R.drawable.button_yellow_transparent_black_round_8)
                        confirmTextView.setTextColor(confirmTextView.context.getColor(R.color.text_2))
                    }

                    confirmTextView.setOnClickListener(PurchaseClickListener(this, 0))
                }
            }
        }
    }

    override fun onPurchasesQueried(purchases: ArrayList<Purchase>) {
        // Billing is now usable, so the next step is to fetch product details for every server
        // item.
        billingReady = true
        BillingManager.queryProductDetails(
            this,
            BillingClient.ProductType.INAPP,
            buildProductQueryParams())
    }

    override fun onMessage(message: String) {
        // A server reply ends the wait that onPurchases started, so the progress dialog is closed
        // first.
        dismissProgressDialog()
        showMessage(message)
    }

    override fun onPurchases(purchases: List<Purchase>?) {
        // Each product id in each purchase is checked against the known product details, and every
        // match sends one Adjust event with that product's price and currency and its product id
        // as the order id. A purchase with two products that both match sends two events.
        purchases?.let {
            productDetails?.let {
                for (purchase in purchases) {
                    for (productId in purchase.products) {
                        for (productDetail in it) {
                            if (productId == productDetail.productId) {
                                val price = PriceUtils.getPrice(productDetail)
                                val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
                                val currency = PriceUtils.getCurrencyCode(productDetail)
                                adjustEvent.setRevenue(price, currency)
                                adjustEvent.setOrderId(productDetail.productId)
                                Adjust.trackEvent(adjustEvent)
                            }
                        }
                    }
                }
            }
        }
        val message = getStringRes(R.string.SeldeNor_string00000121)
        // One progress dialog is kept in the field and reused across purchases, so repeated
        // purchases do not stack new dialogs.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(getActivity(), R.style.ProgressDialogStyle)
        }
        progressDialog!!.setTitle("")
        progressDialog!!.setMessage(message)
        progressDialog!!.show()
        // Each purchase goes to the server on its own, with this fragment passed as the listener;
        // onMessage and onError both close the dialog opened above.
        for (purchase in purchases!!) {
            BillingManager.sendPurchaseToServer(requireContext(), BillingClient.ProductType.INAPP, this, purchase)
        }
    }

    override fun onQueryFailed(errorCode: Int) {
        // Maps the codes in the same way as onFailure.
        val messageResId: Int = BillingManager.getBillingErrorMessage(errorCode)
        when (errorCode) {
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> showError(ErrorType.WEB_CLIENT_ERROR, false)
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                showMessage(getString(messageResId) + "#" + errorCode)
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                showCustomMessage(messageResId)
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.ERROR -> {
                showCustomMessage(messageResId)
            }
        }
    }

    override fun onError(errorType: ErrorType) {
        // Closes the purchase progress dialog before showing the error view.
        dismissProgressDialog()
        showError(errorType, false)
    }

    /**
     * A cancel by the user gets only a short toast; any other code opens an alert with the
     * message, "#" and the code. requireContext throws IllegalStateException when the fragment is
     * no longer attached, and the catch records that to Crashlytics instead of crashing.
     */
    override fun onPurchaseFailed(errorCode: Int) {
        val messageResId: Int = BillingManager.getBillingErrorMessage(errorCode)
        try {
            if (errorCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Toast.makeText(requireContext(), messageResId, Toast.LENGTH_SHORT).show()
            } else {
                val message = (a_2.b().d as SeldeNorApplication).getString(messageResId) + "#" + errorCode
                val alertDialogBuilder = AlertDialogBuilder(requireContext())
                alertDialogBuilder.setTitle("")
                alertDialogBuilder.setMessage(message)
                alertDialogBuilder.setCancelable(true)
                alertDialogBuilder.setNegativeButton(R.string.SeldeNor_string00000006, null)
                alertDialogBuilder.show()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Acknowledged purchases need no change on screen.
     */
    override fun onAcknowledged() {
    }

    /**
     * The purchase was consumed: the wait that onPurchases started ends.
     */
    override fun onComplete() {
        dismissProgressDialog()
    }

    /**
     * Builds a message panel with one action button that uses PurchaseClickListener in mode 1. The
     * content view already in rootView is reused, or a new one is inflated. The panel is then
     * shown inside a container that is created under rootView on first use, and the error,
     * progress and loading views are hidden.
     */
    private fun showCustomMessage(resId: Int) {
        val listener = PurchaseClickListener(this, 1)
        val contentView: View = rootView!!.findViewById<View>(R.id.viewCustomMessageView_contentView)
            ?: View.inflate(getActivity(), R.layout.view_custom_message_view, null)

        val iconImageView = contentView.findViewById<ImageView>(R.id.viewCustomMessageView_iconImageView)
        // Resource id 0 clears any icon left from an earlier message.
        iconImageView.setImageResource(0)
        val descriptionTextView1 = contentView.findViewById<TextView>(R.id.viewCustomMessageView_description1TextView)
        // Passing -1 hides the first description line, so the panel can show only the button.
        if (resId != -1) {
            descriptionTextView1.setVisibility(View.VISIBLE)
            descriptionTextView1.setText(resId)
        } else {
            descriptionTextView1.setVisibility(View.GONE)
        }

        val descriptionTextView2 = contentView.findViewById<TextView>(R.id.viewCustomMessageView_description2TextView)
        descriptionTextView2.setVisibility(View.GONE)

        val actionButton = contentView.findViewById<TextView>(R.id.viewCustomMessageView_settingButton)
        actionButton.setVisibility(View.VISIBLE)
        actionButton.setText(R.string.SeldeNor_string00000120)
        actionButton.setOnClickListener(listener)

        // The panel is set up before this check, but it is attached and shown only while the
        // fragment is still added to an activity.
        if (activity == null || !isAdded) return
        if (rootView != null) {
            customMessageView = rootView!!.findViewById<View>(R.id.viewCustomMessageFragment_container)
            if (customMessageView == null) {
                customMessageView = View.inflate(getActivity(), R.layout.view_custom_message_fragment, null)
                rootView!!.addView(customMessageView)
            }

            // A content view that has no parent was just inflated, so it replaces whatever the
            // container held; a reused one is already inside the container and is left in place.
            if (contentView.getParent() == null) {
                (customMessageView as RelativeLayout).removeAllViews()
                // The value -1 is MATCH_PARENT, so the content fills the container in both
                // directions.
                val layoutParams = RelativeLayout.LayoutParams(-1, -1)
                contentView.setLayoutParams(layoutParams)
                (customMessageView as RelativeLayout).addView(contentView)
            }
        }

        customMessageView?.visibility = View.VISIBLE

        hideErrorView()
        dismissProgressDialog()
        // The message panel replaces the loading view, so an unfinished load stays hidden until
        // loadData is called again.
        loadingView?.visibility = View.GONE
    }

    /**
     * Makes one INAPP product entry per item, using the item's product code as is; with null or
     * empty items it returns an empty list.
     */
    private fun buildProductQueryParams(): ArrayList<QueryProductDetailsParams.Product> {
        val products = ArrayList<QueryProductDetailsParams.Product>()
        purchaseItems?.let {
            for (purchaseItem in it) {
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(purchaseItem.getProductCode())
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                products.add(product)
            }
        }
        return products
    }
}
