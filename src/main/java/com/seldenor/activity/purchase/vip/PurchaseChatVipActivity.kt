/*
 * Buys chat VIP (a Play subscription): the server's VIP products (pay/product.php, productType v)
 * matched with their Play details, one row each; tapping a row buys it, the purchase goes to the
 * server (pay/payG.php) and is then acknowledged, which ends the screen.
 */
package com.seldenor.activity.purchase.vip

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingManager
import app.billing.ProductDetailsListener
import app.billing.PurchaseFlowCallback
import app.billing.PurchaseListener
import app.billing.PurchaseQueryListener
import app.ui.base.BaseActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.seldenor.R
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.TaskDispatcher
import com.seldenor.webservice.api.pay.task.PurchaseItemsCallback
import com.seldenor.webservice.api.pay.task.PurchaseItemsTask
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemDataEntity
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemEntity

/**
 * The activity is the listener for both the server task and billing, so one instance receives
 * every callback. items is the only data the adapter reads; it fills in onItemsLoaded, shrinks in
 * onProductDetails, and only then is the adapter told to redraw.
 */
class PurchaseChatVipActivity : BaseActivity(), PurchaseItemsCallback, PurchaseListener,
    PurchaseQueryListener, ProductDetailsListener, PurchaseFlowCallback {

    /** The server's VIP products; after the Play query only those Play knows. */
    private val items = ArrayList<PurchaseItemEntity>()

    /**
     * The list is attached empty and a loading state is shown. Rows appear only after Play returns
     * product details.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_chat_vip)
        findViewById<Toolbar>(R.id.activityPurchaseChatVip_toolbar).setNavigationOnClickListener { finish() }
        val recyclerView = findViewById<RecyclerView>(R.id.activityPurchaseChatVip_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = VipProductAdapter()
        bindContentView(R.id.activityPurchaseChatVip_recyclerView)
        showLoading()
        // The activity itself is passed as the PurchaseItemsCallback that receives the VIP product
        // list.
        TaskDispatcher.getInstance().submit(PurchaseItemsTask(this, PurchaseItemsTask.PurchaseType.CHAT_VIP), this)
    }

    /**
     * The billing connection opened in onItemsLoaded is closed before the activity is torn down.
     */
    override fun onDestroy() {
        BillingManager.disconnect()
        super.onDestroy()
    }

    /**
     * A null entity or null product list adds nothing, which leads to the empty message in
     * onPurchasesQueried. Billing is connected only once the server list is in, with this activity
     * as all three listeners.
     */
    override fun onItemsLoaded(entity: PurchaseItemDataEntity?) {
        @Suppress("UNCHECKED_CAST")
        items.addAll((entity?.products as List<PurchaseItemEntity>?).orEmpty())
        BillingManager.connect(this, this, this)
    }

    /**
     * The given purchases are not used. Each server item becomes one subscription query keyed by
     * its productCode. With no items the message view is shown, but the query is still sent with
     * an empty list.
     */
    override fun onPurchasesQueried(arrayList: ArrayList<Purchase>) {
        val products = ArrayList(items.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it.productCode)
                .setProductType(BillingClient.ProductType.SUBS).build()
        })
        if (products.isEmpty()) showMessageView(getString(R.string.SeldeNor_string00000165))
        BillingManager.queryProductDetails(this, BillingClient.ProductType.SUBS, products)
    }

    /**
     * Items are matched to details by productId == productCode, and items without a match are
     * dropped. For example, if the server lists A, B and C and Play returns A and C, the list
     * shows two rows.
     */
    override fun onProductDetails(str: String, list: List<ProductDetails>) {
        items.forEach { item -> item.productDetails = list.firstOrNull { it.productId == item.productCode } }
        items.removeAll { it.productDetails == null }
        hideLoading()
        findViewById<RecyclerView>(R.id.activityPurchaseChatVip_recyclerView).adapter?.notifyDataSetChanged()
    }

    /**
     * Every returned purchase is sent to the server as a subscription, with this activity as the
     * callback for onAcknowledged, onFailed, onMessage and onError.
     */
    override fun onPurchases(list: List<Purchase>) {
        showProgressDialog(getString(R.string.SeldeNor_string00000121))
        list.forEach { BillingManager.sendPurchaseToServer(this, BillingClient.ProductType.SUBS, this, it) }
    }

    /** The subscription is acknowledged: VIP is bought and the screen ends. */
    override fun onAcknowledged() {
        dismissProgressDialog()
        finish()
    }

    override fun onFailed() = dismissProgressDialog()

    /**
     * Query and billing failures show the message with the code appended: code 3 shows
     * "<message>#3".
     */
    override fun onFailure(responseCode: Int) = showError(getString(BillingManager.getBillingErrorMessage(responseCode)) + "#" + responseCode, false)

    override fun onQueryFailed(responseCode: Int) = onFailure(responseCode)

    /**
     * Purchase-flow failures show the message without the code.
     */
    override fun onPurchaseFailed(responseCode: Int) = showError(getString(BillingManager.getBillingErrorMessage(responseCode)), true)

    override fun onMessage(string: String) {
        dismissProgressDialog()
        showError(string, false)
    }

    override fun onError(errorType: ErrorType) {
        dismissProgressDialog()
        showError(errorType, false)
    }

    /** One row per product: its name and Play price; a tap starts the purchase. */
    private inner class VipProductAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.adapter_purchase_chat_vip, parent, false)) {}

        /**
         * Every remaining item has productDetails after onProductDetails, so the null checks here
         * matter only for a bind made before that.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // The price is the formatted price of the first pricing phase of the first offer. It
            // is null, and the text is empty, when there is no offer.
            val price = item.productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases
                ?.pricingPhaseList?.firstOrNull()?.formattedPrice
            holder.itemView.findViewById<TextView>(R.id.adapterPurchaseChatVip_nameTextView).text = item.productName
            holder.itemView.findViewById<TextView>(R.id.adapterPurchaseChatVip_priceTextView).text = price
            holder.itemView.setOnClickListener { item.productDetails?.let { BillingManager.launchPurchaseFlow(this@PurchaseChatVipActivity, it) } }
        }
    }
}
