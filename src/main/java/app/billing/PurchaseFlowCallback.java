/*
 * Notifications for stages of one purchase; DispatchRunnable delivers three of them. A screen
 * with nothing to do at a stage leaves that method out.
 */
package app.billing;

public interface PurchaseFlowCallback{

	default void onCancel() {
	}

	default void onComplete() {
	}

	void onAcknowledged();

	default void onFailed() {
	}
}
