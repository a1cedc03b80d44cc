/*
 * Turns a DefaultLocalKey into wrapped bytes using the public half of a key pair that a subclass
 * supplies for each AuthMode. wrapKey and wrapKeyInPlace both go through wrapKeyPair. wrapKeyPair
 * picks the AuthMode from userData and gets one shared Cipher from getCipher. It drives that
 * Cipher through reflection, with class and method names produced by decodeName, and packs the two
 * wrapped parts behind their lengths. Subclasses supply key-pair lookup, key-pair generation and
 * createLocalKey, and resetVault deletes the keystore entries named after each AuthMode.
 */
package com.solraria.kaas.core.security.storage.vault;

import com.solraria.kaas.core.security.Utils;
import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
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

/**
 * Base KeyMaterialSource that wraps local keys with the public key of a vault KeyPair.
 */
public abstract class VaultKeyWrapper implements KeyMaterialSource {

    /**
     * Created on the first getCipher call and reused after that, so every wrap done by this object
     * works on the same Cipher object.
     */
    private Cipher cachedCipher;

    /**
     * Create a LocalKey instance from the given key bytes.
     *
     * @param vaultedKey  The key bytes
     * @param userData    The flag given to wrapKey
     * @throws CorruptedKeystoreException
     */
    public abstract DefaultLocalKey createLocalKey(byte vaultedKey[], boolean userData) throws CorruptedKeystoreException;

    /**
     * Retrieves the public/private KeyPair from the Vault using the given authenticationMode.
     *
     * @param authenticationMode
     * @return The KeyPair stored by the Vault
     */
    public abstract KeyPair getKeyPair(AuthMode authenticationMode);

    /**
     * Generates a public/private KeyPair for the given authenticationMode.
     *
     * @param authenticationMode
     * @return The generated KeyPair
     */
    public abstract KeyPair generateKeyPair(AuthMode authenticationMode);

