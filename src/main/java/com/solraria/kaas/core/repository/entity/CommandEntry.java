/*
 * Holds a key and a value string; CommandEntryMapper turns the key into an encoded command and the
 * value into a shared device id.
 */
package com.solraria.kaas.core.repository.entity;

import androidx.annotation.NonNull;

public class CommandEntry {
    @NonNull
    private String key;
    @NonNull
    private String value;

    @NonNull
    public final String getValue() {
        return value;
    }

    public final void setValue(@NonNull String value) {
        this.value = value;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
