// Stand-in for a purchase of the billing stand-in (see BillingHelper).
package donnaipe.billing.util;

public class Purchase {
	private final String sku;
	private final String payload;

	public Purchase(String sku, String payload) {
		this.sku = sku;
		this.payload = payload;
	}

	public String getSku() {
		return sku;
	}

	public String getPayload() {
		return payload;
	}
}
