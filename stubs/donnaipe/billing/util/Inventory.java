// Stand-in for the owned items of the billing stand-in (see BillingHelper): it holds no purchase.
package donnaipe.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
