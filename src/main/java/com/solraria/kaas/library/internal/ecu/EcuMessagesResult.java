package com.solraria.kaas.library.internal.ecu;

/** Outcome of sending a key's pending ECU messages to the car box: true when every message went through. */
public final class EcuMessagesResult {

    public final boolean successful;

    public EcuMessagesResult(boolean successful) {
        this.successful = successful;
    }

    @Override
    public String toString() {
        return "EcuMessagesResult{successful=" + successful + '}';
    }
}
