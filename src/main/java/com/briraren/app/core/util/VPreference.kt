/*
 * Gives access to the app's default shared preferences and to named preference files, which can be
 * plain or encrypted. Named files are opened once and then cached by name. An encrypted file falls
 * back to a plain file if encryption setup fails.
 */
package com.briraren.app.core.util

import android.content.Context
import android.content.SharedPreferences
import androidx.collection.ArrayMap
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import java.security.GeneralSecurityException

class VPreference(private val context: Context) {

    /**
     * The file named after the package with the "_preferences" suffix, opened in private mode.
     */
    val preferences: SharedPreferences =
        context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE
        )


    val sharedPreferences: SharedPreferences get() = preferences

    /**
     * Keyed by name only. Whichever encryption choice opened a name first is the one returned for
     * every later call with that name.
     */
    private val preferenceCache = ArrayMap<String, SharedPreferences>()

    fun getPreferences(name: String, isEncrypted: Boolean): SharedPreferences {
        val result = preferenceCache[name]
        if (result != null) return result

        val ctx = context
        val prefs = if (isEncrypted) {
            try {
                // If the Tink protobuf or a security error is thrown, the error is reported and a
                // plain, unencrypted file with the same name is used instead.
                val masterKey = MasterKeys
                    .getOrCreate(MasterKeys.AES256_GCM_SPEC)
                EncryptedSharedPreferences.create(
                    name,
                    masterKey,
                    ctx,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            } catch (e: InvalidProtocolBufferException) {
                CrashlyticsUtil.logException(e)
                ctx.getSharedPreferences(name, Context.MODE_PRIVATE)
            } catch (e: GeneralSecurityException) {
                CrashlyticsUtil.logException(e)
                ctx.getSharedPreferences(name, Context.MODE_PRIVATE)
            }
        } else {
            ctx.getSharedPreferences(name, Context.MODE_PRIVATE)
        }
        preferenceCache[name] = prefs
        return prefs
    }
}
