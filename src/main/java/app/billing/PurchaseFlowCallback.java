/*
 * Notifications for stages of one purchase; DispatchRunnable delivers three of them.
 */
package app.billing;

public interface PurchaseFlowCallback{

	void onCancel();

	void onComplete();

	void onAcknowledged();

	void onFailed();
}
