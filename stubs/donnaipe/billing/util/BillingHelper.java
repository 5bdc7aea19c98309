// Stand-in for the in-app billing helper. It answers unpaid: setup succeeds, the inventory holds
// no purchase, subscriptions are supported and a purchase flow ends in a failure. Answers come on
// the main thread's queue. No store, no network.
package donnaipe.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BillingHelper {
	/** Result code of a purchase the user did not complete. */
	static final int RESULT_NOT_PURCHASED = 1;

	private final Handler queue = new Handler(Looper.getMainLooper());
	private boolean debugLogging;
	private boolean setupDone;
	private boolean disposed;

	public BillingHelper(Context context, String publicKey) {
	}

	public void setDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	public void startSetup(final SetupFinishedListener listener) {
		queue.post(new Runnable() {
			@Override
			public void run() {
				if (disposed) return;
				setupDone = true;
				log("setup finished");
				listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
			}
		});
	}

	public boolean subscriptionsSupported() {
		return setupDone;
	}

	public void queryInventory(final InventoryQueryListener listener) {
		queue.post(new Runnable() {
			@Override
			public void run() {
				if (disposed) return;
				listener.onInventoryQueried(new BillingResult(BillingResult.OK, "Inventory refresh successful."), new Inventory());
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, final String sku, String itemType, int requestCode,
			final PurchaseFinishedListener listener, String payload) {
		log("purchase of " + sku + " (" + itemType + ") not made");
		queue.post(new Runnable() {
			@Override
			public void run() {
				if (disposed) return;
				listener.onPurchaseFinished(new BillingResult(RESULT_NOT_PURCHASED, "Not purchased: " + sku), null);
			}
		});
	}

	/** No purchase screen is started, so no result is ever this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		disposed = true;
		setupDone = false;
	}

	private void log(String message) {
		if (debugLogging) Log.d("BillingHelper", message);
	}
}
