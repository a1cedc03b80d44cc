/*
 * Manages two RSA key pairs in the Android Keystore, one per KeyAuthMode alias, and uses them to
 * unwrap stored vault keys. setState records whether user authentication is required and creates
 * the needed pairs through createKeyPair, which generates a missing pair and regenerates one that
 * cannot be loaded. getState loads both pairs and test-runs the pair for the current mode on the
 * cipher from getCipher, reporting VALID or CORRUPTED. parseWrappedKey splits a wrapped blob into
 * two parts, passes each through that cipher under the chosen pair's private key, and turns
 * Keystore failures into the vault's own exceptions. Cipher steps run inside a lock on the object
 * getCipher returns, and checked exceptions leave through rethrow without being declared.
 */
package com.solraria.kaas.core.security.vault.keystore;

import platform.helpers.LocaleViewHelpers;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.core.security.internal.vault.VaultKeyStore;
import com.solraria.kaas.core.security.internal.vault.WrappedKey;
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

@Singleton
public final class KeyVaultCommand extends VaultKeyStore {
    /**
     * Within this class, used only as an offset in decodeText arguments.
     */
    public static final int SHIFT = 21;
    /**
     * Seconds a user authentication stays valid for the OS_AUTHENTICATION key; passed to
     * generateKey on every generation and regeneration.
     */
    private final int validitySeconds;

    /**
     * Chooses which key pair getState tests; parseWrappedKey ignores it and takes its own flag.
     */
    private boolean userAuthRequired;

    public KeyVaultCommand(int validitySeconds) {
        this.validitySeconds = validitySeconds;
    }

    /**
     * Returns the pair for the mode, creating it on first use. Example: on a fresh device
     * keyExists is false, so generateKey runs and getKeyPair loads the new pair. If that load
     * yields null (no certificate or an unrecoverable entry), one more generation is tried before
     * CorruptedKeystoreException ends the call.
     */
    @NonNull
    @Override
    public final KeyPair createKeyPair(KeyAuthMode authenticationMode) {
        // A keystore error in keyExists is thrown, so this does not generate over an alias
        // that was present.
        if (!KeyVaultCommand.keyExists(authenticationMode)) {
            KeyVaultCommand.generateKey(authenticationMode, validitySeconds);
        }
        KeyPair keyPair = getKeyPair(authenticationMode);
        if (keyPair == null) {
            // Something major went wrong, try to regenerate
            Plop.w("Force re-generation of KeyPair `%s`", authenticationMode.getTag()); //NON-NLS
            KeyVaultCommand.generateKey(authenticationMode, validitySeconds);
            keyPair = getKeyPair(authenticationMode);
        }
        if (keyPair == null) {
            // Unable to recover
            throw new CorruptedKeystoreException("Impossible to recover KeyPair"); //NON-NLS
        }
        return keyPair;
    }

