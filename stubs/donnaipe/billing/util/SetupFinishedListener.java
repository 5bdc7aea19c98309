// Stand-in callback of the billing stand-in (see BillingHelper).
package donnaipe.billing.util;

public interface SetupFinishedListener {
	void onSetupFinished(BillingResult result);
}
