/*
 * Keys here are plain JDK objects held in this provider's map, so, unlike the Android Keystore,
 * private and secret keys return their raw bytes from getEncoded, and a new install() drops every
 * entry.
 */
package stubs.carbox;

import android.app.KeyguardManager;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.*;
import java.util.function.Supplier;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the phone's "AndroidKeyStore" (the Android Keystore system service, a device that Robolectric does not
 * have). A JCA provider of that name, registered by the test with {@link #install()}: an in-memory key store, RSA
 * key-pair generation (KeyGenParameterSpec / KeyPairGeneratorSpec, entries with a certificate holding the public key),
 * AES key generation (KeyGenParameterSpec), and an RSA key factory answering KeyInfo. The crypto is the JDK's; the keys
 * are plain JDK keys, used with the JDK's Cipher/Signature as the app asks for them. As on a phone, keys bound to
 * user authentication (or encryption at rest) need a secure lock screen (KeyguardManager.isDeviceSecure).
 * Each install starts an empty store (a fresh phone).
 */
public final class StandInAndroidKeyStore extends Provider {
    private final Map<String, Object[]> entries = Collections.synchronizedMap(new LinkedHashMap<>()); // alias -> {Key, Certificate[], Date}

    private StandInAndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "test stand-in for the Android Keystore");
        service("KeyStore", "AndroidKeyStore", () -> new Store(entries));
        service("KeyPairGenerator", "RSA", () -> new RsaPairs(entries));
        service("KeyGenerator", "AES", () -> new AesKeys(entries));
        service("KeyFactory", "RSA", RsaFactory::new);
    }

    /** Registers a fresh stand-in (replacing one that an earlier test registered). */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new StandInAndroidKeyStore());
    }

    private void service(String type, String algorithm, Supplier<Object> spi) {
        putService(new Service(this, type, algorithm, StandInAndroidKeyStore.class.getName(), null, null) {
            @Override public Object newInstance(Object parameter) { return spi.get(); }
        });
    }

    private static boolean deviceSecure() {
        return RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class).isDeviceSecure();
    }

    /** The certificate the keystore makes for a generated pair: it carries the public key. */
    static final class StoreCertificate extends Certificate {
        private final PublicKey key;
        StoreCertificate(PublicKey key) { super("X.509"); this.key = key; }
        /**
         * Returns the public key's X.509 SubjectPublicKeyInfo bytes, not a DER certificate as the
         * Android Keystore's self-signed certificate does, and verify below accepts any key
         * without checking.
         */
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey k) {}
        @Override public void verify(PublicKey k, String p) {}
        @Override public String toString() { return "StoreCertificate[" + key.getAlgorithm() + "]"; }
        @Override public PublicKey getPublicKey() { return key; }
    }

    static final class Store extends KeyStoreSpi {
        private final Map<String, Object[]> entries;
        Store(Map<String, Object[]> entries) { this.entries = entries; }
        @Override public Key engineGetKey(String alias, char[] password) { Object[] e = entries.get(alias); return e == null ? null : (Key) e[0]; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { Object[] e = entries.get(alias); return e == null ? null : (Certificate[]) e[1]; }
        @Override public Certificate engineGetCertificate(String alias) { Certificate[] c = engineGetCertificateChain(alias); return c == null || c.length == 0 ? null : c[0]; }
        @Override public Date engineGetCreationDate(String alias) { Object[] e = entries.get(alias); return e == null ? null : (Date) e[2]; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { entries.put(alias, new Object[] {key, chain, new Date()}); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException { throw new KeyStoreException("unsupported"); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { entries.put(alias, new Object[] {null, new Certificate[] {cert}, new Date()}); }
        @Override public void engineDeleteEntry(String alias) { entries.remove(alias); }
        @Override public Enumeration<String> engineAliases() { synchronized (entries) { return Collections.enumeration(new ArrayList<>(entries.keySet())); } }
        @Override public boolean engineContainsAlias(String alias) { return entries.containsKey(alias); }
        @Override public int engineSize() { return entries.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { Object[] e = entries.get(alias); return e != null && e[0] != null; }
        @Override public boolean engineIsCertificateEntry(String alias) { Object[] e = entries.get(alias); return e != null && e[0] == null; }
        @Override public String engineGetCertificateAlias(Certificate cert) { synchronized (entries) { for (Map.Entry<String, Object[]> e : entries.entrySet()) if (cert.equals(engineGetCertificate(e.getKey()))) return e.getKey(); } return null; }
        /**
         * Both are no-ops here, while the Android Keystore throws UnsupportedOperationException on
         * store and rejects a non-null input stream on load.
         */
        @Override public void engineStore(OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }

    static final class RsaPairs extends KeyPairGeneratorSpi {
        private final Map<String, Object[]> entries;
        private String alias;
        private int size = 2048;
        RsaPairs(Map<String, Object[]> entries) { this.entries = entries; }
        @Override public void initialize(int keysize, SecureRandom random) { size = keysize; }
        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (params instanceof KeyGenParameterSpec) {
                KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
                if (spec.isUserAuthenticationRequired() && !deviceSecure())
                    throw new InvalidAlgorithmParameterException("Secure lock screen must be enabled to create keys requiring user authentication");
                alias = spec.getKeystoreAlias();
                if (spec.getKeySize() > 0) size = spec.getKeySize();
            } else if (params instanceof KeyPairGeneratorSpec) {
                KeyPairGeneratorSpec spec = (KeyPairGeneratorSpec) params;
                if (spec.isEncryptionRequired() && !deviceSecure())
                    throw new IllegalStateException("Encryption at rest using secure lock screen credential requested for key pair, but the user has not yet entered the credential");
                alias = spec.getKeystoreAlias();
                if (spec.getKeySize() > 0) size = spec.getKeySize();
            } else {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec or KeyPairGeneratorSpec required");
            }
        }
        @Override public KeyPair generateKeyPair() {
            if (alias == null) throw new IllegalStateException("Not initialized");
            try {
                // The spec's purposes, digests, paddings and user-authentication validity are not
                // attached to the key (nor to the AES keys below), so any JDK Cipher or Signature
                // use succeeds, whereas the Android Keystore enforces those authorizations on each
                // use.
                KeyPairGenerator jdk = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                jdk.initialize(size);
                KeyPair pair = jdk.generateKeyPair();
                entries.put(alias, new Object[] {pair.getPrivate(), new Certificate[] {new StoreCertificate(pair.getPublic())}, new Date()});
                return pair;
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }
    }

    static final class AesKeys extends KeyGeneratorSpi {
        private final Map<String, Object[]> entries;
        private KeyGenParameterSpec spec;
        AesKeys(Map<String, Object[]> entries) { this.entries = entries; }
        @Override protected void engineInit(SecureRandom random) { throw new IllegalStateException("KeyGenParameterSpec required"); }
        @Override protected void engineInit(int keysize, SecureRandom random) { throw new IllegalStateException("KeyGenParameterSpec required"); }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
            spec = (KeyGenParameterSpec) params;
            if (spec.isUserAuthenticationRequired() && !deviceSecure())
                throw new InvalidAlgorithmParameterException("Secure lock screen must be enabled to create keys requiring user authentication");
        }
        @Override protected SecretKey engineGenerateKey() {
            if (spec == null) throw new IllegalStateException("Not initialized");
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 256) / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            entries.put(spec.getKeystoreAlias(), new Object[] {key, null, new Date()});
            return key;
        }
    }

    static final class RsaFactory extends KeyFactorySpi {
        private static KeyFactory jdk() throws InvalidKeySpecException {
            try { return KeyFactory.getInstance("RSA", "SunRsaSign"); } catch (GeneralSecurityException e) { throw new InvalidKeySpecException(e); }
        }
        @Override protected PublicKey engineGeneratePublic(KeySpec spec) throws InvalidKeySpecException { return jdk().generatePublic(spec); }
        @Override protected PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException { return jdk().generatePrivate(spec); }
        @Override protected Key engineTranslateKey(Key key) throws InvalidKeyException { return key; }
        @SuppressWarnings("unchecked")
        @Override protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> spec) throws InvalidKeySpecException {
            if (spec != KeyInfo.class) return jdk().getKeySpec(key, spec);
            // Not inside secure hardware: the stand-in keeps its keys in memory.
            try {
                // Every constructor argument gets false, 0, an empty array or null, so the KeyInfo
                // reports no size, alias or purposes, unlike the platform, which fills in the
                // key's real properties.
                Constructor<?> c = KeyInfo.class.getConstructors()[0];
                Object[] args = new Object[c.getParameterCount()];
                Class<?>[] types = c.getParameterTypes();
                for (int i = 0; i < args.length; i++)
                    args[i] = types[i] == boolean.class ? false : types[i] == int.class ? 0 : types[i] == String[].class ? new String[0] : null;
                return (T) c.newInstance(args);
            } catch (ReflectiveOperationException e) {
                throw new InvalidKeySpecException(e);
            }
        }
    }
}
