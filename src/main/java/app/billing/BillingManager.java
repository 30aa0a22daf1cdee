/*
 * Static wrapper around the Play Billing client. connect stores the purchase and query listeners
 * and builds or reuses one shared BillingClient, then either queries purchases at once or starts
 * the connection, and BillingSetupListener queries them once setup succeeds. Every other call
 * returns silently while billingClient is null, so connect must come first. Purchases are launched
 * by launchPurchaseFlow, confirmed by acknowledgePurchase and reported to the server by
 * sendPurchaseToServer through TaskDispatcher under the tag PURCHASES_SUCCESS_TASK, which
 * disconnect cancels.
 */
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.t2_2;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.seldenor.R;
import com.seldenor.data.login.LoginRepository;
import com.seldenor.manager.GooglePlayPurchasesManager;
import com.seldenor.webservice.TaskDispatcher;
import com.seldenor.webservice.api.pay.task.PurchaseGooglePlaySuccessTask;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;

import callback.AcknowledgeCallback;
import ui.DialogStyle;
import app.callback.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingManager{
	/**
	 * Null until connect, and set back to null by disconnect only when the client was ready.
	 */
	public static BillingClient billingClient;
	/**
	 * Replaced on each connect; IntCallbackRunnable reads it when posting a purchase failure.
	 */
	public static PurchaseListener purchaseListener;
	public static PurchaseQueryListener queryListener;

	public static void acknowledgePurchase(PurchaseFlowCallback listener, Purchase purchase){
		if(billingClient == null){
			return;
		}

		// Only PURCHASED purchases go on; any other state posts type 1, onFailed, when a listener
		// was given.
		if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
			if(!purchase.isAcknowledged()){
				AcknowledgePurchaseParams acknowledgePurchaseParams =
						AcknowledgePurchaseParams.newBuilder()
												 .setPurchaseToken(purchase.getPurchaseToken())
												 .build();
				// The acknowledgement runs asynchronously with the purchase token, and its result
				// arrives on an AcknowledgeCallback that is handed the purchase and the listener.
				AcknowledgeCallback callback = new AcknowledgeCallback(purchase, 12, listener, false);
				billingClient.acknowledgePurchase(acknowledgePurchaseParams, callback);
			} else{
				// When the purchase is already acknowledged, the order id is recorded locally and
				// onAcknowledged is posted at once, with no billing call.
				saveConsumedOrder(purchase);
				if(listener != null){
					new Handler(Looper.getMainLooper()).post(new DispatchRunnable(listener, 0));
				}
			}
		} else if(listener != null){
			new Handler(Looper.getMainLooper()).post(new DispatchRunnable(listener, 1));
		}
	}

	/**
	 * A subscription the server has recorded is finished on Google Play by acknowledging it.
	 */
	public static void handleSubscription(PurchaseFlowCallback listener, Purchase purchase){
		acknowledgePurchase(listener, purchase);
	}

	public static void disconnect(){
		// Cancels server submissions queued by sendPurchaseToServer before the client is closed.
		TaskDispatcher.getInstance()
					  .cancelByTag("PURCHASES_SUCCESS_TASK");

		if(billingClient != null){
			// A client that is not ready is kept, and a later connect reuses it instead of
			// building a new one.
			if(billingClient.isReady()){
				billingClient.endConnection();
				billingClient = null;
			}
		}
	}

	/**
	 * Maps a response code to a string resource id; codes sharing a case share a message, e.g.
	 * SERVICE_TIMEOUT and SERVICE_UNAVAILABLE give the same id, and unlisted codes such as OK fall
	 * back to the last resource.
	 */
	public static int getBillingErrorMessage(int responseCode){
		switch(responseCode){
			case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
			case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
				return R.string.SeldeNor_string00000147;

			case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
				return R.string.SeldeNor_string00000144;

			case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
			case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
				return R.string.SeldeNor_string00000146;

			case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
				return R.string.SeldeNor_string00000145;

			case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
			case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
			case BillingClient.BillingResponseCode.ERROR:
			case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
				return R.string.SeldeNor_string00000143;

			case BillingClient.BillingResponseCode.USER_CANCELED:
				return R.string.SeldeNor_string00000052;
		}

		return R.string.SeldeNor_string00000103;
	}

	public static void queryProductDetails(ProductDetailsListener listener, String productType, ArrayList<QueryProductDetailsParams.Product> productList){
		if(billingClient == null){
			return;
		}

		// A null or empty product list returns early without calling the listener, so callers get
		// no onFailure in that case.
		if(productList == null || productList.isEmpty()){
			return;
		}

		QueryProductDetailsParams queryProductDetailsParams =
				QueryProductDetailsParams.newBuilder()
										 .setProductList(productList)
										 .build();

		ResponseListener responseListener = new ResponseListener(13, listener, productType);
		billingClient.queryProductDetailsAsync(queryProductDetailsParams, responseListener);
	}

	/**
	 * Runs two separate async queries, in-app then subscriptions; the in-app result goes to a c_2
	 * built from the context, and only the subscriptions result reaches the given query listener
	 * through ResponseListener, with nothing here ordering the two.
	 */
	public static void queryPurchases(Context context, PurchaseQueryListener queryListener){
		if(billingClient == null){
			return;
		}

		QueryPurchasesParams queryPurchasesParams =
				QueryPurchasesParams.newBuilder()
									.setProductType(BillingClient.ProductType.INAPP)
									.build();

		com.google.firebase.remoteconfig.internal.c_2 listener = new com.google.firebase.remoteconfig.internal.c_2(context, 9);
		billingClient.queryPurchasesAsync(queryPurchasesParams, listener);

		queryPurchasesParams =
				QueryPurchasesParams.newBuilder()
									.setProductType(BillingClient.ProductType.SUBS)
									.build();
		ResponseListener responseListener = new ResponseListener(14, context, queryListener);
		billingClient.queryPurchasesAsync(queryPurchasesParams, responseListener);
	}

	/**
	 * Submits the purchase's original JSON and signature as params gD and gS, plus a t2_2 listener
	 * holding context, product type, callback and purchase; the tag lets disconnect cancel it, and
	 * PurchaseDialogClickListener calls this again with the same fields to resubmit.
	 */
	public static void sendPurchaseToServer(Context context, String productType, PurchaseFlowCallback purchaseListener, Purchase purchase){
		t2_2 listener = new t2_2(13, context, productType, purchaseListener, purchase);
		PurchaseGooglePlaySuccessTask updateTask = new PurchaseGooglePlaySuccessTask();
		updateTask.view = listener;
		updateTask.purchase = purchase;
		updateTask.setParam("gD", purchase.getOriginalJson());
		updateTask.setParam("gS", purchase.getSignature());
		TaskDispatcher.getInstance()
					  .submit(updateTask, "PURCHASES_SUCCESS_TASK");
	}

	/**
	 * Appends the order id to the consumed list, stores the list back on the manager and persists
	 * it as JSON; a repeated order id is appended again, and commit writes synchronously on the
	 * calling thread.
	 */
	public static void saveConsumedOrder(Purchase purchase){

		List<String> consumeVipOrderIdList = GooglePlayPurchasesManager.getInstance()
																	   .getConsumeVipOrderIdList();
		consumeVipOrderIdList.add(purchase.getOrderId());

		GooglePlayPurchasesManager manager = GooglePlayPurchasesManager.getInstance();
		manager.consumeVipOrderIdList = consumeVipOrderIdList;
		String json = new Gson().toJson(consumeVipOrderIdList);
		manager.preferences.edit()
								 .putString("SHARED_PREFERENCES_STRING_CONSUME_VIP_ORDER_ID_LIST_JSON", json)
								 .commit();
	}

	public static void connect(FragmentActivity activity, PurchaseListener pListener, PurchaseQueryListener qListener){
		purchaseListener = pListener;
		queryListener = qListener;

		// Built once and reused across connects, with pending purchases enabled and purchase
		// updates sent to a DialogStyle listener.
		if(billingClient == null){
			billingClient = BillingClient.newBuilder(activity)
										 .setListener(new DialogStyle(6))
										 .enablePendingPurchases()
										 .build();
		}

		// A ready client queries purchases right away; otherwise BillingSetupListener runs the
		// query once setup succeeds.
		if(billingClient == null || billingClient.isReady()){
			queryPurchases(activity, queryListener);
		} else{
			BillingClientStateListener listener = new BillingSetupListener(activity);
			billingClient.startConnection(listener);
		}
	}

	public static void launchPurchaseFlow(FragmentActivity activity, ProductDetails productDetails){
		if(billingClient == null){
			return;
		}

		String productType = productDetails.getProductType();
		ImmutableList<ProductDetailsParams> productDetailsParamsList;
		// Only INAPP and SUBS build params; any other product type returns without launching.
		switch(productType){
			case BillingClient.ProductType.INAPP: {
				productDetailsParamsList = ImmutableList.of(
						ProductDetailsParams.newBuilder()
											.setProductDetails(productDetails)
											.build());
				break;
			}

			case BillingClient.ProductType.SUBS:{
				// Subscriptions use the first offer's token; with no offers the token stays empty.
				String offerToken = "";
				if(productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()){
					offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
				}
				productDetailsParamsList = ImmutableList.of(
						ProductDetailsParams.newBuilder()
											.setProductDetails(productDetails)
											.setOfferToken(offerToken)
											.build());

				// Checked after the params are built: if SUBSCRIPTIONS is not supported, no flow
				// starts and no callback fires.
				if(billingClient == null || billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
									.getResponseCode() != BillingClient.BillingResponseCode.OK){
					return;
				}
				break;
			}

			default:{
				productDetailsParamsList = null;
			}
		}

		if(productDetailsParamsList == null){
			return;
		}

		// Attaches the logged-in account id, leaving it empty when there is no login info.
		String obfuscatedAccountId = "";
		if(LoginRepository.getLoginInfo() != null){
			obfuscatedAccountId = LoginRepository.getLoginInfo().getAccountId();
		}

		BillingFlowParams billingFlowParams =
				BillingFlowParams.newBuilder()
								 .setObfuscatedAccountId(obfuscatedAccountId)
								 .setProductDetailsParamsList(productDetailsParamsList)
								 .build();

		// Flow results come back through the purchases-updated listener set in connect, not as a
		// return value.
		billingClient.launchBillingFlow(activity, billingFlowParams);
	}
}
