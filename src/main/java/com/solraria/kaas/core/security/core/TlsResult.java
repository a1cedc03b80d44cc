package com.solraria.kaas.core.security.core;

import java.util.Objects;

/**
 * TlsResult Describes a result of an operation within the tls protocol
 */
final public class TlsResult {

	/**
	 * Code describing the result
	 */
	private final int code;

	/**
	 * Constructor
	 *
	 * @param code code
	 */
	private TlsResult(int code){
		super();
		this.code = code;
	}

	/**
	 * Creates a TlsResult using the code
	 *
	 * @param code code of the result
	 * @return TlsResult created
	 */
	public static TlsResult of(int code){
		return new TlsResult(code);
	}

	/**
	 * Compares two TlsResult
	 *
	 * @param o compared object
	 * @return True if both are equals
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TlsResult tlsResult = (TlsResult) o;
		// Equality compares the raw code. Two different unknown codes, e.g. -3 and 7, print the
		// same text but are unequal.
		return code == tlsResult.code;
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
	 * Describes the object instance
	 *
	 * @return string Description of the object
	 */
	@Override
	public String toString() {
		// Only 0, -1, -2 and -4 have names, and -3 prints "Unknown error".
		switch (code) {
			case 0x00:
				return "OK";
			case -1:
				return "Buffer error";
			case -2:
				return "Decrypt data error";
			case -4:
				return "Tls alert error";
		}
		return "Unknown error";
	}
}
