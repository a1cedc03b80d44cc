package com.solraria.kaas.core.security.core;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Single used to process operations on two byte arrays
 */
public final class DataChannelSingle implements SingleOnSubscribe {

	/**
	 * Describes the operation to perform
	 */
	public final int mode;

	/**
	 * Channel performing the operation
	 */
	public final SecureChannel secureChannel;

	/**
	 * Data to process (first, second)
	 */
	public final byte[] first;
	public final byte[] second;

	/**
	 * Constructor
	 *
	 * @param secureChannel channel used
	 * @param first first data
	 * @param second second data
	 * @param mode mode of operation
	 */
	public DataChannelSingle(SecureChannel secureChannel, byte[] first, byte[] second, int mode) {
		super();
		this.mode = mode;
		this.secureChannel = secureChannel;
		this.first = first;
		this.second = second;
	}

	/**
	 * Defines the operation to perform to execute the single
	 *
	 * @param emitter Emitter witch will receive result
	 */

	@Override
	public void subscribe(SingleEmitter emitter) {
		// Mode 0 encrypts the pair and every other value decrypts it.
		switch (mode) {
			case 0:
				// first and second are handed over in constructor order with no null or length
				// check, so their roles depend on how the caller built this instance.
				SecureChannel.encryptPair(secureChannel, first, second, emitter);
				break;
			default:
				SecureChannel.decryptPair(secureChannel, first, second, emitter);
		}
	}
}
