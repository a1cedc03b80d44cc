package com.solraria.kaas.library.external;

/** Result code that the KaaS device answers to a command (byte 3 of its answer). */
public enum CommandResult {
    SUCCESSFUL(0x00),
    ERROR_UNKNOWN(0xFF);

    private final int code;

    CommandResult(int code) {
        this.code = code;
    }

    public boolean isSuccessful() {
        return this == SUCCESSFUL;
    }

    public static CommandResult valueOf(byte code) {
        for (CommandResult result : values()) {
            if (result.code == (code & 0xFF)) {
                return result;
            }
        }
        return ERROR_UNKNOWN;
    }
}
