/*
 * Keeps two RSA key pairs in the Android KeyStore, one usable only after the device user
 * authenticates and one without that limit, and uses their private keys to recover the two parts
 * of a wrapped command. initialize records whether authentication is required and makes sure the
 * needed pairs exist through getOrCreateKeyPair, which generates a missing or unrecoverable pair
 * with generateKeyPair and reloads it with loadKeyPair. state and unwrap load pairs and then pass
 * the private key and the data to methods of the cipher from getCipher, reached by reflection on
 * class and method names that decodeString builds from the static byte table. Each such sequence
 * runs while holding the lock on the object getCipher returns. Checked exceptions that escape
 * state and unwrap are rethrown undeclared through sneakyThrow.
 */
package com.solraria.kaas.core.security.vault.impl;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import atd.compat.KeyGenParameterSpecCompat;

import com.solraria.kaas.core.security.Utils;
import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.inject.Singleton;

/**
 * Implementation of a vault using the operating system service "AndroidKeyStore".
 */
@Singleton
@RequiresApi
public final class KeystoreVault extends BaseVault {

    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant and
     * other classes read its value at run time instead of copying it into their own code.
     */
    public static final int KEY_TYPE_ID;

    /**
     * Source table for decodeString: selected entries also supply the base and length arguments of
     * each call, and the other entries act as signed steps between successive output bytes.
     */
    private static byte[] encodedStrings = new byte[]{3, 85, -79, -50, 15, 5, 21, 1, 31, -11, 33, -64, 63, 25, 17, 1, 14, 5, -55, 31, 48, 17, 2, 7, 23, 3, 19, 5, -7, 25, 21, -31, 45, 15, -3, 21};

    static {
        KEY_TYPE_ID = 65;
    }

    /**
     * Passed to generateKeyPair and applied only to the authentication-bound pair, as the number
     * of seconds one device authentication keeps that key usable.
     */
    private final int validityDurationSeconds;
    /**
     * Set by initialize and false until then; state checks only the pair that matches this flag.
     */
    private boolean authRequired;

    public KeystoreVault(int validityDurationSeconds) {
        this.validityDurationSeconds = validityDurationSeconds;
    }

