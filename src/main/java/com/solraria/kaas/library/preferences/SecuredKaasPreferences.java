/*
 * Holds the API and secret keys in a SecurePreferences file separate from the one KaasPreferences
 * uses, reading and writing them by Key through the base getString and putString. readKey returns
 * defaultValue until the key has been written, and writeKey stores whatever it is given without
 * checking it.
 */
package com.solraria.kaas.library.preferences;

import android.content.Context;

import androidx.annotation.NonNull;

import com.securepreferences.SecurePreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Used for sensitive key/value pairs such as the API key and the secret key.
 */
@Singleton
public class SecuredKaasPreferences extends BasePreferences {

    public enum Key {

        API_KEY("com.solraria.kaas.API_KEY"),
        SECRET_KEY("com.solraria.kaas.SECRET_KEY");

        final String value;
        Key(String key) {
            this.value = key;
        }
    }

    @Inject
    public SecuredKaasPreferences(Context context) {
        super(
                new SecurePreferences(
                        context,
                        "YOUR_SECURED_PREFS_PASSWORD",
                                "kaas_secured_prefs.xml"));
    }

    public final String readKey(@NonNull Key key, String defaultValue) {
        return getString(key.value, defaultValue);
    }

    public final void writeKey(@NonNull Key key, String key_value) {
        putString(key.value, key_value);
    }
}
