// Stand-in for the status of a games service call (see Result).
package com.google.android.gms.common.api;

public class Status {
	private final int code;

	public Status(int code) {
		this.code = code;
	}

	/** 0 for success. */
	public int getStatusCode() {
		return code;
	}
}