    /**
     * Opens the keystore afresh on each call; any failure to open or read it is logged and
     * reported as false, so getOrCreateKeyPair then tries to generate the pair.
     */
    private static boolean keyExists(KeyAlias keyAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore.containsAlias(keyAlias.getAlias());
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            Plop.e(e, "Cannot check if KeyPair `%s` is already present in the Keystore", keyAlias.getAlias());
            return false;
        }
    }

    @Override
    public void initialize(boolean authRequired) {
        this.authRequired = authRequired;
        if (authRequired) {
            // The authentication-bound pair is created only when required, and before the other
            // pair.
            getOrCreateKeyPair(KeyAlias.OS_AUTHENTICATION);
        }
        // The pair without authentication is created in both modes.
        getOrCreateKeyPair(KeyAlias.NO_AUTHENTICATION);
    }

    // this method loads the key pair stored under the given alias; it returns null
    // when the certificate is missing or the key is unrecoverable
    @Override
    public KeyPair loadKeyPair(KeyAlias keyAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            // Get the private key, if any.
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyAlias.getAlias(), null);

            // Get the public key, if any; the public key is located in the certificate.
            Certificate certificate = keyStore.getCertificate(keyAlias.getAlias());
            // A missing alias yields a null certificate, so an absent pair comes back as null
            // rather than as a pair with empty keys.
            if (certificate == null) {
                Plop.e("Cannot extract certificate from Keystore");
                return null;
            }
            PublicKey publicKey = certificate.getPublicKey();

            return new KeyPair(publicKey, privateKey);
        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            Plop.e(e, "Cannot get the Vault KeyPair `%s`", keyAlias.getAlias());
            throw new com.solraria.kaas.core.security.exception.SecurityException(e);
        } catch (UnrecoverableEntryException e) {
            Plop.w("Keypair %s is unrecoverable", keyAlias);
            return null;
        }
    }

    @Override
    public Vault.VaultState state() {
        try {
            try {
                // Both pairs are loaded whatever the mode; either may be null.
                KeyPair authPair = loadKeyPair(KeyAlias.OS_AUTHENTICATION);
                KeyPair noAuthPair = loadKeyPair(KeyAlias.NO_AUTHENTICATION);

                // The vault is only corrupted when neither key pair can be loaded
                if (noAuthPair == null && authPair == null) {
                    return Vault.VaultState.CORRUPTED;
                }

                // The lock is held across the reflective calls so that no other code synchronizing
                // on the same object runs between them.
                synchronized (getCipher()) {
                    // The private key of the pair in use is passed to a reflective call on the cipher;
                    // an unusable key makes the vault corrupted

                    if (!authRequired && noAuthPair != null) {
                        Cipher cipher = getCipher();
                        PrivateKey privateKey = noAuthPair.getPrivate();
                        try {
                            // The array follows the (int, Key) parameter order of the method
                            // looked up below: index 0 holds the int 2 and index 1 the private
                            // key.
                            Object[] args = new Object[2];
                            args[1] = privateKey;
                            args[0] = 2;
                            Object[] className = new Object[1];
                            // The class name comes from entries 23 (minus one), 4 and 24 of the
                            // table; the same three values are used at each reflective call in
                            // this class.
                            decodeString((byte) (encodedStrings[23] - 1), encodedStrings[4], encodedStrings[24], className);
                            Class<?> targetClass = Class.forName((String) className[0]);
                            byte base = encodedStrings[5];
                            byte length = (byte) (base - 5);
                            Object[] methodName = new Object[1];
                            // The method name uses entry 5 as the base, that value minus five as
                            // the length, and the length ORed with 0x1a as the start offset.
                            decodeString(base, length, (byte) (length | 0x1a), methodName);
                            targetClass.getMethod((String) methodName[0], int.class, Key.class).invoke(cipher, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // The flag selects at most one of the two blocks; if the pair for the current
                    // mode is null while the other pair loaded, no key is tried and VALID is
                    // returned.
                    if (authRequired && authPair != null) {
                        Cipher cipher = getCipher();
                        PrivateKey privateKey = authPair.getPrivate();
                        try {
                            Object[] args = new Object[2];
                            args[1] = privateKey;
                            args[0] = 2;
                            Object[] className = new Object[1];
                            decodeString((byte) (encodedStrings[23] - 1), encodedStrings[4], encodedStrings[24], className);
                            Class<?> targetClass = Class.forName((String) className[0]);
                            byte base = encodedStrings[5];
                            byte length = (byte) (base - 5);
                            Object[] methodName = new Object[1];
                            decodeString(base, length, (byte) (length | 0x1a), methodName);
                            targetClass.getMethod((String) methodName[0], int.class, Key.class).invoke(cipher, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                }
                return Vault.VaultState.VALID;
            } catch (UserNotAuthenticatedException e) {
                // The keystore's UserNotAuthenticatedException is a subclass of
                // InvalidKeyException, so it has to be caught first, or an authentication timeout
                // would be reported as a corrupted vault; it is rethrown as the application's
                // exception of the same simple name.
                throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException(e.getMessage(), e);
            } catch (InvalidKeyException e) {
                // Any other key rejection, such as a key that the keystore no longer accepts,
                // marks the vault as corrupted instead of throwing.
                Vault.VaultState vaultState = Vault.VaultState.CORRUPTED;
                Plop.e(e, "Error encrypted keys are not longer valid, vault state %s", vaultState);
                return vaultState;
            }
        } catch (Throwable undeclared) {
            // The rethrown causes are typed Throwable, so this catch passes them on through
            // sneakyThrow, which never returns, without the method having to declare them.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Generates a new {@link KeyPair} for the given
     * {@link KeyAlias} and store it in a secure location provided by
     * the operating system.
     *
     * @param keyAlias the {@link KeyAlias} related to the {@link KeyPair}
     *                 to create
     * @param validityDurationSeconds Duration for which an authentication with password is valid
     */
    private static void generateKeyPair(@NonNull KeyAlias keyAlias, int validityDurationSeconds) {
        try {
            // Load the AndroidKeyStore where keys are stored
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // A KeyStore instance has to be loaded before use; the null argument loads the Android
            // keystore without a stream or password.
            keyStore.load(null);

            // Generating through the AndroidKeyStore provider stores the new pair under the alias
            // given in the spec, replacing any entry already there, which is what the forced
            // regeneration in getOrCreateKeyPair depends on.
            KeyPairGenerator mKeyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA,
                    "AndroidKeyStore");

            // Prepare the generation parameters
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias.getAlias(),
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setKeySize(2048)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);

            // Require the user to be authenticated on the device to use this key
            if (KeyAlias.matches(KeyAlias.OS_AUTHENTICATION, keyAlias)) {
                // Only the authentication-bound alias gets these limits; after each device
                // authentication the key stays usable for validityDurationSeconds.
                builder.setUserAuthenticationRequired(true);
                builder.setUserAuthenticationValidityDurationSeconds(validityDurationSeconds);
            }

            // extra builder options available from API 24
            if (Build.VERSION.SDK_INT >= 24) {
                KeyGenParameterSpecCompat.applyApi24Options(builder);
            }

            // Initialize the key pair generator with the right parameters
            mKeyPairGenerator.initialize(builder.build());
            KeyPair keyPair = mKeyPairGenerator.generateKeyPair();
            // The key info is read only to log whether the new key is held in secure hardware.
            KeyFactory keyFactory = KeyFactory.getInstance(keyPair.getPrivate().getAlgorithm(), "AndroidKeyStore");
            KeyInfo keyInfo = keyFactory.getKeySpec(keyPair.getPrivate(), KeyInfo.class);
            if (keyInfo.isInsideSecureHardware()) {
                Plop.i("Vault key `%s` created and located in a Secure Hardware", keyAlias.getAlias());
            } else {
                Plop.w("Vault key `%s` created but is not located in a Secure Hardware", keyAlias.getAlias());
            }
        } catch (InvalidAlgorithmParameterException e) {
            // Every InvalidAlgorithmParameterException, for either alias, is reported as a missing
            // secure lock screen.
            Plop.w("Phone is not protected but requires offline security");
            throw new NoSecureLockScreenException(e.getMessage());
        } catch (CertificateException | IOException | NoSuchAlgorithmException | NoSuchProviderException | KeyStoreException | InvalidKeySpecException e) {
            Plop.e(e, "Error when trying to generate Vault KeyPair `%s`", keyAlias.getAlias());
            throw new com.solraria.kaas.core.security.exception.SecurityException(e);
        }
    }

    @Override
    public EncryptedCommand unwrap(byte[] wrappedCommand, boolean authMode) throws CorruptedKeystoreException {
        try {
            KeyAlias keyAlias;
            // authMode picks the authentication-bound alias, otherwise the one without
            // authentication.
            if (authMode) {
                keyAlias = KeyAlias.OS_AUTHENTICATION;
            } else {
                keyAlias = KeyAlias.NO_AUTHENTICATION;
            }

            // load key pair
            KeyPair keyPair;
            try {
                keyPair = loadKeyPair(keyAlias);
                // Check if KeyPair can be loaded
                if (keyPair == null) {
                    // A pair that is missing even after loading ends the call here, before the
                    // cipher is touched.
                    throw new com.solraria.kaas.core.security.exception.SecurityException("Could not use Vault Key");
                }
                // The lock covers the key setup and both reflective calls below, so these steps
                // run as one sequence for any code that locks the same object.
                synchronized (getCipher()) {
                    // Pass the private key to a reflective call on the vault cipher
                    Cipher cipher = getCipher();
                    final PrivateKey privateKey = keyPair.getPrivate();
                    try {
                        Object[] args = new Object[2];
                        args[1] = privateKey;
                        // Same argument layout as in state: the int 2 first and the private key
                        // second.
                        args[0] = 2;
                        Object[] className = new Object[1];
                        decodeString((byte) (encodedStrings[23] - 1), encodedStrings[4], encodedStrings[24], className);
                        Class<?> targetClass = Class.forName((String) className[0]);
                        byte base = encodedStrings[5];
                        byte length = (byte) (base - 5);
                        Object[] methodName = new Object[1];
                        decodeString(base, length, (byte) (length | 0x1a), methodName);
                        targetClass.getMethod((String) methodName[0], int.class, Key.class).invoke(cipher, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    // Recover first key length
                    byte[] firstKeyLengthBuffer = new byte[2];
                    // The first two bytes hold the length of the first wrapped key as read by
                    // Utils.byteArrayToInt; a buffer shorter than two bytes throws
                    // ArrayIndexOutOfBoundsException here.
                    firstKeyLengthBuffer[0] = wrappedCommand[0];
                    firstKeyLengthBuffer[1] = wrappedCommand[1];
                    int firstKeyLength = Utils.byteArrayToInt(firstKeyLengthBuffer);

                    // Extract first wrapped key
                    byte[] wrappedKey1 = new byte[firstKeyLength];
                    // Copying starts at offset 4, so bytes 2 and 3 are skipped; if the length
                    // bytes convert to 256, bytes 4 to 259 are copied, and a buffer shorter than 4
                    // plus the length throws IndexOutOfBoundsException.
                    System.arraycopy(wrappedCommand, 4, wrappedKey1, 0, firstKeyLength);

                    // Extract payload
                    byte[] payload = EncryptedCommand.extractPayload(wrappedCommand);

                    // unwrap first key
                    Cipher wrappedKeyCipher = getCipher();
                    // This call looks up a method that takes one byte array and returns one, with
                    // its name built from entries 7 (minus one) and 0 of the table and a start
                    // offset of entry 0 minus three.
                    byte[] unwrappedKey1;
                    try {
                        Object[] args = {wrappedKey1};
                        Object[] className = new Object[1];
                        decodeString((byte) (encodedStrings[23] - 1), encodedStrings[4], encodedStrings[24], className);
                        Class<?> targetClass = Class.forName((String) className[0]);
                        byte base = (byte) (encodedStrings[7] - 1);
                        byte length = encodedStrings[0];
                        Object[] methodName = new Object[1];
                        decodeString(base, length, (byte) (length - 3), methodName);
                        unwrappedKey1 = (byte[]) targetClass.getMethod((String) methodName[0], byte[].class).invoke(wrappedKeyCipher, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // unwrap second key
                    Cipher payloadCipher = getCipher();
                    byte[] unwrappedKey2;
                    try {
                        Object[] args = {payload};
                        Object[] className = new Object[1];
                        decodeString((byte) (encodedStrings[23] - 1), encodedStrings[4], encodedStrings[24], className);
                        Class<?> targetClass = Class.forName((String) className[0]);
                        byte base = (byte) (encodedStrings[7] - 1);
                        byte length = encodedStrings[0];
                        Object[] methodName = new Object[1];
                        decodeString(base, length, (byte) (length - 3), methodName);
                        unwrappedKey2 = (byte[]) targetClass.getMethod((String) methodName[0], byte[].class).invoke(payloadCipher, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    // The first result becomes the first constructor argument and the payload's
                    // result the second.
                    return new EncryptedCommand(unwrappedKey1, unwrappedKey2);
                }
            } catch (UserNotAuthenticatedException e) {
                throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException(e.getMessage(), e);
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                // Find out why the operation failed
                if (e.getCause() instanceof UserNotAuthenticatedException) {
                    throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException("User has not been authenticated recently enough", e);
                }
                throw new CorruptedKeystoreException("Impossible to extract Vault key", e);
            } catch (GeneralSecurityException e) {
                // Every other security failure is logged and also rethrown as an authentication
                // error.
                Plop.e(e, "Error when trying to unwrap KeyPair `%s`", keyAlias.getAlias());
                throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException("Error when trying to unwrap KeyPair", e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @NonNull
    @Override
    public KeyPair getOrCreateKeyPair(KeyAlias keyAlias) {
        // A pair is generated when the alias is absent or when keyExists could not read the
        // keystore.
        if (!keyExists(keyAlias)) {
            generateKeyPair(keyAlias, validityDurationSeconds);
        }
        // Null here means the certificate is missing or the entry is unrecoverable.
        KeyPair keyPair = loadKeyPair(keyAlias);
        if (keyPair == null) {
            Plop.w("Force re-generation of KeyPair `%s`", keyAlias.getAlias());
            // Regenerates only once, overwriting the entry under the same alias.
            generateKeyPair(keyAlias, validityDurationSeconds);
            keyPair = loadKeyPair(keyAlias);
        }
        if (keyPair == null) {
            // A second failed load throws instead of returning null, which keeps the @NonNull
            // contract.
            throw new CorruptedKeystoreException("Impossible to recover KeyPair");
        }
        return keyPair;
    }

    // Builds a string from the encoded table and stores it in output[0]
    private static void decodeString (byte base, byte Length, int i, Object[] output){

        // The output always has Length + 4 bytes.
        byte[] array = new byte[Length + 4];
        // j is incremented before each read, so the first step is taken from index 30 - i and the
        // last from index 29 - i + Length + 3; all of these have to stay within the 36-entry
        // table.
        int j = 29 - i;
        // The first output byte is base plus 100: with base 1 it is 101, and a next table entry of
        // 13 makes the second byte 101 + 13 - 10 = 104.
        int md = base + 100;

        // only reached when the encoded table is not initialized
        if (encodedStrings == null) {
            md = Length + 3 + j - 10;
        }

        int k = 0;

        // The loop writes the current value and stops once index Length + 3 is written; md grows
        // as an int, and the byte cast keeps only its low eight bits.
        for (; ; ){
            array[k] = (byte) md;

            if (k == Length + 3) {
                break;
            }

            j++;
            md = md + encodedStrings[j] - 10;
            k++;
        }

        // The deprecated String(byte[], int) constructor uses 0 as the high byte of each char, so
        // every byte becomes a char from 0 to 255 without any charset decoding.
        output[0] = new String(array, 0);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked at run time, so the original throwable
        // is thrown unchanged; the RuntimeException return type lets callers write throw
        // sneakyThrow(...) to end a path.
        throw (T) thrown;
    }

}
