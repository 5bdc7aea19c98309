// Stand-in for the games service's loaded-score result (see c_2).
package com.google.android.gms.games.c;

import com.google.android.gms.common.api.w;

public class o implements w {
	private final Status status;
	private final Score score;

	public o(int statusCode, Long raw) {
		this.status = new Status(statusCode);
		this.score = raw == null ? null : new Score(raw);
	}

	public Status b() {
		return status;
	}

	/** The score, or null when the player has none. */
	public Score c() {
		return score;
	}

	public static final class Status {
		private final int code;

		Status(int code) {
			this.code = code;
		}

		/** 0 for success. */
		public int f() {
			return code;
		}
	}

	public static final class Score {
		private final long raw;

		Score(long raw) {
			this.raw = raw;
		}

		public long e() {
			return raw;
		}
	}
}