    /**
     * Returns the cached cipher if there is one. Otherwise it finds a class and a static method by
     * names from decodeName, invokes that method with the transformation string, then casts the
     * result to Cipher and caches it.
     */
    public final Cipher getCipher() {
        try {
            if (cachedCipher != null) {
                return cachedCipher;
            }

            try {
                Cipher cipher;
                try {
                    Object[] args = {"RSA/ECB/PKCS1Padding"};
                    byte classOffSet = (byte) (KEY_SEED - 1);
                    Class<?> cipherClass = Class.forName(decodeName(classOffSet, (byte) (classOffSet >>> 1),
                            (byte) (encodedNames[17] - 1)));
                    byte[] names = encodedNames;
                    byte methodOffSet = (byte) -names[42];
                    cipher = (Cipher) cipherClass.getMethod(decodeName(methodOffSet, (byte) methodOffSet, (byte) names[7]),
                            String.class).invoke(null, args);
                } catch (Throwable e) {
                    // unwrap exceptions raised through reflection
                    Throwable cause = e.getCause();
                    // Rethrowing the cause lets NoSuchAlgorithmException or NoSuchPaddingException
                    // from the invoked method reach the catch below instead of staying inside the
                    // reflection wrapper.
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                cachedCipher = cipher;
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                // Algorithm and padding failures are logged and become a SecurityException; any
                // other Throwable reaches the outer catch and is rethrown unchanged through
                // sneakyThrow.
                Plop.e(e);
                throw new com.solraria.kaas.core.security.exception.SecurityException("Could not instantiate cipher");
            }

            return cachedCipher;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] wrapKeyPair(DefaultLocalKey key, boolean userData) {
        try {
            Class byteArrayClass = byte[].class;
            // userData selects the key pair: true uses OS_AUTHENTICATION and false uses
            // NO_AUTHENTICATION.
            final AuthMode authMode = userData ? AuthMode.OS_AUTHENTICATION : AuthMode.NO_AUTHENTICATION;

            try {
                KeyPair keyPair = getKeyPair(authMode);
                // A missing key pair ends the wrap with a SecurityException instead of a
                // NullPointerException later at getPublic.
                if (keyPair == null) {
                    throw new com.solraria.kaas.core.security.exception.SecurityException("Could not use Vault Key");
                }

                Cipher cipher = getCipher();
                PublicKey publicKey = keyPair.getPublic();
                int seed;
                try {
                    // On the shared cipher, a method taking an int and a Key is invoked with 1 and
                    // the public key; the two calls that follow act on that same cached object.
                    Object[] args = new Object[2];
                    args[1] = publicKey;
                    args[0] = 1;
                    seed = KEY_SEED;
                    byte classOffSet = (byte) (seed - 1);
                    Class<?> cipherClass = Class.forName(decodeName(classOffSet, (byte) (classOffSet >>> 1),
                            (byte) (encodedNames[17] - 1)));
                    byte[] names = encodedNames;
                    cipherClass.getMethod(decodeName((byte) (names[17] - 1), (byte) names[0],
                            (byte) names[4]), int.class, Key.class).invoke(cipher, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // getCipher returns the cached instance here, the same object the previous call
                // acted on.
                cipher = getCipher();
                byte[] publicBytes = key.getPublicBytes();
                byte publicWrapped[];
                try {
                    Object[] args = {publicBytes};
                    byte classOffSet = (byte) (seed - 1);
                    Class<?> cipherClass = Class.forName(decodeName(classOffSet, (byte) (classOffSet >>> 1),
                            (byte) (encodedNames[17] - 1)));
                    byte[] names = encodedNames;
                    // The public bytes go through a byte[]-taking method of the cipher, and its
                    // byte[] result is the wrapped public part; the private bytes follow the same
                    // path below.
                    publicWrapped = (byte[]) cipherClass.getMethod(decodeName((byte) (names[20] + 1),
                            (byte) (names[17] - 1), (byte) names[16]), byteArrayClass).invoke(cipher, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                cipher = getCipher();
                byte[] privateBytes = key.getPrivateBytes();
                byte privateWrapped[];
                try {
                    Object[] args = {privateBytes};
                    byte classOffSet = (byte) (seed - 1);
                    Class<?> cipherClass = Class.forName(decodeName(classOffSet, (byte) (classOffSet >>> 1),
                            (byte) (encodedNames[17] - 1)));
                    byte[] names = encodedNames;
                    privateWrapped = (byte[]) cipherClass.getMethod(decodeName((byte) (names[20] + 1),
                            (byte) (names[17] - 1), (byte) names[16]), byteArrayClass).invoke(cipher, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // Layout: two bytes holding the wrapped public length, two bytes holding the
                // wrapped private length, then the two parts. If both parts are 256 bytes, the
                // result is 4 + 256 + 256 = 516 bytes, with the private part starting at offset
                // 260.
                byte[] wrapedKey = new byte[publicWrapped.length + privateWrapped.length + 4];

                // Each length is written into two bytes by Utils.intToByteArray, and a reader
                // needs these fields to split the payload back into its two parts.
                byte[] lengthBuffer = Utils.intToByteArray(publicWrapped.length, 2);
                System.arraycopy(lengthBuffer, 0, wrapedKey, 0, 2);
                lengthBuffer = Utils.intToByteArray(privateWrapped.length, 2);
                System.arraycopy(lengthBuffer, 0, wrapedKey, 2, 2);

                int offSet = 4;

                System.arraycopy(publicWrapped, 0, wrapedKey, offSet, publicWrapped.length);

                offSet += publicWrapped.length;

                System.arraycopy(privateWrapped, 0, wrapedKey, offSet, privateWrapped.length);

                return wrapedKey;
            } catch (BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
                // Padding, block-size and key errors are logged with the mode's display name and
                // rethrown as a SecurityException that wraps the cause.
                Plop.e(e, "Error while trying to wrap the KeyPair for `%s`", authMode.getDisplayName());
                throw new com.solraria.kaas.core.security.exception.SecurityException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }



    /**
     * Only DefaultLocalKey is accepted; any other LocalKey type throws
     * UnsupportedOperationException before any cipher work.
     */
    @Override
    public final LocalKey wrapKey(LocalKey key, boolean userData) throws CorruptedKeystoreException {
        if (!(key instanceof DefaultLocalKey)) {
            throw new UnsupportedOperationException("Unknown implementation of LocalKey");
        }

        // Returns whatever createLocalKey builds from the bytes produced by wrapKeyPair.
        return createLocalKey(wrapKeyPair((DefaultLocalKey) key, userData), userData);
    }

    /**
     * Unlike wrapKey, this overwrites the given key's bytes with the wrapped payload and returns
     * that same object, so every reference to it now sees the wrapped data.
     */
    @Override
    public final LocalKey wrapKeyInPlace(LocalKey key, boolean userData) {
        if (!(key instanceof DefaultLocalKey)) {
            throw new UnsupportedOperationException("Unknown implementation of LocalKey");
        }

        byte[] wrappedKey = wrapKeyPair((DefaultLocalKey) key, userData);
        key.setBytes(wrappedKey);
        return key;
    }

    /**
     * Deletes the keystore entries whose aliases equal the two AuthMode names. If the keystore
     * cannot be loaded, it logs and returns without deleting anything.
     */
    @Override
    public final void resetVault() {
        KeyStore keystore;

        try {
            keystore = KeyStore.getInstance("AndroidKeyStore");
            keystore.load(LOAD_PARAM);
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            Plop.e(e, "Could not instantiate %s to reset Vault", "AndroidKeyStore");
            return;
        }

        for (AuthMode mode : Arrays.asList(new AuthMode[] { AuthMode.NO_AUTHENTICATION, AuthMode.OS_AUTHENTICATION })) {
            try {
                if (keystore.containsAlias(mode.name())) {
                    keystore.deleteEntry(mode.name());
                }
            } catch (KeyStoreException e) {
                // A failure for one mode is only logged, and the loop goes on to the other mode.
                Plop.e("Exception while trying to reset the Keystore when deleting %s", mode.toString());
            }
        }
    }

    /**
     * Shared by decodeName and its callers: the callers take offsets and lengths from entries
     * here, and decodeName reads character deltas from it, so changing any byte changes the names
     * that are looked up.
     */
    static private byte[] encodedNames = new byte[] { 5, -62, -88, 80, 15, 5, 21, 8, 25, -33, 47, 15, 11, -9, 23, -1, 12, 1, 31, -11, 33, -64, 63, 25, 17, 1, 14, 5, -55, 31, 48, 17, 2, 7, 23, 5, -7, 25, 21, -31, 45, 15, -3, 21 };

    /**
     * Builds a string of 19 - typeIndex chars. The first byte is startChar + 100, and each next
     * byte is the previous one plus encodedNames[offSet + 4 + k] minus 10. For example, startChar
     * 0 gives 100, and a stored delta of 15 makes the next byte 105.
     */
    static private String decodeName(int offSet, byte startChar, byte typeIndex) {

        byte[] fieldBytes = encodedNames;

        int size = 19 - typeIndex;
        int base = startChar + 100;
        int srcOffSet = offSet + 4;

        byte[] newFieldBytes = new byte[size];

        int i;
        if (fieldBytes == null) {
            int next = srcOffSet;
            next++;
            i = 0;
            base = size + srcOffSet - 10;
            srcOffSet = next;
        } else {
            i = 0;
        }
        // each following character is the previous one plus a stored delta
        while (true) {
            newFieldBytes[i] = (byte) base;
            if (++i == size) {
                // new String(bytes, 0) uses 0 as the high byte, so each byte maps to a char from 0
                // to 255 with no charset decoding.
                return new String(newFieldBytes, 0);
            }
            byte delta = fieldBytes[srcOffSet];
            srcOffSet++;
            base = base + delta - 10;
        }
    }

    /**
     * Assigned in a static block, so it is not a compile-time constant; each reflective lookup
     * derives its class offset as KEY_SEED - 1.
     */
    public static final int KEY_SEED;

    static {
        KEY_SEED = 14;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable leave without a throws clause. Callers write throw
        // sneakyThrow(thrown) so the compiler sees that path end, and the method itself never
        // returns.
        throw (T) thrown;
    }
}
