/*
 * Key material that holds two byte arrays. Static helpers read those parts back from the packed
 * array VaultKeyStore builds: two 2-byte lengths, then the first part, then the second.
 */
package com.solraria.kaas.core.security.internal.vault;

import com.solraria.kaas.core.security.Utils;

public final class WrappedKey extends KeyMaterial {

    private byte[] firstPart;
    private byte[] secondPart;

    /**
     * Only bytes is set; both parts stay null for a key built this way, so read them with the
     * static extract helpers.
     */
    public WrappedKey(byte[] source) {
        bytes = source;
    }

    /**
     * bytes stays null until VaultKeyStore.wrap fills it with the packed ciphertext.
     */
    public WrappedKey(byte[] firstPart, byte[] secondPart) {
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }


    /**
     * The length comes from bytes 2–3, and the part is copied from the end of the array. For
     * example, length 256 in a 516-byte array copies from offset 260. Arrays shorter than 4 bytes
     * throw ArrayIndexOutOfBoundsException.
     */
    public static byte[] extractSecondPart(byte[] value) {
        byte[] secondPartPrefix = new byte[]{value[2], value[3]};
        int secondPartLength = Utils.byteArrayToInt(secondPartPrefix);
        final byte[] secondPart = new byte[secondPartLength];
        System.arraycopy(value, value.length - secondPartLength, secondPart, 0, secondPartLength);

        return secondPart;
    }

    /**
     * The length comes from bytes 0–1, and the part starts at the fixed offset 4, right after both
     * length prefixes.
     */
    public static byte[] extractFirstPart(byte[] value) {
        byte[] firstPartPrefix = new byte[]{value[0], value[1]};
        int firstPartLength = Utils.byteArrayToInt(firstPartPrefix);
        final byte[] firstPart = new byte[firstPartLength];
        System.arraycopy(value, 4, firstPart, 0, firstPartLength);
        return firstPart;
    }

    public final byte[] getSecondPart() {
        return secondPart;
    }

    public final byte[] getFirstPart() {
        return firstPart;
    }
}
