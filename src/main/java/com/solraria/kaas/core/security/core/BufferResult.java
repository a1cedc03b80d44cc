package com.solraria.kaas.core.security.core;

import java.util.Objects;

/**
 * BufferResult Describes a result of an operation on a array of bytes
 */
final public class BufferResult {

	/**
	 * Code describing the result
	 */
	private final int code;

	/**
	 * Constructor
	 *
	 * @param code code
	 */
	private BufferResult(int code){
		super();
		this.code = code;
	}

	/**
	 * Creates a BufferResult using the code
	 *
	 * @param code code of the result
	 * @return BufferResult created
	 */
	public static BufferResult of(int code){
		return new BufferResult(code);
	}

	/**
	 * Compares two BufferResult
	 *
	 * @param o compared object
	 * @return True if both are equals
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		BufferResult bufferResult = (BufferResult) o;
		return code == bufferResult.code;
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
		// Only 0 and -1 have names. Every other code prints "Unknown error", yet equals still
		// tells distinct unknown codes apart. No getter exposes the raw code.
		switch (code) {
			case 0x00:
				return "OK";
			case -1:
				return "Buffer error";
		}
		return "Unknown error";
	}
}
