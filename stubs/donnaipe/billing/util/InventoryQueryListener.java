// Stand-in callback of the billing stand-in (see BillingHelper).
package donnaipe.billing.util;

public interface InventoryQueryListener {
	void onInventoryQueried(BillingResult result, Inventory inventory);
}
