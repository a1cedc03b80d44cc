/*
 * Supplies the subscribe body for both RxJava Flowable and Single sources. It forwards the emitter
 * to a static SecurityCore method chosen by kind. Flowable kinds 0 to 4 name the same streams that
 * ActionDispatcher's kinds 0 to 4 cancel, and kind 5 selects the handshake Single.
 */
package com.solraria.kaas.core.security.core;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class SubscribeDispatcher implements FlowableOnSubscribe, SingleOnSubscribe {

    public final int kind;
    public final SecurityCore source;

    public SubscribeDispatcher(SecurityCore source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void subscribe(FlowableEmitter emitter) {
        // The default branch takes every kind above 3, not just 4. A Single-only kind such as 5,
        // if used as a Flowable, also subscribes to received data.
        switch (kind) {
            case 0:
                SecurityCore.subscribeSessionStatus(source, emitter);
                break;
            case 1:
                SecurityCore.subscribeAuthenticationStatus(source, emitter);
                break;
            case 2:
                SecurityCore.subscribeOutput(source, emitter);
                break;
            case 3:
                SecurityCore.subscribeDesfireOutput(source, emitter);
                break;
            default:
                SecurityCore.subscribeDataReceived(source, emitter);
                break;
        }
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // Only kind 5 opens the handshake. Every other kind, including 0 to 4, subscribes to
        // DESFire authentication.
        switch (kind) {
            case 5:
                SecurityCore.subscribeHandshake(source, emitter);
                break;
            default:
                SecurityCore.subscribeDesfireAuthentication(source, emitter);
                break;
        }
    }
}
