package com.solraria.kaas.core.security.core;

import java.util.Objects;

/**
 * Result of an operation on a TLS session
 */
final public class SessionResult {
	private final int code;

	private SessionResult(int code) {
		super();
		this.code = code;
	}

	/**
	 * Creates a SessionResult
	 *
	 * @param code int
	 * @return SessionResult
	 */
	public static SessionResult of(int code) {
		return new SessionResult(code);
	}

	/**
	 * Compares two SessionResult
	 *
	 * @param o compared object
	 * @return True if both are equals
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		SessionResult that = (SessionResult) o;
		return code == that.code;
	}

	/**
	 * Computes a hashcode (used in equals)
	 *
	 * @return int Hash code
	 */
	@Override
	public int hashCode() {
		return Objects.hash(code);
	}

	/**
	 * Return the code SessionResult
	 *
	 * @return int code SessionResult
	 */
	public int getCode() {
		return this.code;
	}

	/**
	 * Describes the object instance
	 *
	 * @return string Description of the object
	 */
	@Override
	public String toString() {
		// 0, -1, -2 and -3 have names. Here -3 is the TLS alert code, while TlsResult uses -4 for
		// it. isOk is true only for 0, so any unlisted code, positive ones included, counts as
		// failure.
		switch (this.code) {
			case 0x00:
				return "OK";
			case -1:
				return "Error";
			case -2:
				return "Invalid key";
			case -3:
				return "Tls alert";
		}
		return "Unknown error";
	}

	/**
	 * Check if SessionResult code is 0
	 *
	 * @return boolean
	 */
	public boolean isOk() { return this.code == 0; }
}
