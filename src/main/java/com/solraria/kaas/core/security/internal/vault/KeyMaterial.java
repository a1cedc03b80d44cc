/*
 * Holds a key's raw byte array for a vault; the setter and getter store and return the same array
 * without copying.
 */
package com.solraria.kaas.core.security.internal.vault;

public abstract class KeyMaterial {

    protected byte[] bytes;

    public final byte[] getBytes() {
        return bytes;
    }

    public final void setBytes(byte[] value) {
        bytes = value;
    }

}
