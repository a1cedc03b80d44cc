/*
 * Rx filter that keeps a decrypted response only when its first byte equals the command id. It
 * uses TlsCommandSender's check when classId is 0 and SessionCommandSender's check for any other
 * value.
 */
package com.solraria.kaas.library.internal.command;

import com.solraria.kaas.core.security.UnencryptedData;

import io.reactivex.functions.Predicate;

public final class ResponseIdPredicate implements Predicate {

    // Selects which sender handles the call.
    public final int classId;
    public final byte commandId;

    public ResponseIdPredicate(byte commandId, int classId) {
        this.classId = classId;
        this.commandId = commandId;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.classId) {
            case 0:
                // Items that are not UnencryptedData fail this cast with ClassCastException.
                return TlsCommandSender.isResponseTo(this.commandId, (UnencryptedData) obj);
            default:
                return SessionCommandSender.isResponseTo(this.commandId, (UnencryptedData) obj);
        }
    }
}
