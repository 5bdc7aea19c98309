// Stand-in for the result of a billing call (see BillingHelper).
package donnaipe.billing.util;

public class BillingResult {
	static final int OK = 0;

	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return message + " (" + response + ")";
	}
}
