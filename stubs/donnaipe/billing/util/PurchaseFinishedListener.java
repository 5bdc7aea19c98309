// Stand-in callback of the billing stand-in (see BillingHelper).
package donnaipe.billing.util;

public interface PurchaseFinishedListener {
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
