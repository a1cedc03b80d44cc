/*
 * Adapts the native core's four listener interfaces to an RxJava FlowableEmitter. One instance can
 * be registered as a data, session, output or authentication listener, and it forwards each event
 * to the same emitter.
 */
package com.solraria.kaas.core.security.core;

import io.reactivex.FlowableEmitter;

public final class CallbackEmitter
        implements JniSecurityCore.DataListener, JniSecurityCore.SessionListener,
        JniSecurityCore.OutputListener, JniSecurityCore.AuthListener {

    public final int kind;
    public final FlowableEmitter emitter;

    public CallbackEmitter(FlowableEmitter emitter, int kind) {
        this.kind = kind;
        this.emitter = emitter;
    }

    @Override
    public final void onAuthenticationStatusChanged(AuthenticationStatus status) {
        // The status is not emitted directly but passed to a SecurityCore helper together with the
        // emitter, so that helper decides what reaches subscribers.
        SecurityCore.emitAuthenticationStatus(emitter, status);
    }

    @Override
    public final void onDataReceived(byte[] message) {
        emitter.onNext(message);
    }

    @Override
    public final void onOutput(byte[] message) {
        // Both branches emit the message unchanged, so kind does not change how output is
        // forwarded.
        switch (kind) {
            case 2:
                emitter.onNext(message);
                break;
            default:
                emitter.onNext(message);
                break;
        }
    }

    @Override
    public final void onSessionStatusChanged(SessionStatus status) {
        SecurityCore.emitSessionStatus(emitter, status);
    }

}
