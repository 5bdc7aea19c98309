// Stand-in for an ad error of the second network (see o).
package com.facebook.ads;

public class b_2 {
	private final String message;

	public b_2(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
