package stubs.carbox;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wire format shared by the two test-side stand-ins for the car box's secure channel (the phone's device library
 * cannot be had): EC P-256 ephemeral keys, the box proving its key pair with an ECDSA signature, HKDF-SHA256 session
 * keys, AES-GCM records. Messages: 0xC1 client hello, 0xC2 server hello, 0xC3 client finished, 0xD7 record, 0xD5 close.
 */
final class StandInSecureChannel {
    static final byte CLIENT_HELLO = (byte) 0xC1;
    static final byte SERVER_HELLO = (byte) 0xC2;
    static final byte CLIENT_FINISHED = (byte) 0xC3;
    static final byte RECORD = (byte) 0xD7;
    static final byte CLOSE = (byte) 0xD5;
    private static final SecureRandom RANDOM = new SecureRandom();

    private StandInSecureChannel() {
    }

    static KeyPair newKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    static PublicKey publicKey(byte[] x509) throws GeneralSecurityException {
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(x509));
    }

    static PrivateKey privateKey(byte[] pkcs8) throws GeneralSecurityException {
        return KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
    }

    static byte[] sign(PrivateKey key, byte[] data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key);
        signature.update(data);
        return signature.sign();
    }

    static boolean verify(PublicKey key, byte[] data, byte[] signed) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initVerify(key);
        signature.update(data);
        return signature.verify(signed);
    }

    /** Client-to-box key, box-to-client key and finished key, from the ECDH secret and both hellos. */
    static byte[][] sessionKeys(PrivateKey own, PublicKey peer, byte[] transcript) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own);
        agreement.doPhase(peer, true);
        byte[] secret = agreement.generateSecret();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(transcript, "HmacSHA256"));
        byte[] prk = mac.doFinal(secret);
        byte[][] keys = new byte[3][];
        byte[] previous = new byte[0];
        for (int i = 0; i < 3; i++) {
            mac.init(new SecretKeySpec(prk, "HmacSHA256"));
            mac.update(previous);
            mac.update((byte) (i + 1));
            previous = mac.doFinal();
            keys[i] = previous;
        }
        return keys;
    }

    static byte[] finished(byte[] finishedKey, byte[] transcript) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(finishedKey, "HmacSHA256"));
        return mac.doFinal(transcript);
    }

    static byte[] seal(byte[] key, byte[] plain) throws GeneralSecurityException {
        byte[] nonce = new byte[12];
        RANDOM.nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(plain);
        return ByteBuffer.allocate(1 + 12 + sealed.length).put(RECORD).put(nonce).put(sealed).array();
    }

    static byte[] open(byte[] key, byte[] record) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, Arrays.copyOfRange(record, 1, 13)));
        return cipher.doFinal(record, 13, record.length - 13);
    }

    /** type | u16 length | first | second */
    static byte[] message(byte type, byte[] first, byte[] second) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        out.write(first.length >> 8);
        out.write(first.length);
        out.write(first, 0, first.length);
        out.write(second, 0, second.length);
        return out.toByteArray();
    }

    static byte[] first(byte[] message) {
        int length = ((message[1] & 0xFF) << 8) | (message[2] & 0xFF);
        return Arrays.copyOfRange(message, 3, 3 + length);
    }

    static byte[] second(byte[] message) {
        int length = ((message[1] & 0xFF) << 8) | (message[2] & 0xFF);
        return Arrays.copyOfRange(message, 3 + length, message.length);
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
