package com.solraria.kaas.core.security.data;

/**
 * Simple data structure which holds a pair of byte arrays.
 */
public final class ByteArrayPair {

    /**
     * Arrays are stored and returned as given, without copies. Either may be null.
     */
    private final byte[] first;
    private final byte[] second;

    public ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public final byte[] getSecond() {
        return second;
    }

    /**
     * Get first Byte Array
     *
     * @return Byte Array
     */
    public final byte[] getFirst() {
        return first;
    }
}
