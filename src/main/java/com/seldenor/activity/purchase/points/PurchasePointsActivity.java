/*
 * Shows an in-app points store as a panel that slides into place. It loads point products and
 * banners from the server, matches them with store product details through BillingManager, lists
 * them, and launches the purchase for the selected one. Loading runs as a chain of callbacks:
 * PurchaseItemsTask to onItemsLoaded, the billing connect to onPurchasesQueried, then
 * queryProductDetails to onProductDetails. Each step stores its result in a field that onRetry
 * inspects to resume at the first missing stage. Completed purchases are reported to Adjust and
 * sent to the server, and failures map response codes to an error screen, a retry dialog or a
 * message.
 */
package com.seldenor.activity.purchase.points;

import display.DensityUtil;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.platform.o_2;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.seldenor.R;
import com.seldenor.ui.CustomRecyclerView;
import com.seldenor.ui.CustomViewPager;
import com.seldenor.ui.PageIndicatorView;
import com.seldenor.ui.SmoothScrollCenterLinearLayoutManager;
import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.TaskDispatcher;
import com.seldenor.webservice.api.pay.task.PurchaseItemsCallback;
import com.seldenor.webservice.api.pay.task.PurchaseItemsTask;

import com.seldenor.webservice.api.pay.task.entity.PurchaseBannerEntity;
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemDataEntity;
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemEntity;

import app.billing.BillingManager;
import app.billing.ProductDetailsListener;
import app.billing.PurchaseFlowCallback;
import app.billing.PurchaseListener;
import app.billing.PurchaseQueryListener;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentListAdapter;
import app.ui.common.CompositeAdapter;

import audio.recorder.PriceUtils;

import dialog.AlertDialogBuilder;

import animation.TranslationAnimatorListener;

import banner.BannerFragment;

import item.PurchasePointsItem;

