/*
 * Provides the app's preference store on top of EncryptedSharedPreferences. Preference keys are
 * encrypted with AES-256-SIV and values with AES-256-GCM, under an AES-256-GCM master key that
 * MasterKeys creates on first use. The file name is built at construction by the private
 * character-stream routine and interned. The class is marked @Singleton so the injector shares one
 * instance.
 */
package com.solraria.kaas.core.security.ecu.storage;

import android.content.Context;
import android.graphics.Color;
import android.text.AndroidCharacter;

import androidx.annotation.NonNull;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.decoder.runtime.StreamDecoderState;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.inject.Singleton;

@Singleton
public final class SecurePreferences extends PreferencesStore {
    /**
     * Static masks XORed into every output character of decode. maskInt and maskChar keep their
     * default value of zero.
     */
    private static long maskLong = -8403714252606351102L;
    private static int maskInt;
    private static char maskChar;

    /**
     * Creation throws GeneralSecurityException or IOException when the master key or the encrypted
     * file cannot be set up, and callers must handle both.
     */
    public SecurePreferences(@NonNull Context context) throws GeneralSecurityException, IOException {
        // Color.argb(0, 0, 0, 0) evaluates to 0, and AndroidCharacter.getMirror('0') returns '0'
        // because digits have no mirror. Both computed arguments are therefore constants.
        super(EncryptedSharedPreferences.create(decode(1873645008 - Color.argb(0, 0, 0, 0),
                "",
                "",
                (char) (AndroidCharacter.getMirror('0') - 48), "").intern(),
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM));
    }

    // Decodes an obfuscated string constant with a keyed character stream.
    private static String decode(int offset, String keyText, String encoded, char firstMask, String stateText) {
        char[] stateChars = stateText != null ? stateText.toCharArray() : null;
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        // The lock guards StreamDecoderState.position, a shared static counter that every call
        // resets to 0. Without the lock, concurrent calls would advance each other's position.
        synchronized (StreamDecoderState.lock) {
            char[] key = keyChars.clone();
            char[] carry = stateChars.clone();
            // The first key character is masked, and the offset is added to the third state
            // character before any output is produced. The whole stream therefore depends on both
            // arguments.
            key[0] = (char) (firstMask ^ key[0]);
            carry[2] += (char) offset;
            int length = encodedChars.length;
            char[] result = new char[length];
            StreamDecoderState.position = 0;
            while (true) {
                int position = StreamDecoderState.position;
                if (position >= length) {
                    return new String(result);
                }
                // Each step rotates through four key and carry slots. It multiplies the current
                // key slot by 32718 and adds the carry two slots ahead, reduced mod 65535, to form
                // the keystream character. The new carry and key go into the slot three ahead.
                int next = (position + 2) % 4;
                int target = (position + 3) % 4;
                int product = key[position % 4] * 32718;
                char carried = carry[next];
                char decoded = (char) ((product + carried) % 65535);
                carry[target] = (char) ((key[target] * 32718 + carried) / 65535);
                key[target] = decoded;
                int index = StreamDecoderState.position;
                // The output is keystream XOR input XOR the three masks. The cast keeps only the
                // low 16 bits of the long result.
                result[index] = (char) (int) (decoded ^ encodedChars[index] ^ maskLong ^ maskInt ^ maskChar);
                StreamDecoderState.position = index + 1;
            }
        }
    }

}
