/*
 * Wraps one of several cancellation handlers as an RxJava Action. The integer kind given at
 * construction picks which static handler runs, and the stored target is cast to the type that
 * handler expects.
 */
package com.solraria.kaas.core.security.core;

import com.solraria.kaas.core.security.ecu.EcuSecurity;

import io.reactivex.functions.Action;

public final class ActionDispatcher implements Action {

    public final int kind;
    public final Object target;

    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0 to 4 call SecurityCore handlers and need a SecurityCore target. Any other kind,
        // such as 5, casts the target to EcuSecurity, so a kind and target that do not match throw
        // ClassCastException when run.
        switch (kind) {
            case 0:
                SecurityCore.onSessionStatusCancelled((SecurityCore) target);
                break;
            case 1:
                SecurityCore.onAuthenticationStatusCancelled((SecurityCore) target);
                break;
            case 2:
                SecurityCore.onOutputCancelled((SecurityCore) target);
                break;
            case 3:
                SecurityCore.onDesfireOutputCancelled((SecurityCore) target);
                break;
            case 4:
                SecurityCore.onDataReceivedCancelled((SecurityCore) target);
                break;
            default:
                EcuSecurity.runAction((EcuSecurity) target);
                break;
        }
    }
}
