package com.solraria.kaas.core.security.core;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Single implementation to process operation on byte arrays
 */
public final class ChannelOperationSingle implements SingleOnSubscribe {

	/**
	 * Mode used select the mode of operation
	 */
	public final int mode;

	/**
	 * SecureChannel performing the operation
	 */
	public final SecureChannel secureChannel;

	/**
	 * Data to process
	 */
	public final byte[] data;

	/**
	 * Constructor
	 *
	 * @param secureChannel channel used
	 * @param data data to process
	 * @param mode mode of operation
	 */
	public ChannelOperationSingle(SecureChannel secureChannel, byte[] data, int mode) {
		super();
		this.mode = mode;
		this.secureChannel = secureChannel;
		// The caller's array reference is stored as given, so changes to it before subscription
		// reach the operation.
		this.data = data;
	}

	/**
	 * Defines the operation to perform to execute the single
	 *
	 * @param emitter Emitter witch will receive result
	 */
	@Override
	public void subscribe(SingleEmitter emitter) {
		// Mode 0 encrypts and 1 decrypts. Any other value, negative ones included, falls to the
		// default branch and signs, so no mode value is rejected.
		switch (mode) {
			case 0:
				SecureChannel.encrypt(secureChannel, data, emitter);
				break;
			case 1:
				SecureChannel.decrypt(secureChannel, data, emitter);
				break;
			default:
				SecureChannel.sign(secureChannel, data, emitter);
		}
	}
}