import widgets.RetryListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PurchasePointsActivity extends BaseActivity implements View.OnClickListener, PurchaseItemsCallback, PurchaseQueryListener, PurchaseListener, ProductDetailsListener, PurchaseFlowCallback {
    public static final int DEFAULT_PAGE = 0;
    /**
     * Created once on the first onProductDetails call and reused afterwards, so later calls only
     * notify it.
     */
    public CompositeAdapter adapter;
    /**
     * Point products from PurchaseItemsTask. The list is null until onItemsLoaded and is pruned in
     * onProductDetails to entries with matching store details.
     */
    public List items;
    public List bannerEntities;
    /**
     * Store details from the last query. The field is null until onProductDetails runs, and both
     * onRetry and Adjust tracking check it.
     */
    public List productDetails;
    /**
     * Set when onPurchasesQueried runs, it tells onRetry whether to reconnect billing or only
     * query details.
     */
    public boolean productsLoaded;

    @Override
    public final void onRetry() {
        // Calls made while loading are ignored. Otherwise a retry resumes at the first stage still
        // missing, in load order: items, then the billing connect, then product details.
        if (!isLoading()) {
            showLoading();
            if (this.items == null) {
                PurchaseItemsTask task = new PurchaseItemsTask(this, PurchaseItemsTask.PurchaseType.POINT);
                TaskDispatcher.getInstance().submit(task, this);
            } else if (!this.productsLoaded) {
                BillingManager.connect(this, this, this);
            } else if (this.productDetails == null) {
                BillingManager.queryProductDetails(this, "inapp", buildProductQueryParams());
            }
        }
    }

    /**
     * Requires items to be non-null. Every selected entity triggers a scroll to its index, found
     * by a linear indexOf, and onProductDetails sets the flag on at most one.
     */
    public final void scrollToSelectedItem() {
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.activityPurchasePoints_purchaseRecyclerView);
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            PurchaseItemEntity entity = (PurchaseItemEntity) it.next();
            if (entity.isSelect()) {
                recyclerView.smoothScrollToPosition(this.items.indexOf(entity));
            }
        }
    }

    /**
     * Builds one "inapp" product query per item product code, in item order; the list is empty
     * when items is null.
     */
    public final ArrayList buildProductQueryParams() {
        ArrayList params = new ArrayList();
        List list = this.items;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                params.add(QueryProductDetailsParams.Product.newBuilder().setProductId(((PurchaseItemEntity) it.next()).getProductCode()).setProductType("inapp").build());
            }
        }
        return params;
    }

    public final void animateContentVisibility(boolean isVisible) {
        View v = findViewById(R.id.activityPurchasePoints_contentLinearLayout);
        // Showing starts the layout 390 dp below its place and slides it to 0, while hiding slides
        // it from 0 down by its measured height. The start value is set before the 200 ms
        // decelerating animator runs, so the first frame is already in place.
        float dp = DensityUtil.dpToPx(390, this);
        float startY = 0f;
        if (!isVisible) {
            dp = 0f;
            startY = (float) v.getMeasuredHeight();
        }
        v.setTranslationY(dp);
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", new float[]{dp, startY});
        animator.setInterpolator(new DecelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.addListener(new TranslationAnimatorListener(this, isVisible, v, 2));
        set.setDuration(200);
        set.playTogether(animator);
        set.start();
    }

    @Override
    public final void onComplete() {
        // Closes the progress dialog shown in onPurchases, then the screen.
        dismissProgressDialog();
        finish();
    }

    @Override
    public final void onItemsLoaded(PurchaseItemDataEntity data) {
        // Keeps the products and banners, then connects billing. onRetry repeats this connect for
        // as long as productsLoaded is false.
        this.items = data.getProducts();
        this.bannerEntities = data.getBanners();
        BillingManager.connect(this, this, this);
    }

    @Override
    public final void finish() {
        super.finish();
        // Uses the same 300 ms fade as onCreate when leaving.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public final void onFailure(int code) {
        // Codes -3 and 2 show the web client error screen. Code -2 shows the message with "#" and
        // the code, such as "text#-2". Codes -1, 3, 5 and 6 offer a retry dialog with
        // RetryListener, and every other code, 0 included, is ignored.
        int errorMessageRes = BillingManager.getBillingErrorMessage(code);
        if (code != -3) {
            if (code != -2) {
                if (code != -1) {
                    if (code != 2) {
                        switch (code) {
                            case 3:
                            case 5:
                            case 6:
                                break;
                            default:
                                return;
                        }
                    } else {
                        onError(ErrorType.WEB_CLIENT_ERROR);
                        return;
                    }
                }
                RetryListener listener = new RetryListener(this, 2);
                showRetryDialog(errorMessageRes, listener);
                return;
            }
            showErrorMessage(getString(errorMessageRes) + "#" + code);
            return;
        }
        onError(ErrorType.WEB_CLIENT_ERROR);
    }

    @Override
    public final void onProductDetails(String str, List list) {
        boolean booleanValue;
        // Stored before matching, so onRetry and purchase tracking see the latest details.
        this.productDetails = list;
        if (this.items != null) {
            ArrayList arrayList = new ArrayList();
            Iterator it = this.items.iterator();
            boolean findDiscount = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PurchaseItemEntity itemEntity = (PurchaseItemEntity) it.next();
                booleanValue = false;
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    ProductDetails next = (ProductDetails) it2.next();
                    // Each item keeps the last details entry whose product id equals its product
                    // code. The first matched discount item in list order becomes selected;
                    // without one, nothing is selected here and the purchase button does nothing.
                    if (Intrinsics.areEqual(itemEntity.getProductCode(), next.getProductId())) {
                        itemEntity.setProductDetails(next);
                        if (itemEntity.isDiscount() && !findDiscount) {
                            itemEntity.setSelect(true);
                            findDiscount = true;
                        }
                        booleanValue = true;
                    }
                }
                // Items without matching store details are dropped
                if (!booleanValue) {
                    arrayList.add(itemEntity);
                }
            }
            // Unmatched items are removed after the loop rather than during it, so the list is
            // never changed while being iterated.
            this.items.removeAll(arrayList);
        }
        animateContentVisibilityDone();
        View bannerLayout = findViewById(R.id.activityPurchasePoints_bannerRelativeLayout);
        List banners = this.bannerEntities;
        if (banners != null && !banners.isEmpty()) {
            bannerLayout.setVisibility(0);
            ArrayList pages = new ArrayList();
            for (PurchaseBannerEntity entity : (List<PurchaseBannerEntity>) this.bannerEntities) {
                BannerFragment fragment = new BannerFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("INPUT_SERIALIZABLE_PURCHASES_BANNER_ENTITY", entity);
                fragment.setArguments(bundle);
                pages.add(fragment);
            }
            CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.activityPurchasePoints_bannerCustomViewPager);
            viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), pages));
            // Keeps all banner pages alive around the current one; for example, 4 banners give a
            // limit of 3.
            viewPager.setOffscreenPageLimit(pages.size() - 1);
            if (pages.size() > 1) {
                // Start auto-scrolling the banners
                viewPager.autoScrollInterval = 3000L;
                // viewPager serves as both the Runnable and the touch listener. Pending callbacks
                // are removed first so repeated calls never stack timers, then it posts itself
                // after 3000 ms.
                viewPager.removeCallbacks(viewPager);
                viewPager.setOnTouchListener(null);
                viewPager.postDelayed(viewPager, 3000L);
                viewPager.setOnTouchListener(viewPager);
            }
            PageIndicatorView indicatorView = (PageIndicatorView) findViewById(R.id.activityPurchasePoints_bannerPageIndicatorView);
            indicatorView.setupViewPager(viewPager);
        } else {
            // With no banners, the banner area is hidden; 8 is GONE.
            bannerLayout.setVisibility(8);
        }
        RecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.activityPurchasePoints_purchaseRecyclerView);
        if (this.adapter == null) {
            ArrayList adapterItems = new ArrayList();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Each product cell gets a third of the screen width; for example, 1080 px gives 360
            // px.
            PurchasePointsItem pointsItem = new PurchasePointsItem(this, this.items, displayMetrics.widthPixels / 3);
            adapterItems.add(pointsItem);
            CompositeAdapter adapter2 = new CompositeAdapter(this, adapterItems);
            CompositeAdapter compositeAdapter = adapter2;
            this.adapter = adapter2;
            recyclerView.setAdapter(compositeAdapter);
        }
        // Notifies on every call, so a retried details query refreshes the pruned list.
        this.adapter.notifyDataSetChanged();
        scrollToSelectedItem();
        // The purchase button only gets its listener here, once product details exist.
        findViewById(R.id.activityPurchasePoints_purchaseTextView).setOnClickListener(this);
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the close icon or the backdrop plays the hide animation.
        if (id == R.id.activityPurchasePoints_closeImageView || id == R.id.activityPurchasePoints_mainView) {
            animateContentVisibility(false);
        } else if (id == R.id.activityPurchasePoints_purchaseTextView && !isLoading()) {
            List list = this.items;
            if (list != null && !list.isEmpty()) {
                Iterator it = this.items.iterator();
                while (true) {
                    if (it.hasNext()) {
                        PurchaseItemEntity itemEntity = (PurchaseItemEntity) it.next();
                        if (itemEntity.isSelect()) {
                            BillingManager.launchPurchaseFlow(this, itemEntity.getProductDetails());
                            break;
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Same fade transition as finish.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_purchase_points);
        setContentContainer(R.id.activityPurchasePoints_contentContainer);
        findViewById(R.id.activityPurchasePoints_mainView).setOnClickListener(this);
        findViewById(R.id.activityPurchasePoints_closeImageView).setOnClickListener(this);
        ((CustomRecyclerView) findViewById(R.id.activityPurchasePoints_purchaseRecyclerView)).setLayoutManager(new SmoothScrollCenterLinearLayoutManager(this, 0, false));
        // Posts o_2 after 250 ms, then starts the first load stage behind the loading view.
        new Handler().postDelayed(new o_2(this, 12), 250);
        showLoading();
        PurchaseItemsTask task = new PurchaseItemsTask(this, PurchaseItemsTask.PurchaseType.POINT);
        TaskDispatcher.getInstance().submit(task, this);
    }

    @Override
    public final void onDestroy() {
        // Billing is disconnected before the superclass teardown.
        BillingManager.disconnect();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only the back key (4) is consumed, and it plays the hide animation. Other keys return
        // false without calling super.onKeyDown.
        if (i != 4) {
            return false;
        }
        animateContentVisibility(false);
        return true;
    }

    @Override
    public final void onPurchaseFailed(int code) {
        int errorMessageRes = BillingManager.getBillingErrorMessage(code);
        // Code 1 shows only a short toast. Any other code opens a cancelable dialog with an empty
        // title, the message plus "#" and the code, and one button without a handler.
        if (code != 1) {
            String s = getString(errorMessageRes) + "#" + code;
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("");
            builder.setMessage(s);
            builder.setCancelable(true);
            builder.setNegativeButton(R.string.SeldeNor_string00000006, null);
            builder.show();
            return;
        }
        Toast.makeText(this, errorMessageRes, 0).show();
    }

    @Override
    public final void onPurchases(final List purchases) {
        // Adjust revenue is tracked only when both purchases and details exist. It sends one event
        // per purchased product ID matched in productDetails and uses that product ID as the order
        // ID.
        if (!(purchases == null || this.productDetails == null)) {
            for (Object purchase : purchases) {
                for (String product : ((Purchase) purchase).getProducts()) {
                    for (Object element : this.productDetails) {
                        ProductDetails productDetails2 = (ProductDetails) element;
                        if (Intrinsics.areEqual(product, productDetails2.getProductId())) {
                            double revenue = PriceUtils.getPrice(productDetails2);
                            AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN");
                            event.setRevenue(revenue, PriceUtils.getCurrency(productDetails2));
                            event.setOrderId(productDetails2.getProductId());
                            Adjust.trackEvent(event);
                        }
                    }
                }
            }
        }
        // Every purchase is still sent to the server when tracking was skipped, and onComplete
        // closes this progress dialog.
        showProgressDialog(getString(R.string.SeldeNor_string00000121));
        Iterator it = purchases.iterator();
        while (it.hasNext()) {
            BillingManager.sendPurchaseToServer(this, "inapp", this, (Purchase) it.next());
        }
    }

    /**
     * Maps response codes exactly as onFailure does.
     */
    @Override
    public final void onQueryFailed(int responseCode) {
        int errorMessageRes = BillingManager.getBillingErrorMessage(responseCode);
        if (responseCode != -3) {
            if (responseCode != -2) {
                if (responseCode != -1) {
                    if (responseCode != 2) {
                        switch (responseCode) {
                            case 3:
                            case 5:
                            case 6:
                                break;
                            default:
                                return;
                        }
                    } else {
                        onError(ErrorType.WEB_CLIENT_ERROR);
                        return;
                    }
                }
                RetryListener listener = new RetryListener(this, 2);
                showRetryDialog(errorMessageRes, listener);
                return;
            }
            showErrorMessage(getString(errorMessageRes) + "#" + responseCode);
            return;
        }
        onError(ErrorType.WEB_CLIENT_ERROR);
    }

    @Override
    public final void onPurchasesQueried(ArrayList list) {
        // The queried purchase list is not used. The flag only moves onRetry past the connect
        // stage before details are queried.
        this.productsLoaded = true;
        BillingManager.queryProductDetails(this, "inapp", buildProductQueryParams());
    }

    @Override
    public final void onError(ErrorType errorType) {
        // Reached from onFailure and onQueryFailed for codes -3 and 2, passing false to
        // showError.
        showError(errorType, false);
    }

    @Override
    public final void onMessage(String message) {
        // The items load answered with a server message; it takes the place of the loading view.
        showErrorMessage(message);
    }

    @Override
    public final void onAcknowledged() {
    }
}
