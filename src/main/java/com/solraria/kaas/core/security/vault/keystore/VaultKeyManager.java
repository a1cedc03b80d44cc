/*
 * Keeps RSA key pairs in the Android keystore, one per VaultKeyType alias, and uses them to check
 * the vault's health and to turn a two-part payload into a VaultSecret. Key pairs are created on
 * first request, so every lookup through getKeyPair may also generate a key. initKeys stores
 * whether OS authentication is on, and checkState reads that stored flag, so initKeys should run
 * first. checkState and decrypt both work on the object returned by the inherited getCipher under
 * a lock on that object. Checked exceptions from the reflective calls escape unchecked through
 * sneakyThrow.
 */
package com.solraria.kaas.core.security.vault.keystore;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.UserNotAuthenticatedException;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.core.security.exception.SecurityException;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.inject.Singleton;
import javax.security.auth.x500.X500Principal;

@Singleton
public final class VaultKeyManager extends AbstractKeyVault {

    /**
     * Byte table read by decode to build the class and method names used in the reflective calls;
     * it is assigned only in the static initializer.
     */
    private static byte[] ENCODED_DATA;
    public static final int MARKER;

    /**
     * Stays false until initKeys sets it; it picks which key checkState tests.
     */
    private boolean osAuthEnabled;
    /**
     * Needed only by KeyPairGeneratorSpec.Builder when a new key pair is generated.
     */
    private final Context context;

    public VaultKeyManager(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public final KeyPair getOrCreateKeyPair(VaultKeyType identifier) {
        KeyStore keyStore;
        KeyPair currentKeyPair;

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(KeyVault.KEYSTORE_PARAMETER);

            boolean containsAlias = keyStore.containsAlias(identifier.getAlias());
            if (!containsAlias) {
                try {
                    KeyStore store = KeyStore.getInstance("AndroidKeyStore");
                    store.load(KeyVault.KEYSTORE_PARAMETER);

                    KeyPairGenerator kmpg;
                    // The self-signed certificate is valid from now until 100 years from now; for
                    // example, a key created in year N expires in year N+100.
                    Calendar start = new GregorianCalendar();
                    Calendar end = new GregorianCalendar();
                    end.add(Calendar.YEAR, 100);

                    KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder(context)
                            .setAlias(identifier.getAlias())
                            .setSubject(new X500Principal("CN=" + identifier.getAlias()))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setKeySize(2048)
                            .setEndDate(end.getTime());

                    if (VaultKeyType.matches(VaultKeyType.OS_AUTHENTICATION, identifier)) {
                        builder.setEncryptionRequired();
                    }

                    kmpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    kmpg.initialize(builder.build());
                    kmpg.generateKeyPair();
                } catch (IllegalStateException e) {
                    Plop.w("Phone is not protected but requires offline security");
                    throw new NoSecureLockScreenException(e.getMessage());
                } catch (IOException | CertificateException | NoSuchAlgorithmException |
                         InvalidAlgorithmParameterException | NoSuchProviderException |
                         KeyStoreException e) {
                    Plop.e(e, "Error while generating Vault key `%s`", identifier.getAlias());
                    throw new SecurityException(e);
                }
            }

            // The entry is fetched with no protection parameter and cast to a private-key entry.
            // An alias that holds another entry type throws ClassCastException, which none of
            // these catch clauses handle.
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) keyStore
                    .getEntry(identifier.getAlias(), null);
            // The keystore entry exposes the private key and a certificate, so the public half is
            // taken from that certificate.
            currentKeyPair = new KeyPair(entry.getCertificate().getPublicKey(),
                    entry.getPrivateKey());
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException
                 | UnrecoverableEntryException e) {
            Plop.e(e, "Failed to get entry `%s`", identifier.getAlias());
            throw new SecurityException(e);
        }

