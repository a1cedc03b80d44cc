/*
 * Backs SecurePreferences with an EncryptedSharedPreferences store whose master key lives in the
 * AndroidKeyStore. The constructor hands the result of createPreferences to the superclass. That
 * method decodes the preference file name with decodeString, checks the master-key spec and
 * creates the key if it is absent, registers the Tink primitives, then loads or creates two
 * keysets in the same file, one for preference names and one for values. decodeString runs a keyed
 * block transform over pairs of ints using static state in BlockCipherState, so each call holds
 * that class's lock.
 */
package com.solraria.kaas.core.security.storage.preferences;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.codec.block.BlockCipherState;
import com.codec.block.SubstitutionBoxes;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.DeterministicAeadConfig;
import com.google.crypto.tink.daead.DeterministicAeadWrapper;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;
import javax.inject.Singleton;

/**
 * A Singleton representation of a secure SharedPreferences implementation.
 *
 */
@Singleton
public final class SecurePreferencesImpl extends SecurePreferences {

    /**
     * The key used to decode the encoded strings of this class.
     */
    private static int[] KEY_WORDS = {
        0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Construct a new default SecurePreferences component
     * backed by the AndroidKeyStore.
     *
     *
     */
    public SecurePreferencesImpl(Context context) throws GeneralSecurityException, IOException {
        super(createPreferences(context));
    }

    /**
     * Creates a Preference-Store, using the devices Secure Keystore to store
     * and retrieve the required Master and Data Keys.
     *
     *
     * @return A newly created SharedPreferences instance.
     */
    private static EncryptedSharedPreferences createPreferences(Context context) throws GeneralSecurityException, IOException  {
        // The second argument sets how many decoded chars form the file name, and intern() makes
        // equal names share one String instance.
        final String fileName = decodeString(new int[]{-162366123, 1992320632, -714382020, 1737091883, -1552548389, -449072076,
                1368389303, 1164279670, 779313699, 51587437, 2728765, -733941814, 1037397647, -605238936, -695219560,
                1354644784, -569825393, 1499592548}, 32 - TextUtils.lastIndexOf("", '0', 0)).intern();

        // validate the master key spec and create the master key if it is missing
        KeyGenParameterSpec spec = MasterKeys.a;
        // Each check below throws IllegalArgumentException before the keystore is opened, so a
        // spec other than 256-bit GCM with NoPadding never reaches the key generator.
        if (spec.getKeySize() != 256) {
            throw new IllegalArgumentException(new StringBuilder("invalid key size, want 256 bits got ").append(spec.getKeySize())
                    .append(" bits").toString());
        }
        if (!Arrays.equals(spec.getBlockModes(), new String[]{"GCM"})) {
            throw new IllegalArgumentException(new StringBuilder("invalid block mode, want GCM got ")
                    .append(Arrays.toString(spec.getBlockModes())).toString());
        }
        // 3 is PURPOSE_ENCRYPT (1) OR PURPOSE_DECRYPT (2), so a spec with only one of these
        // purposes, or with extra purposes, is rejected.
        if (spec.getPurposes() != 3) {
            throw new IllegalArgumentException(new StringBuilder("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ")
                    .append(spec.getPurposes()).toString());
        }
        if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
            throw new IllegalArgumentException(new StringBuilder("invalid padding mode, want NoPadding got ")
                    .append(Arrays.toString(spec.getEncryptionPaddings())).toString());
        }
        // User authentication is allowed only with a validity window, so a spec that requires it
        // with a duration below 1 second fails here.
        if (spec.isUserAuthenticationRequired() && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
            throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
        }
        String keystoreAlias = spec.getKeystoreAlias();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android keystore must be loaded before use; load(null) reads no stream.
        keyStore.load(null);
        // The key is created only when its alias is missing, so later launches reuse the same
        // master key that wraps the stored keysets.
        if (!keyStore.containsAlias(keystoreAlias)) {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            generator.init(spec);
            generator.generateKey();
        }
        String masterKeyAlias = spec.getKeystoreAlias();

        EncryptedSharedPreferences.PrefKeyEncryptionScheme keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
        EncryptedSharedPreferences.PrefValueEncryptionScheme valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;
        int daeadConfigState = DeterministicAeadConfig.a;
        // Registering the AES-SIV key manager and the deterministic-AEAD wrapper lets
        // getPrimitive(DeterministicAead.class) on the name keyset succeed further down.
        Registry.registerKeyManager(new AesSivKeyManager(), true);
        Registry.registerPrimitiveWrapper(new DeterministicAeadWrapper());
        AeadConfig.a();

        // keyset for the preference keys
        AndroidKeysetManager.Builder keyBuilder = new AndroidKeysetManager.Builder();
        keyBuilder.e = keyScheme.a;
        // The name keyset is saved under its own entry inside the same preferences file as the
        // data, and the value keyset below uses a second entry name.
        keyBuilder.withSharedPref(context, "__androidx_security_crypto_encrypted_prefs_key_keyset__", fileName);
        String keyUri = "android-keystore://" + masterKeyAlias;
        if (!keyUri.startsWith("android-keystore://")) {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
        keyBuilder.c = keyUri;
        AndroidKeysetManager keyManager = keyBuilder.a();
        KeysetHandle keyHandle;
        // The handle is read while holding the manager's own monitor.
        synchronized (keyManager) {
            keyHandle = keyManager.b.b();
        }

        // keyset for the preference values
        AndroidKeysetManager.Builder valueBuilder = new AndroidKeysetManager.Builder();
        // Same steps as for names, but with the value scheme and the value keyset entry; both
        // keysets use the one master-key alias.
        valueBuilder.e = valueScheme.a;
        valueBuilder.withSharedPref(context, "__androidx_security_crypto_encrypted_prefs_value_keyset__", fileName);
        String valueUri = "android-keystore://" + masterKeyAlias;
        if (!valueUri.startsWith("android-keystore://")) {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
        valueBuilder.c = valueUri;
        AndroidKeysetManager valueManager = valueBuilder.a();
        KeysetHandle valueHandle;
        synchronized (valueManager) {
            valueHandle = valueManager.b.b();
        }

        DeterministicAead keyAead = keyHandle.getPrimitive(DeterministicAead.class);
        Aead valueAead = valueHandle.getPrimitive(Aead.class);
        // Names are encrypted deterministically with AES-SIV, so the same name always gives the
        // same stored key and lookups work; values use AES-GCM. The backing file is opened in
        // MODE_PRIVATE.
        return new EncryptedSharedPreferences(fileName, masterKeyAlias, context.getSharedPreferences(fileName, Context.MODE_PRIVATE), valueAead, keyAead);
    }

    /**
     * Decodes a string from its encoded words using KEY_WORDS.
     *
     */
    private static String decodeString(int words[], int strLen) {
        // index, left and right are static fields of BlockCipherState, so concurrent decodes would
        // overwrite each other's state without this lock.
        synchronized (BlockCipherState.lock) {
            char[] temp_data = new char[4];
            // The buffer holds two chars per word, so 18 words give 36 chars. words.length must be
            // even, because each pass reads both index and index + 1.
            char[] data = new char[words.length << 1];
            // work on a copy of the key
            final int[] w = KEY_WORDS.clone();
            for (BlockCipherState.index = 0; BlockCipherState.index < words.length;) {
                // Each int is split into its high and low 16 bits and then rejoined. Because char
                // is unsigned, the rejoin restores the int: 0x00010002 becomes chars 0x0001 and
                // 0x0002, then 0x00010002 again.
                temp_data[0] = (char)(words[BlockCipherState.index] >> 16);
                temp_data[1] = (char)(words[BlockCipherState.index]);
                temp_data[2] = (char)(words[BlockCipherState.index + 1] >> 16);
                temp_data[3] = (char)(words[BlockCipherState.index + 1]);
                BlockCipherState.left = (temp_data[0] << 16) + temp_data[1];
                BlockCipherState.right = (temp_data[2] << 16) + temp_data[3];
                // The working key is mixed before every block and again after it, so its state
                // carries over and blocks must be processed in order from index 0.
                BlockCipherState.mixKey(w);
                // Sixteen rounds: left is XORed with round word j, right is XORed with a value
                // built from four table lookups indexed by left's four bytes (added, XORed,
                // added), then the halves swap.
                for (int j = 0; j < 16; j++) {
                    BlockCipherState.left ^= w[j];
                    BlockCipherState.right ^= (SubstitutionBoxes.shared.tables[0][BlockCipherState.left >>> 24]
                        + SubstitutionBoxes.shared.tables[1][BlockCipherState.left >>> 16 & 0xff] ^
                        SubstitutionBoxes.shared.tables[2][BlockCipherState.left >>> 8 & 0xff])
                        + SubstitutionBoxes.shared.tables[3][BlockCipherState.left & 0xff];

                    int zx = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = zx;
                }
                // Undoes the swap made in the last round, then XORs the two halves with key words
                // 16 and 17.
                int zx = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = zx;
                BlockCipherState.right ^= w[16];
                BlockCipherState.left ^= w[17];
                temp_data[0] = (char)(BlockCipherState.left >>> 16);
                temp_data[1] = (char)(BlockCipherState.left);
                temp_data[2] = (char)(BlockCipherState.right >>> 16);
                temp_data[3] = (char)(BlockCipherState.right);

                BlockCipherState.mixKey(w);
                // The block for words i and i + 1 fills chars 2i to 2i + 3; for index 2 that is
                // data[4] to data[7].
                data[BlockCipherState.index << 1] = temp_data[0];
                data[(BlockCipherState.index << 1) + 1] = temp_data[1];
                data[(BlockCipherState.index << 1) + 2] = temp_data[2];
                data[(BlockCipherState.index << 1) + 3] = temp_data[3];
                BlockCipherState.index += 2;
            }
            // Only the first strLen chars are kept, and a strLen above twice words.length throws
            // StringIndexOutOfBoundsException.
            return new String(data, 0, strLen);
        }
    }
}
