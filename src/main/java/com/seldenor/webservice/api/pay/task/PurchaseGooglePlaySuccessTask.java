/*
 * Reports a finished Google Play purchase to the server and then completes it through the billing
 * library, depending on the reply code. The caller sets purchase and view before the request runs.
 * On view, b is read as the Context, c as the product type string and d as the
 * PurchaseFlowCallback. On codes 0 and 1, subscriptions go to BillingManager.handleSubscription
 * and one-time products are consumed by token; code 1 also shows a toast and refreshes login data
 * first. Any other code, or a transport error, shows an error dialog.
 */
package com.seldenor.webservice.api.pay.task;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.widget.t2_2;
import androidx.camera.core.impl.utils.executor.g_2;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.seldenor.R;
import com.seldenor.data.login.LoginRepository;
import com.seldenor.helper.AppNavigationHelper;
import com.seldenor.webservice.ErrorType;
import com.seldenor.webservice.ResponseEntity;

import dialog.AlertDialogBuilder;

import app.billing.PurchaseDialogCancelListener;
import app.billing.PurchaseDialogClickListener;
import app.billing.PurchaseFlowCallback;
import app.billing.BillingManager;

import listeners.ConsumeResultListener;

import java.lang.reflect.Type;

public final class PurchaseGooglePlaySuccessTask extends apitask.ApiTask {

    /**
     * Must be set before the task runs, because the inapp path reads its purchase token.
     */
    public Purchase purchase;

    /**
     * Each callback reads context, product type and flow callback from this object; the dialogs
     * are skipped when d or b is null.
     */
    public t2_2 view;

    @Override
    public final String getUrl() {
        return g_2.x("/pay/payG.php");
    }

    @Override
    public final Type getResponseType() {
        // Each call builds a new TypeToken subclass whose type is ResponseEntity<Void>, so a reply
        // carries only a code and a message.
        return new PurchaseGooglePlaySuccessTask$1(this).getType();
    }

    @Override
    public final void onError(ErrorType errorType) {
        t2_2 view = this.view;
        // No dialog appears unless a flow callback is attached and a context exists; otherwise the
        // error is dropped.
        if (view.d != null) {
            Context context = (Context) view.b;
            if (context != null) {
                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitle(R.string.SeldeNor_string00000149);
                builder.setMessage(R.string.SeldeNor_string00000147);
                // Back press and outside taps do not dismiss this dialog, so the negative button
                // is the way out.
                builder.setCancelable(false);
                // Mode 1 marks this transport-error dialog; the server-error dialog passes 0 to
                // the same listener types.
                builder.setNegativeButton(R.string.SeldeNor_string00000120, new PurchaseDialogClickListener(view, 1));
                builder.setOnCancelListener(new PurchaseDialogCancelListener(view, 1));
                builder.show();
            }
        }
    }

    @Override
    public final void onSuccess(Object value) {
        ResponseEntity responseEntity = (ResponseEntity) value;
        Purchase purchase = this.purchase;
        t2_2 view = this.view;
        int code = responseEntity.getCode();
        // Codes 0 and 1 both lead to finishing the purchase on Google Play; any other code goes to
        // the error dialog.
        if (code != 0) {
            if (code != 1) {
                int errorCode = responseEntity.getCode();
                String message = responseEntity.getMessage();
                Context context = (Context) view.b;
                // If the callback or the context is missing, this branch does nothing at all.
                if (view.d != null && context != null) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    builder.setTitle(R.string.SeldeNor_string00000149);
                    // The code is appended straight after the message, so message "Failed" with
                    // code 5 shows "Failed5".
                    builder.setMessage(message + errorCode);
                    builder.setNegativeButton(R.string.SeldeNor_string00000120, new PurchaseDialogClickListener(view, 0));
                    builder.setOnCancelListener(new PurchaseDialogCancelListener(view, 0));
                    builder.show();
                    // The dialog is built first, and then the shared API error handler receives
                    // the same code and message.
                    AppNavigationHelper.handleApiError(context, errorCode, message);
                    return;
                }
            } else {
                // code 1: purchase recorded, notify the user before finishing it on Google Play
                PurchaseFlowCallback callback = (PurchaseFlowCallback) view.d;
                Context context = (Context) view.b;
                Toast.makeText(context, R.string.SeldeNor_string00000148, Toast.LENGTH_LONG).show();
                // The refresh runs before the product type check, so it happens for subscriptions
                // and one-time items alike.
                LoginRepository.refresh();
                String productType = (String) view.c;
                // "subs" and "inapp" are the billing library's product type strings; any other
                // value returns without finishing anything.
                if (productType.equals("subs")) {
                    BillingManager.handleSubscription(callback, purchase);
                    return;
                }
                if (productType.equals("inapp")) {
                    String purchaseToken = purchase.getPurchaseToken();
                    // When the billing client is null, no consume request is sent and nothing else
                    // reacts.
                    if (BillingManager.billingClient != null) {
                        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                        // consumeAsync returns at once; the listener receives the result together
                        // with the callback, the context, 13 and false, which it interprets.
                        BillingManager.billingClient.consumeAsync(params, new ConsumeResultListener(callback, 13, context, false));
                        return;
                    }
                }
            }
        } else {
            // code 0: finish the purchase on Google Play without notifying the user
            PurchaseFlowCallback callback = (PurchaseFlowCallback) view.d;
            // Unlike code 1, this path shows no toast and does not refresh login data.
            String productType = (String) view.c;
            if (productType.equals("subs")) {
                BillingManager.handleSubscription(callback, purchase);
                return;
            }
            if (productType.equals("inapp")) {
                // The context is read only on the inapp path, where the consume listener needs it.
                Context context = (Context) view.b;
                String purchaseToken = purchase.getPurchaseToken();
                if (BillingManager.billingClient != null) {
                    ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    BillingManager.billingClient.consumeAsync(params, new ConsumeResultListener(callback, 13, context, false));
                    return;
                }
            }
        }
    }
}