        return currentKeyPair;
    }

    /**
     * Returns CORRUPTED when both pairs are null or the selected private key is rejected, and
     * VALID when the key can be applied to the shared cipher. An expired authentication window
     * also counts as VALID.
     */
    @Override
    public final KeyVault.State checkState() {
        try {
            try {
                // The authenticated pair is looked up, and created if missing, only when OS
                // authentication is on; otherwise it stays null.
                KeyPair auth = osAuthEnabled ? getKeyPair(VaultKeyType.OS_AUTHENTICATION) : null;
                KeyPair noAuth = getKeyPair(VaultKeyType.NO_AUTHENTICATION);

                if (auth == null && noAuth == null) {
                    return KeyVault.State.CORRUPTED;
                }

                KeyVault.State state;

                // The lock keeps this key setup from interleaving with decrypt, which configures
                // and uses the same cipher object.
                synchronized (getCipher()) {
                    // Only the key that matches osAuthEnabled is applied. If that key's pair is
                    // null, neither block runs and the state is still VALID.
                    if (!osAuthEnabled && noAuth != null) {
                        Cipher cipher = getCipher();
                        PrivateKey key = noAuth.getPrivate();
                        try {
                            // The argument order (int first, then the key) matches the (int, Key)
                            // signature looked up by reflection below.
                            Object[] args = new Object[2];
                            args[1] = key;
                            args[0] = 2;
                            byte[] data = ENCODED_DATA;
                            Class<?> targetClass = Class.forName(decode((byte) data[34],
                                    (byte) -data[4], (byte) data[9]));
                            byte offset = (byte) (ENCODED_DATA[7] + 1);
                            byte length = (byte) offset;
                            targetClass.getMethod(decode(offset, length, (byte) (length | 0xc)), int.class, Key.class)
                                    .invoke(cipher, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }

                    if (osAuthEnabled && auth != null) {
                        Cipher cipher = getCipher();
                        PrivateKey key = auth.getPrivate();
                        try {
                            Object[] args = new Object[2];
                            args[1] = key;
                            args[0] = 2;
                            byte[] data = ENCODED_DATA;
                            Class<?> targetClass = Class.forName(decode((byte) data[34],
                                    (byte) -data[4], (byte) data[9]));
                            byte offset = (byte) (ENCODED_DATA[7] + 1);
                            byte length = (byte) offset;
                            targetClass.getMethod(decode(offset, length, (byte) (length | 0xc)), int.class, Key.class)
                                    .invoke(cipher, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    state = KeyVault.State.VALID;
                }

                // UserNotAuthenticatedException is a subclass of InvalidKeyException, so its
                // handler must come first for an expired authentication window to yield VALID
                // instead of CORRUPTED.
                return state;
            } catch (UserNotAuthenticatedException e) {
                // The key is intact; only the authentication validity window has passed.
                return KeyVault.State.VALID;
            } catch (InvalidKeyException e) {
                KeyVault.State state = KeyVault.State.CORRUPTED;
                Plop.e(e, "Error encrypted keys are not longer valid, vault state %s", state);
                return state;
            }
        } catch (Throwable undeclared) {
            // Every other throwable, including checked ones from reflection, is rethrown unchanged
            // without being declared.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The flag is stored before any key is generated, so it stays set even if creating the
     * authenticated key fails. The unauthenticated key is always created, and the authenticated
     * one only when the flag is on.
     */
    @Override
    public final void initKeys(boolean osAuthEnabled) {
        this.osAuthEnabled = osAuthEnabled;
        if (osAuthEnabled) {
            getOrCreateKeyPair(VaultKeyType.OS_AUTHENTICATION);
        }
        getOrCreateKeyPair(VaultKeyType.NO_AUTHENTICATION);
    }

    /**
     * Delegates to getOrCreateKeyPair, so a lookup for an absent alias generates and stores a new
     * pair.
     */
    @Override
    public final KeyPair getKeyPair(VaultKeyType keyIdentifier) {
        return getOrCreateKeyPair(keyIdentifier);
    }

    /**
     * The key is chosen from the argument, not from osAuthEnabled. The shared cipher is first set
     * up with the (int, Key) call, then the same single-array method is applied to each half of
     * the payload, and the two outputs form the VaultSecret.
     */
    @Override
    public final VaultSecret decrypt(byte[] payload, boolean isOsAuthenticationEnabled)
            throws CorruptedKeystoreException {
        try {
            VaultKeyType keyType = isOsAuthenticationEnabled ? VaultKeyType.OS_AUTHENTICATION :
                    VaultKeyType.NO_AUTHENTICATION;
            try {
                KeyPair keyPair = getKeyPair(keyType);
                VaultSecret result;
                if (keyPair != null) {
                    synchronized (getCipher()) {
                        Cipher cipher = getCipher();
                        PrivateKey key = keyPair.getPrivate();
                        try {
                            Object[] args = new Object[2];
                            args[1] = key;
                            args[0] = 2;
                            byte[] data = ENCODED_DATA;
                            Class<?> targetClass = Class.forName(decode((byte) data[34],
                                    (byte) -data[4], (byte) data[9]));
                            byte offset = (byte) (ENCODED_DATA[7] + 1);
                            byte length = (byte) offset;
                            targetClass.getMethod(decode(offset, length, (byte) (length | 0xc)), int.class, Key.class)
                                    .invoke(cipher, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // VaultSecret splits the payload. The first half goes through the cipher
                        // before the second, and the cipher is not set up again between the two
                        // calls.
                        byte[] symmetricHash = VaultSecret.firstPart(payload);
                        byte[] sharedPayload = VaultSecret.secondPart(payload);
                        Cipher hashCipher = getCipher();
                        byte[] hashResult;
                        try {
                            Object[] args = {symmetricHash};
                            byte[] data = ENCODED_DATA;
                            Class<?> targetClass = Class.forName(decode((byte) data[34],
                                    (byte) -data[4], (byte) data[9]));
                            byte[] methodData = ENCODED_DATA;
                            // The method name comes from decode with offset 26, and the lookup
                            // takes a single byte[] parameter; the result is cast to byte[].
                            hashResult = (byte[]) targetClass.getMethod(decode((short) 26, (byte) methodData[34],
                                    (byte) -methodData[14]), byte[].class).invoke(hashCipher, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        Cipher payloadCipher = getCipher();
                        byte[] payloadResult;
                        try {
                            Object[] args = {sharedPayload};
                            byte[] data = ENCODED_DATA;
                            Class<?> targetClass = Class.forName(decode((byte) data[34],
                                    (byte) -data[4], (byte) data[9]));
                            byte[] methodData = ENCODED_DATA;
                            payloadResult = (byte[]) targetClass.getMethod(decode((short) 26, (byte) methodData[34],
                                    (byte) -methodData[14]), byte[].class).invoke(payloadCipher, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        result = new VaultSecret(hashResult, payloadResult);
                    }
                } else {
                    throw new SecurityException("Could not use Vault Key");
                }
                // BadPaddingException becomes the declared CorruptedKeystoreException. A
                // UserNotAuthenticatedException, being an InvalidKeyException, becomes
                // SecurityException here, unlike in checkState.
                return result;
            } catch (BadPaddingException e) {
                throw new CorruptedKeystoreException("Impossible to extract Vault key");
            } catch (InvalidKeyException | IllegalBlockSizeException e) {
                throw new SecurityException(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Builds a string from the encoded data table.
    private static String decode(short offset, byte length, byte seed) {
        // The result has length+4 bytes; for length 2 it has 6 bytes and reads 5 table entries
        // starting at index offset+4. The first byte is 117 minus seed, and each later byte is the
        // previous value minus the next table entry minus 10.
        int index = offset + 4;
        int size = length + 4;
        byte[] data = ENCODED_DATA;
        int value = 117 - seed;
        byte[] result = new byte[size];
        int last = size - 1;
        int position;
        if (data == null) {
            int next = index;
            next++;
            value = last + -index - 10;
            index = next;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            int next = position + 1;
            // The loop exits after writing the last slot, so it writes exactly size bytes and
            // consumes size-1 table entries.
            if (position == last) {
                // The hibyte constructor maps each byte directly to a char with a zero high byte,
                // so no charset is involved.
                return new String(result, 0);
            }
            byte delta = data[index];
            index++;
            // The sum is kept in an int and wraps to a byte only when stored above.
            value = value + -delta - 10;
            position = next;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the compiler accepts any throwable here. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" so that flow
        // analysis sees the method end.
        throw (T) thrown;
    }

    static {
        // Besides the sequential reads in decode, the callers also read entries 4, 7, 9, 14 and 34
        // directly as seeds and lengths.
        byte[] encoded = new byte[]{9, 115, -83, -80, -15, -5, -21, -1, -31, 11, -33, 64, -63, -25, -17, -1, -14, -5, 55, -31, -48, -17, -2, -7, -23, -3, -19, -5, 7, -25, -21, 31, -45, -15, 3, -21};
        ENCODED_DATA = encoded;
        MARKER = 148;
    }
}
