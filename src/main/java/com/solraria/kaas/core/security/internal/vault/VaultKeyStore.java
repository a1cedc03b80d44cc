/*
 * Wraps a WrappedKey by RSA-encrypting each of its two parts with the public key of a key pair
 * chosen by authentication mode. The two ciphertexts are packed into one length-prefixed array.
 * Unwrapping, key-pair creation and key-pair lookup are left to subclasses. The cipher is obtained
 * through reflective calls whose class and method names buildName produces from nameTable, and it
 * is cached for every later call. resetKeyStore deletes the entries for both authentication modes
 * from the Android key store, and checked exceptions escape unchanged through rethrow.
 */
package com.solraria.kaas.core.security.internal.vault;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.Utils;
import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.core.security.exception.SecurityException;
import com.solraria.kaas.core.security.vault.keystore.KeyAuthMode;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class VaultKeyStore implements KeyVault {
    public static final int TABLE_OFFSET = 9;
    private static byte[] nameTable = {62, 65, 57, -110, 15, 5, 21, 8, 25, -33, 47, 15, 11, -9, 23, -1, 12, 1,
            31, -11, 33, -64, 63, 25, 17, 1, 14, 5, -55, 31, 48, 17, 2, 7, 23, 5, -7, 25, 21, -31, 45, 15, -3, 21};
    /**
     * Set by the first successful getCipher call; each later call returns this same object, so
     * cipher, cipherFirst and cipherSecond in encryptKey are one instance.
     */
    private Cipher cachedCipher;

    @NonNull
    public abstract KeyPair createKeyPair(KeyAuthMode mode);

    public abstract KeyPair getKeyPair(KeyAuthMode mode);

    @Override
    public final KeyMaterial unwrap(KeyMaterial key, boolean ignoreErrors)
            throws CorruptedKeystoreException {
        // Only WrappedKey is handled; any other subclass, and a null key (instanceof is false),
        // gets UnsupportedOperationException.
        if (key instanceof WrappedKey) {
            return parseWrappedKey(key.getBytes(), ignoreErrors);
        }

        throw new UnsupportedOperationException("Unknown implementation of LocalKey");

    }

    @Override
    public final KeyMaterial wrap(KeyMaterial key, boolean ignoreErrors) {
        if (key instanceof WrappedKey) {
            // Mutates and returns the given key: its bytes become the packed ciphertext.
            // ignoreErrors is passed on as isAuthenticated, so true selects the OS_AUTHENTICATION
            // key pair.
            key.setBytes(this.encryptKey((WrappedKey) key, ignoreErrors));
            return key;
        }

        throw new UnsupportedOperationException("Unknown implementation of LocalKey");

    }

    public abstract WrappedKey parseWrappedKey(byte[] bytes, boolean ignoreErrors) throws CorruptedKeystoreException;

    private byte[] encryptKey(WrappedKey key, boolean isAuthenticated) {
        try {
            KeyPair sessionKeyPair;
            KeyAuthMode keyType = isAuthenticated ? KeyAuthMode.OS_AUTHENTICATION : KeyAuthMode.NO_AUTHENTICATION;
            try {
                sessionKeyPair = getKeyPair(keyType);

                // A missing pair fails before any cipher work; the outer catch rethrows this
                // SecurityException unchanged.
                if (sessionKeyPair == null) {
                    throw new SecurityException("Could not use Vault Key");
                }

                // Encrypt the key; class and method names are decoded from the table at runtime
                Cipher cipher = getCipher();
                PublicKey publicKey = sessionKeyPair.getPublic();

                try {
                    // Reflection wraps a thrown exception in InvocationTargetException; throwing
                    // its cause restores the original exception, so the BadPadding,
                    // IllegalBlockSize and InvalidKey catches below can match it.
                    Class<?> type = Class.forName(buildName(nameTable[6], nameTable[4], (byte) (nameTable[4] & 0x16)));
                    type.getMethod(buildName((byte) (nameTable[20] + 1), (byte) (nameTable[17] - 1), nameTable[5]), Integer.TYPE, Key.class).invoke(cipher, 1, publicKey);
                } catch (Throwable cause) {throw cause.getCause() != null ? cause.getCause() : cause;}
                // Because getCipher returns the cached cipher, this is the instance set up with
                // the public key just above; the reflective result is cast to the encrypted bytes
                // of the first part.
                Cipher cipherFirst = getCipher();
                byte[] firstPartEnc;
                try {
                    Class<?> type = Class.forName(buildName(nameTable[6], nameTable[4], (byte) (nameTable[4] & 0x16)));
                    byte nameLength = (byte) -nameTable[42];
                    firstPartEnc = (byte[]) type.getMethod(buildName((byte) (nameTable[17] - 1), nameLength, (byte) (nameLength - 3)), byte[].class).invoke(cipherFirst, (Object) key.getFirstPart());
                } catch (Throwable cause) {throw cause.getCause() != null ? cause.getCause() : cause;}

                // Same instance again; the second part is processed by its own reflective call and
                // is encrypted separately from the first.
                Cipher cipherSecond = getCipher();
                byte[] secondPartEnc;
                try {
                    Class<?> type = Class.forName(buildName(nameTable[6], nameTable[4], (byte) (nameTable[4] & 0x16)));
                    byte nameLength = (byte) -nameTable[42];
                    secondPartEnc = (byte[]) type.getMethod(buildName((byte) (nameTable[17] - 1), nameLength, (byte) (nameLength - 3)), byte[].class).invoke(cipherSecond, (Object) key.getSecondPart());
                } catch (Throwable cause) {throw cause.getCause() != null ? cause.getCause() : cause;}

                // Return array: | 2 bytes first part length | 2 bytes second part length | first part | second part |
                byte[] combinedArray = new byte[firstPartEnc.length + 4 + secondPartEnc.length];
                // Each length takes 2 bytes. For example, parts of 256 and 256 bytes give a
                // 516-byte array whose second part starts at offset 4 + 256 = 260.
                byte[] firstSize = Utils.intToByteArray(firstPartEnc.length, 2);
                byte[] secondSize = Utils.intToByteArray(secondPartEnc.length, 2);
                System.arraycopy(firstSize, 0, combinedArray, 0, 2);
                System.arraycopy(secondSize, 0, combinedArray, 2, 2);
                System.arraycopy(firstPartEnc, 0, combinedArray, 4, firstPartEnc.length);
                // The second part ends the array, which is where WrappedKey.extractSecondPart
                // reads it from by counting back from the end.
                System.arraycopy(secondPartEnc, 0, combinedArray, 4 + firstPartEnc.length, secondPartEnc.length);
                return combinedArray;
            } catch (BadPaddingException e) {
                Plop.e(e, "Error while trying to wrap the KeyPair for `%s`", keyType.getTag());
                throw new SecurityException(e);
            } catch (IllegalBlockSizeException e2) {
                Plop.e(e2, "Error while trying to wrap the KeyPair for `%s`", keyType.getTag());
                throw new SecurityException(e2);
            } catch (InvalidKeyException e3) {
                Plop.e(e3, "Error while trying to wrap the KeyPair for `%s`", keyType.getTag());
                throw new SecurityException(e3);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the cached cipher if one exists; otherwise it creates an RSA/ECB/PKCS1Padding cipher
     * through a reflective static call and caches it. An algorithm or padding failure is logged,
     * and the SecurityException thrown carries only a message.
     */
    public final Cipher getCipher() {
        try {
            Cipher myCipher = cachedCipher;
            if (myCipher != null) {
                return myCipher;
            }
            try {
                Cipher cipher;

                try {
                    Class<?> type = Class.forName(buildName(nameTable[6], nameTable[4], (byte) (nameTable[4] & 0x16)));
                    // The null target makes this a static invocation; the transformation string is
                    // its only argument.
                    cipher = (Cipher) type.getMethod(buildName(nameTable[18], nameTable[33], (byte) -nameTable[42]), String.class).invoke(null, "RSA/ECB/PKCS1Padding");
                } catch (Throwable cause) {throw cause.getCause() != null ? cause.getCause() : cause;}
                cachedCipher = cipher;
                return cipher;
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e2) {
                Plop.e(e2);
                throw new SecurityException("Could not instantiate cipher");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void resetKeyStore() {
        KeyStore keyStore;
        try {
            // If the store cannot be opened or loaded, the reset logs the error and returns
            // without deleting anything.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // loadParameter is always null, so the store loads with no parameter.
            keyStore.load(KeyVault.loadParameter);
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            Plop.e(e, "Could not instantiate %s to reset Vault", "AndroidKeyStore");
            return;
        }
        // Aliases are the KeyAuthMode tags; a failure on one alias does not stop the other.
        for (KeyAuthMode mode : Arrays.asList(KeyAuthMode.NO_AUTHENTICATION, KeyAuthMode.OS_AUTHENTICATION)) {
            try {
                // A mode with no entry is skipped without any error.
                if (keyStore.containsAlias(mode.getTag())) {
                    keyStore.deleteEntry(mode.getTag());
                }
            } catch (KeyStoreException e2) {
                // Only a message is logged; the exception is not attached, and the loop moves on.
                Plop.e("Exception while trying to reset the Keystore when deleting %s", mode.toString());
            }
        }
    }

    // Decodes a name from the table: the result has length + 4 characters, starting after index 37 - offset
    private static String buildName(int offset, int length, short seed) {
        // The first character is seed + 100, and each following one adds table[index] - 10 with
        // index running from 38 - offset upward. With length 2, for example, there are 6
        // characters using table entries 38 - offset through 42 - offset.
        int size = length + 4;
        int value = seed + 100;
        int index = 37 - offset;
        byte[] table = nameTable;
        byte[] decoded = new byte[size];
        int position;
        if (table == null) {
            position = 0;
            value = value + size - 10;
        } else {
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) value;
            position++;
            index++;
            if (position == size) {
                // The hibyte constructor maps each byte b to the char b & 0xFF, with no charset
                // decoding.
                return new String(decoded, 0);
            }
            value = value + table[index] - 10;
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates without wrapping and
        // without being declared.
        throw (T) thrown;
    }
}
