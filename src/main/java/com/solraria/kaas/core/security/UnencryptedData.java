package com.solraria.kaas.core.security;

/** Data received from the KaaS device over the secure channel, once deciphered. */
public class UnencryptedData {
    private final byte[] data;

    public UnencryptedData(byte[] data) {
        this.data = data;
    }

    public static UnencryptedData build(byte[] data) {
        return new UnencryptedData(data);
    }

    public byte[] getData() {
        return data;
    }
}
