/*
 * Shows a bottom sheet where the user buys a boost item with points, running a purchase flow that
 * goes step by step from the app server to Google Play and back. Opening the view loads the
 * server's item list (onItemsLoaded), then connects BillingManager, then marks billing ready and
 * asks the store for product details (onPurchasesQueried), and finally merges the store data into
 * the items and binds the UI (onProductDetails). purchaseItems, billingReady and
 * productDetailsList record how far that chain got, so loadPurchaseData can restart from the first
 * missing step. Completed purchases are tracked with Adjust and sent to the server, whose reply
 * comes back through onMessage or onError.
 */
package com.seldenor.activity.home.boost

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import app.billing.BillingManager
import app.billing.ProductDetailsListener
import app.billing.PurchaseFlowCallback
import app.billing.PurchaseListener
import app.billing.PurchaseQueryListener
import app.ui.base.BaseBottomSheetFragment
import audio.recorder.PriceUtils
import binding.FragmentBoomVoiceMsgBinding
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.seldenor.R
import com.seldenor.data.login.LoginRepository
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.api.pay.task.PurchaseItemsCallback
import com.seldenor.webservice.api.pay.task.PurchaseItemsTask as PurchaseItemsLoadTask
import com.seldenor.webservice.api.pay.task.PurchaseItemsTask
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemDataEntity
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemEntity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dialog.AlertDialogBuilder
import views.ViewFinder as ViewBindingUtils
import kotlin.math.max
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SuperBoostDialogFragment : BaseBottomSheetFragment(), PurchaseItemsCallback, PurchaseFlowCallback, PurchaseListener, PurchaseQueryListener, ProductDetailsListener {

  // ---------------------------------------------------------------------------------------------- Variables

  var binding: FragmentBoomVoiceMsgBinding? = null

  /**
   * Items from the server. They are null until onItemsLoaded runs, and onProductDetails later
   * prunes them down to the items the store also knows.
   */
  var purchaseItems: MutableList<PurchaseItemEntity>? = null

  // ---------------------------------------------------------------------------------------------- Selected Item
  var selectedItem: PurchaseItemEntity? = null

  /**
   * Store details from the last successful query. A non-null value tells loadPurchaseData that
   * step 3 is done, and onPurchases reads it to find revenue data.
   */
  private var productDetailsList: MutableList<ProductDetails>? = null

  /** 상품 등록 준비 완료 */
  private var billingReady = false

  // ---------------------------------------------------------------------------------------------- Dialog

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // skipCollapsed together with a peek height equal to the longer screen side makes the sheet
    // open fully expanded, with no half-open resting state, in either orientation.
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    val behavior = dialog.behavior
    behavior.skipCollapsed = true
    dialog.behavior.peekHeight = dialog.context.resources.displayMetrics.let { max(it.widthPixels, it.heightPixels) }
    return dialog
  }

  // ---------------------------------------------------------------------------------------------- Init

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_super_boost, container, false)

    // 필수 뷰가 없으면 해당 ID 이름과 함께 예외 발생
    fun requireChild(id: Int): View {
      val child: View? = ViewBindingUtils.findChildViewById(id, view)
      // Failing here with the resource name makes a layout that lacks a required view crash at
      // once, rather than later inside the binding.
      return child ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    val closeImageView = requireChild(R.id.fragmentSuperBoost_closeImageView) as ImageView
    // This call and the other unassigned ones only check that the view exists. Their results are
    // not kept.
    requireChild(R.id.fragmentSuperBoost_consumeLayout)
    val consumePointTextView = requireChild(R.id.fragmentSuperBoost_consumePointTextView) as TextView
    requireChild(R.id.fragmentSuperBoost_consumeTitleTextView)
    val containerView = requireChild(R.id.fragmentSuperBoost_container) as NestedScrollView
    requireChild(R.id.fragmentSuperBoost_currentPointLayout)
    val currentPointTextView = requireChild(R.id.fragmentSuperBoost_currentPointPointTextView) as TextView
    requireChild(R.id.fragmentSuperBoost_currentPointTitleTextView)
    requireChild(R.id.fragmentSuperBoost_descriptionTextView)
    requireChild(R.id.fragmentSuperBoost_otherLayout)
    val purchaseRecyclerView = requireChild(R.id.fragmentSuperBoost_purchaseRecyclerView) as CustomRecyclerView
    val purchaseTextView = requireChild(R.id.fragmentSuperBoost_purchaseTextView) as TextView
    requireChild(R.id.fragmentSuperBoost_topImageView)

    val layout = view as ConstraintLayout
    binding = FragmentBoomVoiceMsgBinding(layout, closeImageView, consumePointTextView, containerView, currentPointTextView, purchaseRecyclerView, purchaseTextView)
    rootView = layout
    // The scroll container's id is handed to the base fragment through containerId.
    containerId = (binding!!.container as NestedScrollView).id

    return binding?.root as ConstraintLayout?
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the binding so no view is held after destruction. Callbacks that arrive later find
    // binding null and skip the UI work.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    showLoading()
    // Step 1 of the chain. The result comes back in onItemsLoaded.
    runTask(PurchaseItemsLoadTask(this, PurchaseItemsTask.PurchaseType.HONEY))
  }

  override fun loadPurchaseData() {
    // A retry that arrives while a step is still running is ignored, so a step never runs twice.
    if (isLoading()) {
      return
    }

    showLoading()

    // 1. 구매할 상품 정보 가져오기
    if (purchaseItems == null) {
      runTask(PurchaseItemsLoadTask(this, PurchaseItemsTask.PurchaseType.HONEY))
      return
    }

    // 2. 상품 등록 준비
    if (billingReady.not()) {
      BillingManager.connect(requireActivity(), this, this)
      return
    }

    // 3. 상품 정보 요청 (스토어에 저장된 상품 정보와 연동)
    if (productDetailsList == null) {
      // Only the first unfinished step is started. When all three are done, this method just
      // leaves the loader shown.
      BillingManager.queryProductDetails(this, BillingClient.ProductType.INAPP, buildProductQueryParams())
    }
  }

  /**
   * [1] 상품 구매하기 - 구글 결제시스템 - 결제 정보
   */
  fun buildProductQueryParams(): ArrayList<QueryProductDetailsParams.Product> {
    // Builds one INAPP query entry per server item, keyed by productCode. If the item list is
    // null, the query list is empty.
    val products: ArrayList<QueryProductDetailsParams.Product> = ArrayList()
    purchaseItems?.forEach {
      val product = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(it.productCode)
        .setProductType(BillingClient.ProductType.INAPP)
        .build()
      products.add(product)
    }
    return products
  }

  /**
   * [1] 구매할 상품 정보 가져오기 - callback
   */
  override fun onItemsLoaded(entity: PurchaseItemDataEntity?) {
    // 2. 상품 등록 준비
    purchaseItems = entity?.products as MutableList<PurchaseItemEntity>?
    // Connection is started again even when entity is null. In that case buildProductQueryParams
    // later produces an empty query.
    BillingManager.connect(requireActivity(), this, this)
  }

  /**
   * [4] 구매 내역 확인 - callback - error
   */
  override fun onFailure(responseCode: Int) {
    val message = BillingManager.getBillingErrorMessage(responseCode)

    // Only a timeout or an unavailable service shows the error screen, and an unsupported feature
    // shows the message plus its code. Any other code is not handled here.
    when (responseCode) {
      BillingClient.BillingResponseCode.SERVICE_TIMEOUT, BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
        showError(ErrorType.WEB_CLIENT_ERROR, false)
      }

      BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
        showMessage(getString(message) + "#" + responseCode)
      }
    }
  }

  /**
   * [3] 상품 정보 요청 (스토어에 저장된 상품 정보와 연동) - callback - error
   */
  override fun onQueryFailed(responseCode: Int) {
    val message = BillingManager.getBillingErrorMessage(responseCode)

    when (responseCode) {
      BillingClient.BillingResponseCode.SERVICE_TIMEOUT, BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
        showError(ErrorType.WEB_CLIENT_ERROR, false)
      }

      BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
        showMessage(getString(message) + "#" + responseCode)
      }
    }
  }

  /**
   * [5] 상품 구매하기 - callback - error
   */
  override fun onPurchaseFailed(responseCode: Int) {
    val message = BillingManager.getBillingErrorMessage(responseCode)

    try {
      // 사용자가 취소한 경우 토스트만 표시
      if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
        // A cancelled purchase gets only a short toast, with no dialog.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        return
      }

      val text = getString(message) + "#" + responseCode
      val builder = AlertDialogBuilder(requireContext())
      builder.setTitle("")
      builder.setMessage(text)
      builder.setCancelable(true)
      builder.setNegativeButton(R.string.SeldeNor_string00000006, null)
      builder.show()
    } catch (e: Exception) {
      // requireContext throws when the fragment is no longer attached, and any such exception ends
      // up here.
      FirebaseCrashlytics.getInstance().recordException(e)
    }
  }

  /**
   *  [3] 상품 정보 요청 (스토어에 저장된 상품 정보와 연동) - callback
   */
  override fun onProductDetails(tag: String, productDetails: MutableList<ProductDetails>) {
    // Example: the server lists A, B and C and the store returns A and C. A and C get their
    // productDetails, and B is removed. Any matched item flagged isShowHot is pre-selected. If
    // several are flagged, all are marked, but selectedItem ends up as the last one.
    this.productDetailsList = productDetails

    // 스토어에 저장된 아이템이 없는 경우 삭제
    purchaseItems?.let {
      val unsaveList: MutableList<PurchaseItemEntity> = mutableListOf()
      it.forEach { item ->
        var isSave = false
        productDetails.forEach { product ->
          if (item.productCode == product.productId) {
            isSave = true
            item.productDetails = product

            if (item.isShowHot) {
              item.isSelect = true
              // 선택한 상품 정보
              selectedItem = item
            }
          }
        }

        if (isSave.not()) {
          unsaveList.add(item)
        }
      }

      // Removal happens after the loop, so the list is not changed while it is being iterated.
      it.removeAll(unsaveList)
    }

    // Loading is finished before the detach check, so the loader is cleared even when the sheet is
    // closing.
    completeLoading()

    if (isDetached || isRemoving) {
      // The fragment may be leaving by the time the store answers. State loss is allowed because
      // the state may already be saved.
      dismissAllowingStateLoss()
      return
    }

    // Free users see their integral balance, other users their honey balance. The cost shown is
    // the boost's honey value from the same init entity.
    binding?.let { viewBinding ->
      val isFree = LoginRepository.isFree()
      val initEntity = LoginRepository.getInitEntity()

      if (isFree) {
        (viewBinding.currentPointTextView as TextView).text = initEntity?.let { it.integral.toString() }
      } else {
        (viewBinding.currentPointTextView as TextView).text = initEntity?.let { it.honey.toString() }
      }

      (viewBinding.consumePointTextView as TextView).text = initEntity?.boost?.honey.toString()
      (viewBinding.purchaseRecyclerView as CustomRecyclerView).apply {
        layoutManager = GridLayoutManager(context, 3)
        // Three columns. The adapter shares the same purchaseItems instances, so the isSelect
        // flags set above show up as the initial selection.
        adapter = ProductAdapter(purchaseItems, SelectProductAction(this@SuperBoostDialogFragment, this))
      }

      val purchaseTextView = viewBinding.purchaseTextView as TextView
      if (purchaseItems?.firstOrNull { it.isSelect } != null) {
        // The purchase button gets its active style only when some item starts out selected.
        purchaseTextView.setBackgroundResource(R.drawable.button_yellow_transparent_black_round_8)
        purchaseTextView.setTextColor(purchaseTextView.context.getColor(R.color.text_2))
      }

      // 0: 구매, 1: 닫기
      purchaseTextView.setOnClickListener(ButtonClickListener(this, 0))
      (viewBinding.closeImageView as ImageView).setOnClickListener(ButtonClickListener(this, 1))
    }
  }

  /**
   * [4] 구매 내역 확인
   */
  override fun onPurchasesQueried(purchases: ArrayList<Purchase>) {
    // billingReady is set to true only here, once purchases have been queried after connecting.
    // loadPurchaseData then skips the connect step.
    billingReady = true

    // [3] 상품 정보 요청 (스토어에 저장된 상품 정보와 연동)
    BillingManager.queryProductDetails(this, BillingClient.ProductType.INAPP, buildProductQueryParams())
  }

  /**
   * [5] 상품 확인하기 - callback - success
   */
  override fun onPurchases(purchases: MutableList<Purchase>?) {
    purchases?.let {
      if (it.isEmpty().not()) {
        // Revenue is reported only for purchased products whose store details are loaded. Every
        // matching product id sends one Adjust event, with that product id as the order id.
        productDetailsList?.let { detailsList ->
          it.forEach { purchase ->
            purchase.products.forEach { sku ->
              detailsList.forEach { details ->
                if (sku == details.productId) {
                  val revenue = PriceUtils.getPrice(details)

                  val adjustEvent = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
                  adjustEvent.setRevenue(revenue, PriceUtils.getCurrencyCode(details))
                  adjustEvent.setOrderId(details.productId)
                  Adjust.trackEvent(adjustEvent)
                }
              }
            }
          }
        }
      }
    }

    showLoading()
    // Each purchase is sent to the server separately, behind the loader. onMessage or onError
    // later hides it.
    purchases!!.forEach { purchase ->
      BillingManager.sendPurchaseToServer(requireContext(), BillingClient.ProductType.INAPP, this, purchase)
    }
  }

  /**
   * [5] 상품 확인하기 - callback - acknowledged
   */
  override fun onAcknowledged() {
  }

  /** The honey bought is consumed: refresh the balance and use the boost it paid for. */
  override fun onComplete() {
    lifecycleScope.launch { onGooglePlayPurchasesConsumeSuccess() }
  }

  /**
   * 서버 메시지
   */
  override fun onMessage(message: String) {
    hideLoading()
    showMessage(message)
  }

  /**
   * 서버 에러
   */
  override fun onError(error: ErrorType) {
    hideLoading()
    showError(error, false)
  }

}
