/*
 * Records which virtual keys have been stored by writing true under each key's id, checks an id
 * with contains, and deletes an id on request. Unlike the other stores it carries no @Singleton,
 * and it uses the same file name as KaasPreferences.
 */
package com.solraria.kaas.library.preferences;

import android.content.Context;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.securepreferences.SecurePreferences;

import javax.inject.Inject;

public final class VirtualKeyPreferences extends BasePreferences {
    @Inject
    public VirtualKeyPreferences(Context context) {
        super(
                new SecurePreferences(
                        context,
                        "YOUR_VIRTUAL_KEY_PREFS_PASSWORD",
                        "kaas_prefs.xml"));
    }

    /**
     * A null key gives Boolean.FALSE without touching the store; otherwise only the presence of
     * the id counts, not the stored value.
     */
    public final Boolean isStored(VirtualKeyPrivate vkp) {
        return vkp != null ? preferences.contains(vkp.getId()) : Boolean.FALSE;
    }

    public final void store(VirtualKeyPrivate vkp) {
        if (vkp != null) {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putBoolean(vkp.getId(), true);
            editor.apply();
        }
    }

    /**
     * Skips the edit entirely when the id is absent, so removing an unknown or already removed id
     * does nothing.
     */
    public final void remove(String vk_id) {
        if (preferences.contains(vk_id)) {
            SecurePreferences.Editor editor = preferences.edit();
            editor.remove(vk_id);
            editor.apply();
        }
    }
}
