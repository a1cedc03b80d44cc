package com.solraria.kaas.core.security.core;

import io.reactivex.SingleEmitter;

/**
 * Class implementing HandshakeCallback and AuthenticationCallback used to emit result to
 * Handshake and Authentication Single
 */
public final class CallbackEmitter2 implements JniSecurityCore.HandshakeCallback, JniSecurityCore.AuthenticationCallback {

	/**
	 * Emitter to propagate the result
	 */
	public final SingleEmitter emitter;

	/**
	 * Constructor
	 *
	 * @param emitter is the emitter to propagate the result
	 */
	public CallbackEmitter2(SingleEmitter emitter) {
		super();
		// One instance serves both callback kinds and forwards to the same emitter. A Single
		// delivers at most one result, so only the first callback to fire reaches the subscriber.
		this.emitter = emitter;
	}

	/**
	 * Emits the result for an authentication
	 *
	 * @param statusCode ok or error if not
	 * @param context data to propagate
	 */
	@Override
	public void onAuthenticationResult(int statusCode, int context) {
		// The context value is passed through unchanged beside the status code.
		SecureChannel.emitAuthentication(emitter,statusCode, context);
	}

	/**
	 * Emits the result for a handshake
	 *
	 * @param statusCode ok or error if not
	 */
	@Override
	public void onHandshakeResult(int statusCode) {
		SecureChannel.emitHandshake(emitter,statusCode);
	}


}