    /**
     * Reports the health of the pair selected by userAuthRequired. Example: with userAuthRequired
     * false and the NO_AUTHENTICATION pair loaded, only the first block runs; if the call with its
     * private key throws InvalidKeyException the state is CORRUPTED, otherwise VALID. Errors
     * thrown by getKeyPair are not handled here and leave unchanged through rethrow.
     */
    @Override
    public final KeyState getState() {
        try {
            try {
                KeyPair tpmKeyPair = getKeyPair(KeyAuthMode.OS_AUTHENTICATION);
                KeyPair tpmUserKeyPair = getKeyPair(KeyAuthMode.NO_AUTHENTICATION);
                // CORRUPTED when both pairs fail to load, or when user authentication is required
                // and its pair fails to load.
                if (((tpmKeyPair == null) && (tpmUserKeyPair == null))
                        || (userAuthRequired && (tpmKeyPair == null))) {
                    return KeyState.CORRUPTED;
                }

                // parseWrappedKey also locks on getCipher(), so the two methods do not interleave
                // their steps on the cipher.
                synchronized (getCipher()) {

                    // Check to be in the TPM
                    if (!userAuthRequired && tpmUserKeyPair != null) {
                        Cipher cipher = getCipher();
                        PrivateKey privateKey = tpmUserKeyPair.getPrivate();
                        {
                            try {
                                // Looks up a class and a method taking an int and a Key by the
                                // names decodeText builds, then invokes that method on the cipher
                                // with DECRYPT_MODE and the private key; any failure of the
                                // invoked method reaches the handlers below.
                                Class.forName(
                                        decodeText((byte) encodedTable[24], (byte) -encodedTable[9],
                                                (byte) encodedTable[4])).getMethod(

                                        decodeText((byte) (SHIFT + 5), (byte) 12,
                                                (byte) (encodedTable[7] - 1)), int.class, Key.class).invoke(cipher, Cipher.DECRYPT_MODE, privateKey);

                            } catch (final Throwable t) {
                                // Method.invoke wraps the invoked method's exception in
                                // InvocationTargetException; throwing its cause lets the
                                // UserNotAuthenticatedException and InvalidKeyException handlers
                                // match. A throwable with no cause is thrown as it is.
                                final Throwable cause = t.getCause();
                                if (cause != null)
                                    throw cause;
                                throw t;
                            }
                        }
                    }

                    // Check to be user authenticated
                    if (userAuthRequired && tpmKeyPair != null) {
                        Cipher cipher = getCipher();
                        PrivateKey privateKey = tpmKeyPair.getPrivate();
                        {
                            try {
                                Class.forName(
                                        decodeText((byte) encodedTable[24], (byte) -encodedTable[9],
                                                (byte) encodedTable[4])).getMethod(
                                        decodeText((byte) (SHIFT + 5), (byte) 12,
                                                (byte) (encodedTable[7] - 1)), int.class, Key.class).invoke(cipher, Cipher.DECRYPT_MODE, privateKey);

                            } catch (final Throwable t) {
                                final Throwable cause = t.getCause();
                                if (cause != null)
                                    throw cause;
                                throw t;
                            }
                        }
                    }
                    return KeyState.VALID;
                }
            } catch (UserNotAuthenticatedException e) {
                // The key is intact; only the authentication validity window has passed.
                return KeyState.VALID;
            } catch (InvalidKeyException e) {
                // Reached for any other InvalidKeyException, because UserNotAuthenticatedException
                // is a subclass and is handled by the earlier catch.
                Plop.e(e, "Error encrypted keys are not longer valid, vault state %s", KeyState.CORRUPTED); //NON-NLS
                return KeyState.CORRUPTED;
            }
        } catch (Throwable thrown) {
            // Everything else, including causes unwrapped above, leaves unchanged as an undeclared
            // throwable.
            throw rethrow(thrown);
        }

    }

    @Override
    public final void setState(boolean userAuthRequired) {
        // Stored before the keys are created, so getState uses the new mode even if creation
        // throws.
        this.userAuthRequired = userAuthRequired;
        // The OS_AUTHENTICATION pair is created only when required, while the NO_AUTHENTICATION
        // pair is created on every call; createKeyPair keeps an existing pair that loads, so
        // repeated calls do not replace keys.
        if (userAuthRequired) {
            createKeyPair(KeyAuthMode.OS_AUTHENTICATION);
        }
        createKeyPair(KeyAuthMode.NO_AUTHENTICATION);
    }

