package com.solraria.kaas.core.security.core;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Implementation of Single used to process operations with three inputs and a output
 */
public final class DualDataChannelSingle implements SingleOnSubscribe {

	/**
	 * Mode is used to modify the behaviour of the single
	 */
	public final int mode;

	/**
	 * Channel performing the operation
	 */
	public final SecureChannel secureChannel;

	/**
	 * Data to process, firstData, secondData and thirdData correspond to first, second and third
	 * input of the function used respectively
	 */
	public final byte[] firstData;
	public final byte[] secondData;
	public final byte[] thirdData;

	/**
	 * Constructor
	 *
	 * @param secureChannel channel used
	 * @param firstData first input
	 * @param secondData second input
	 * @param thirdData third input
	 * @param mode mode of operation
	 */
	public DualDataChannelSingle(SecureChannel secureChannel, byte[] firstData, byte[] secondData, byte[] thirdData, int mode) {
		super();
		this.mode = mode;
		this.secureChannel = secureChannel;
		this.firstData = firstData;
		this.secondData = secondData;
		this.thirdData = thirdData;
	}

	/**
	 * Defines the operation to perform to execute the single
	 *
	 * @param emitter Emitter witch will receive result
	 */
	@Override
	public void subscribe(SingleEmitter emitter) {

		// Only mode 0 wraps keys. Every other value unwraps them, so a mode meant for a third
		// operation would unwrap.
		switch (mode) {
			case 0:
				// The three arrays keep their constructor order in both calls. Swapping
				// constructor arguments changes which input each operation receives, and no length
				// or null check is made here.
				SecureChannel.wrapKeys(secureChannel, firstData, secondData, thirdData, emitter);
				break;
			default:
				SecureChannel.unwrapKeys(secureChannel, firstData, secondData, thirdData, emitter);
		}
	}
}
