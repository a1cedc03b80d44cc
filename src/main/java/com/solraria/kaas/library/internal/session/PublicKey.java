/*
 * Defines two constants, DEV and PROD, each holding a fixed file name string that getFilename
 * returns unchanged.
 */
package com.solraria.kaas.library.internal.session;

import androidx.annotation.NonNull;

public enum PublicKey {

    DEV("CONTINENTAL_PUBLIC_KEY_DEV"),

    PROD("CONTINENTAL_PUBLIC_KEY_PRODUCTION");

    private final String filename;

    PublicKey(@NonNull String filePath) {
        this.filename = filePath;
    }

    public String getFilename() {
        return filename;
    }
}