    /**
     * Checks the alias only; whether the entry can actually be loaded is found out later by
     * createKeyPair through getKeyPair.
     */
    private static boolean keyExists(KeyAuthMode authenticationMode) {
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(loadParameter);

            return keyStore.containsAlias(authenticationMode.getTag());
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            Plop.e(e, "Cannot check if KeyPair `%s` is already present in the Keystore", authenticationMode.getTag()); //NON-NLS
            // Errors are logged and thrown, so callers do not generate over an existing key.
            throw new com.solraria.kaas.core.security.exception.SecurityException(e);
        }
    }

    /**
     * Generates a 2048-bit RSA pair under the mode's alias, usable for encryption, decryption,
     * signing and verification with PKCS#1 padding. Only the OS_AUTHENTICATION key requires user
     * authentication, valid for validitySeconds after each authentication. The hardware check at
     * the end only logs; a key outside secure hardware is still kept.
     */
    private static void generateKey(@NonNull KeyAuthMode authenticationMode, int validitySeconds) {
        try {

            final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(loadParameter);

            final KeyPairGenerator gen = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    authenticationMode.getTag(),
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                            | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setKeySize(2048)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);

            if (KeyAuthMode.isSame(KeyAuthMode.OS_AUTHENTICATION, authenticationMode)) {
                // Set only if user have secure lock screen
                builder.setUserAuthenticationRequired(true);
                builder.setUserAuthenticationValidityDurationSeconds(validitySeconds);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleViewHelpers.disableBiometricInvalidation(builder);
            }

            gen.initialize(builder.build());

            final KeyPair pair = gen.generateKeyPair();
            // KeyInfo for an AndroidKeyStore key is obtained through a KeyFactory of that
            // provider, chosen by the private key's algorithm.
            final KeyFactory factory = KeyFactory.getInstance(pair.getPrivate().getAlgorithm(), "AndroidKeyStore");
            KeyInfo keyInfo = factory.getKeySpec(pair.getPrivate(), KeyInfo.class);
            if (keyInfo.isInsideSecureHardware()) {
                Plop.i("Vault key `%s` created and located in a Secure Hardware", authenticationMode.getTag()); //NON-NLS
            } else {
                Plop.w("Vault key `%s` created but is not located in a Secure Hardware", authenticationMode.getTag()); //NON-NLS
            }
        } catch (InvalidAlgorithmParameterException e) {
            // It means phone is not protected and user want to create vault with which requires offline security only
            // inform user to protect it first
            Plop.w("Phone is not protected but requires offline security"); //NON-NLS
            throw new NoSecureLockScreenException(e.getMessage());
        } catch (IOException | CertificateException | NoSuchAlgorithmException | NoSuchProviderException | KeyStoreException | InvalidKeySpecException e) {
            Plop.e(e, "Error when trying to generate Vault KeyPair `%s`", authenticationMode.getTag()); //NON-NLS
            throw new com.solraria.kaas.core.security.exception.SecurityException(e);
        }
    }

    /**
     * Loads the private key and the certificate's public key under the mode's alias. A missing
     * alias gives a null certificate and so a null result, just like an unrecoverable entry, which
     * lets createKeyPair regenerate in both cases; I/O and Keystore errors throw instead.
     */
    @Override
    public final KeyPair getKeyPair(KeyAuthMode authenticationMode) {
        final PrivateKey privateKey;

        try {
            final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(loadParameter);

            // AndroidKeyStore entries take no password, so null is passed.
            privateKey = (PrivateKey) ks.getKey(authenticationMode.getTag(), null);
            final Certificate cert = ks.getCertificate(authenticationMode.getTag());
            if (cert == null) {
                Plop.e("Cannot extract certificate from Keystore");
                return null;
            }
            final PublicKey publicKey = cert.getPublicKey();

            return new KeyPair(publicKey, privateKey);
        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            Plop.e(e, "Cannot get the Vault KeyPair `%s`", authenticationMode.getTag()); //NON-NLS
            throw new com.solraria.kaas.core.security.exception.SecurityException(e);
        } catch (UnrecoverableEntryException e) {
            // Unrecoverable entries give null so createKeyPair can regenerate; other errors
            // throw.
            Plop.w("Keypair %s is unrecoverable", authenticationMode);
            return null;
        }

    }

    /**
     * Unwraps a two-part blob with the pair chosen by userAuthenticated. An expired
     * authentication, whether thrown directly or as the cause of a block-size or padding error,
     * becomes the vault UserNotAuthenticatedException; other block-size or padding errors mean a
     * corrupted keystore; any other security error is logged and also reported as
     * UserNotAuthenticatedException.
     */
    @Override
    public final WrappedKey parseWrappedKey(byte[] wrappedBytes, boolean userAuthenticated) throws CorruptedKeystoreException {
        try {
            final KeyAuthMode authenticationMode = userAuthenticated ? KeyAuthMode.OS_AUTHENTICATION : KeyAuthMode.NO_AUTHENTICATION;

            try {

                KeyPair keyPair = getKeyPair(authenticationMode);
                // A pair that cannot be loaded is reported as unusable rather than regenerated,
                // since a new pair could not open data wrapped with the old one.
                if (keyPair == null) {
                    throw new com.solraria.kaas.core.security.exception.SecurityException("Could not use Vault Key"); //NON-NLS
                }

                synchronized (getCipher()) {

                    Cipher cipher = getCipher();
                    PrivateKey privateKey = keyPair.getPrivate();
                    {
                        try {
                            // Invokes on the cipher, with DECRYPT_MODE and the private key, the
                            // same method getState uses; both byte-array steps below run on the
                            // cipher after this call.
                            Class.forName(
                                    decodeText((byte) encodedTable[24], (byte) -encodedTable[9],
                                            (byte) encodedTable[4])).getMethod(

                                    decodeText((byte) (SHIFT + 5), (byte) 12,
                                            (byte) (encodedTable[7] - 1)), int.class, Key.class).invoke(cipher, Cipher.DECRYPT_MODE, privateKey);

                        } catch (final Throwable t) {
                            final Throwable cause = t.getCause();
                            if (cause != null)
                                throw cause;
                            throw t;
                        }
                    }

                    // The two parts are processed one at a time, and their results become the
                    // WrappedKey's two fields in the same order.
                    byte[] wrappedEncryptionKey = WrappedKey.extractFirstPart(wrappedBytes);
                    byte[] wrappedRegularPrivateKey = WrappedKey.extractSecondPart(wrappedBytes);

                    cipher = getCipher();

                    byte[] encryptedEncryptionKey = null;

                    {
                        {
                            try {
                                // Invokes on the cipher a method looked up by name that takes one
                                // byte array, passing the first part; the result is cast back to
                                // byte[].
                                encryptedEncryptionKey = (byte[]) Class.forName(
                                        decodeText((byte) encodedTable[24], (byte) -encodedTable[9],
                                                (byte) encodedTable[4])).getMethod(
                                        decodeText((byte) (encodedTable[7] - 1), (byte) encodedTable[14],
                                                (byte) encodedTable[25]), byte[].class).invoke(cipher, wrappedEncryptionKey);

                            } catch (final Throwable t) {
                                // Unwrapping the cause lets IllegalBlockSizeException,
                                // BadPaddingException and UserNotAuthenticatedException reach the
                                // handlers below instead of an InvocationTargetException.
                                final Throwable cause = t.getCause();
                                if (cause != null)
                                    throw cause;
                                throw t;
                            }
                        }
                    }

                    cipher = getCipher();

                    byte[] encryptedPrivateKey = null;

                    {
                        {
                            try {
                                // Same call on the second part; the lock is still held, so no
                                // other locked user of getCipher() runs between the two calls.
                                encryptedPrivateKey = (byte[]) Class.forName(
                                        decodeText((byte) encodedTable[24], (byte) -encodedTable[9],
                                                (byte) encodedTable[4])).getMethod(
                                        decodeText((byte) (encodedTable[7] - 1), (byte) encodedTable[14],
                                                (byte) encodedTable[25]), byte[].class).invoke(cipher, wrappedRegularPrivateKey);

                            } catch (final Throwable t) {
                                final Throwable cause = t.getCause();
                                if (cause != null)
                                    throw cause;
                                throw t;
                            }
                        }
                    }

                    return new WrappedKey(encryptedEncryptionKey, encryptedPrivateKey);
                }

            } catch (UserNotAuthenticatedException e) {
                // Handled before GeneralSecurityException because Keystore's
                // UserNotAuthenticatedException is an InvalidKeyException and would otherwise fall
                // into that broader handler.
                throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException(e.getMessage(), e);
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                // Expired authentication can also arrive as the cause of a block-size or padding
                // error; only that case is reported as an authentication problem, and the rest as
                // a corrupted keystore.
                if (e.getCause() instanceof UserNotAuthenticatedException) {
                    throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException("User has not been authenticated recently enough", e); //NON-NLS
                } else {
                    throw new CorruptedKeystoreException("Impossible to extract Vault key", e); //NON-NLS
                }
            } catch (GeneralSecurityException e) {
                Plop.e(e, "Error when trying to unwrap KeyPair `%s`", authenticationMode.getTag()); //NON-NLS
                throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException("Error when trying to unwrap KeyPair", e); //NON-NLS
            }
        } catch (Throwable thrown) {
            // The vault exceptions thrown above also pass through here and leave unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Read by decodeText, and also indexed at the call sites to form decodeText's arguments.
     */
    private static byte[] encodedTable = new byte[] {32, -103, -89, 62, 15, 5, 21, 1, 31, -11, 33, -64, 63, 25, 17, 1, 14, 5, -55, 31, 48, 17, 2, 7, 23, 3, 19, 5, -7, 25, 21, -31, 45, 15, -3, 21};

    // Decodes a string from the encoded table
    private static String decodeText(byte initIndex, byte start, short length) {
        byte[] buf = new byte[length + 4];

        int index = 30 - initIndex;
        int pos = 0;
        int delta = 117 - start;
        byte[] table = encodedTable;

        if (table == null) {
            index += 1;
            delta = length + 4 + delta - 10;
        }

        while (true) {

            buf[pos] = (byte)(delta);

            ++pos;

            if (pos == length + 4) {
                // The hibyte form of the String constructor turns each byte into a char whose high
                // byte is 0.
                return new String(buf, 0);
            }

            byte next = table[index];
            delta += (next - 10);
            index += 1;

        }

    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so a checked throwable passes the
        // compiler; the cast is erased and the same object is thrown. The RuntimeException return
        // type lets callers write throw rethrow(...), so the compiler sees that control ends
        // there.
        throw (T) thrown;
    }

}
