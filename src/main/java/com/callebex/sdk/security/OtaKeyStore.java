/*
 * Wraps the Android Keystore for RSA key pairs kept under an alias: it creates a pair, reads back
 * the private key or the public key from the entry's certificate, encrypts and decrypts with
 * RSA/ECB/PKCS1Padding, and signs or verifies with SHA1withRSA. Each method that needs a stored
 * key loads a fresh AndroidKeyStore instance and looks the alias up, so the class holds no key
 * material in fields and keeps no state besides its log tag. A pair must exist under an alias, via
 * generateRSAKeyPair, before the lookup-based methods can succeed; until then they log a warning
 * and return null or false. decryptData passes its checked exceptions to the caller, while the
 * other methods catch the ones they expect, log them through OtaLogger and return null, false or
 * nothing.
 */
package com.callebex.sdk.security;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Log;

import com.callebex.sdk.core.converter.TypeConverter;
import com.callebex.sdk.core.tool.OtaLogger;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Enumeration;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

final class OtaKeyStore {

	private static final String TAG = "OtaKeyStore";

	public OtaKeyStore() {
	}

	/**
	 * Decrypts one RSA block with the given private key, which getPrivateKey can supply; mode and
	 * padding match encryptData, and a mismatch makes doFinal throw BadPaddingException. The
	 * ciphertext is logged in hex before decryption, and failures are passed to the caller rather
	 * than logged.
	 */
	public byte[] decryptData(final PrivateKey privateKey, final byte[] crypted)
			throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException, UnsupportedOperationException {

		OtaLogger.log(Log.INFO, TAG,
				"decryptData() Decrypt data " + TypeConverter.byteArrayToHexString(crypted));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		return cipher.doFinal(crypted);
	}

	/**
	 * Encrypts with the public key stored under alias and returns the ciphertext, or null on any
	 * failure: no key under the alias, a cipher error, or input too long for one PKCS#1 v1.5
	 * block. That limit is the modulus size minus 11 bytes, so a 2048-bit key accepts at most 256
	 * - 11 = 245 bytes.
	 */
	public byte[] encryptData(final String alias, final String data) {

		OtaLogger.log(Log.INFO, TAG, "encryptData() Data Before Encryption");
		// The string goes through TypeConverter.hexStringToByteArray before encryption, so callers
		// must pass it in the form that converter reads.
		byte[] dataToEncrypt = TypeConverter.hexStringToByteArray(data);
		byte[] encryptedData = null;
		Cipher cipher;

		try{
			// getPublicKey returns null instead of throwing when the alias is missing; cipher.init
			// then fails and the catch below turns that into a null result.
			PublicKey publicKey = getPublicKey(alias);
			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);

			encryptedData = cipher.doFinal(dataToEncrypt);

			OtaLogger.log(Log.WARN, TAG,
					"encryptData() Encryted Data: " + TypeConverter.byteArrayToHexString(encryptedData));

		}
		catch (Exception e){
			// Catching every Exception means no failure reaches the caller; only the null return
			// and this log line show it.
			OtaLogger.log(Log.WARN, TAG,
					"encryptData() Exception: " + e.getLocalizedMessage());
		}

		return encryptedData;
	}

	/**
	 * Creates an RSA pair inside AndroidKeyStore under alias id, with a self-signed certificate
	 * whose subject is CN=id, OU=the app package, serial number 1, valid from now until ten years
	 * ahead. The keystore persists the pair under the alias, so the KeyPair returned by
	 * generateKeyPair is not kept; later lookups reach it by alias.
	 */
	public void generateRSAKeyPair(final Context context, final String id)
			throws KeyStoreException {

		int sdkVersion = Build.VERSION.SDK_INT;
		KeyPairGenerator generator;

		try {

			generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
			Calendar start = Calendar.getInstance();
			Calendar end = Calendar.getInstance();
			end.add(Calendar.YEAR, 10);

			// id and the package name are inserted as they are, so id must not contain characters
			// with meaning in an X.500 name such as commas or equals signs, or the subject gains
			// extra attributes or X500Principal throws IllegalArgumentException.
			String subject = String.format("CN=%s, OU=%s", id, context.getPackageName());

			KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder(context)
					.setAlias(id)
					.setSubject(new X500Principal(subject))
					.setSerialNumber(BigInteger.ONE)
					.setStartDate(start.getTime())
					.setEndDate(end.getTime());

			generator.initialize(builder.build());
			generator.generateKeyPair();

			OtaLogger.log(Log.INFO, TAG, "createRSAKeyPair() KeyPair generated");

		} catch (NoSuchAlgorithmException e) {
			// Algorithm, provider and parameter errors are only logged and the method returns
			// normally, so isRSAKeyPairGenerated is the way to check whether a pair now exists.
			OtaLogger.log(Log.WARN, TAG, "createRSAKeyPair() NoSuchAlgorithmException: " + e.getLocalizedMessage());
		} catch (NoSuchProviderException e) {
			OtaLogger.log(Log.WARN, TAG, "createRSAKeyPair() NoSuchProviderException: " + e.getLocalizedMessage());
		} catch (InvalidAlgorithmParameterException e) {
			OtaLogger.log(Log.WARN, TAG, "createRSAKeyPair() InvalidAlgorithmParameterException: "
					+ e.getLocalizedMessage());
		}
	}

	/**
	 * Returns the private key of the alias's PrivateKeyEntry, or null when the alias is absent,
	 * holds another entry type, or loading fails.
	 */
	public PrivateKey getPrivateKey(final String alias) {

		PrivateKey privateKey = null;

		try {

			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			// AndroidKeyStore must be loaded before any lookup; it takes no stream or password
			// because its entries live in the system keystore.
			keyStore.load(null);

			// Entries here have no per-entry password, hence the null protection parameter; a
			// missing alias yields null, which fails the instanceof check below.
			KeyStore.Entry entry = keyStore.getEntry(alias, null);

			if (!(entry instanceof KeyStore.PrivateKeyEntry)) {

				OtaLogger.log(Log.WARN, TAG, "getPrivateKey() Not an instance of a PrivateKeyEntry");
				return null;
			}

			privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();

		} catch (NoSuchAlgorithmException e) {

			OtaLogger.log(Log.WARN, TAG, "getPrivateKey() NoSuchAlgorithmException: "
					+ e.getLocalizedMessage());

		} catch (KeyStoreException e) {

			OtaLogger.log(Log.WARN, TAG, "getPrivateKey() KeyStoreException: " + e.getLocalizedMessage());

		} catch (CertificateException e) {

			OtaLogger.log(Log.WARN, TAG, "getPrivateKey() CertificateException: " + e.getLocalizedMessage());

		} catch (IOException e) {

			OtaLogger.log(Log.WARN, TAG, "getPrivateKey() IOException: " + e.getLocalizedMessage());

		} catch (UnrecoverableEntryException e) {

			OtaLogger.log(Log.WARN, TAG, "getPrivateKey() UnrecoverableEntryException: "
					+ e.getLocalizedMessage());
		}

		return privateKey;
	}

	/**
	 * Returns the public key from the certificate of the alias's PrivateKeyEntry, or null on
	 * failure. The type check below only logs; when the alias has no entry the cast gives null and
	 * getCertificate throws NullPointerException, which the last catch turns into a null result.
	 */
	public PublicKey getPublicKey(final String alias) {

		PublicKey publicKey = null;

		try {

			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

			if (null == keyStore) {
				throw new KeyStoreException("Key store not yet generated...");
			}

			keyStore.load(null);
			KeyStore.Entry entry = keyStore.getEntry(alias, null);

			if (!(entry instanceof KeyStore.PrivateKeyEntry)) {

				OtaLogger.log(Log.WARN, TAG, "getPublicKey() Not an instance of a PrivateKeyEntry");
			}

			publicKey = ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey();

		} catch (NoSuchAlgorithmException e) {

			OtaLogger.log(Log.WARN, TAG, "getPublicKey() NoSuchAlgorithmException: " + e.getLocalizedMessage());

		} catch (KeyStoreException e) {

			OtaLogger.log(Log.WARN, TAG, "getPublicKey() KeyStoreException: " + e.getLocalizedMessage());

		} catch (CertificateException e) {

			OtaLogger.log(Log.WARN, TAG, "getPublicKey() CertificateException: " + e.getLocalizedMessage());

		} catch (IOException e) {

			OtaLogger.log(Log.WARN, TAG, "getPublicKey() IOException: " + e.getLocalizedMessage());

		} catch (UnrecoverableEntryException e) {

			OtaLogger.log(Log.WARN, TAG, "getPublicKey() UnrecoverableEntryException: "
					+ e.getLocalizedMessage());

		} catch (NullPointerException e) {

			OtaLogger.log(Log.WARN, TAG, "getPublicKey() NullPointerException: "
					+ e.getLocalizedMessage());
		}

		return publicKey;
	}

	/**
	 * Scans every alias and reports whether one equals alias ignoring case, so "ABC" matches a
	 * stored "abc". A null alias never matches, since equalsIgnoreCase(null) is false. Loading
	 * errors are logged and leave the result false, which reads the same as a missing pair.
	 */
	public boolean isRSAKeyPairGenerated(final String alias) {

		boolean hasKey = false;

		try {

			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);

			Enumeration<String> aliases = keyStore.aliases();

			while (aliases.hasMoreElements()) {
				String temp = aliases.nextElement();

				if ((temp != null)
						&& temp.equalsIgnoreCase(alias)) {

					hasKey = true;
					break;
				}
			}

			if (!hasKey) {

				OtaLogger.log(Log.WARN, TAG, "isRSAKeyPairGenerated() KeyPair not yet generated");
			}

		} catch (KeyStoreException e) {

			OtaLogger.log(Log.WARN, TAG,
					"isRSAKeyPairGenerated() KeyStoreException: " + e.getLocalizedMessage());

		} catch (NoSuchAlgorithmException e) {

			OtaLogger.log(Log.WARN, TAG,
					"isRSAKeyPairGenerated() NoSuchAlgorithmException: " + e.getLocalizedMessage());

		} catch (CertificateException e) {

			OtaLogger.log(Log.WARN, TAG,
					"isRSAKeyPairGenerated() CertificateException: " + e.getLocalizedMessage());

		} catch (IOException e) {

			OtaLogger.log(Log.WARN, TAG, "isRSAKeyPairGenerated() IOException: " + e.getLocalizedMessage());
		}

		return hasKey;
	}

	/**
	 * Signs with SHA1withRSA using the private key under alias and returns the raw signature,
	 * whose length equals the modulus length, e.g. 256 bytes for a 2048-bit key. Returns null when
	 * the alias holds no private key or a listed exception occurs. The signed bytes come from
	 * String.getBytes with the platform default charset, so a verifier must encode the same text
	 * the same way.
	 */
	public byte[] signData(final String alias, final String data) {

		OtaLogger.log(Log.DEBUG, TAG, "signData() Signing data given");

		try {

			byte[] bytes = data.getBytes();

			// loads the private key
			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);

			KeyStore.Entry entry = keyStore.getEntry(alias, null);

			if (!(entry instanceof KeyStore.PrivateKeyEntry)) {

				OtaLogger.log(Log.WARN, TAG, "signData() Not an instance of a PrivateKeyEntry");
				return null;
			}

			Signature s = Signature.getInstance("SHA1WithRSA"); // (SHA1 with RSA cipher)

			// sign with the private key
			s.initSign(((KeyStore.PrivateKeyEntry) entry).getPrivateKey());
			// load the signature with the byte array

			s.update(bytes);

			return s.sign();

		} catch (NoSuchAlgorithmException e) {

			OtaLogger.log(Log.WARN, TAG, "signData() NoSuchAlgorithmException: " + e.getLocalizedMessage());

		} catch (KeyStoreException e) {

			OtaLogger.log(Log.WARN, TAG, "signData() KeyStoreException: " + e.getLocalizedMessage());

		} catch (CertificateException e) {

			OtaLogger.log(Log.WARN, TAG, "signData() CertificateException: " + e.getLocalizedMessage());

		} catch (IOException e) {

			OtaLogger.log(Log.WARN, TAG, "signData() IOException: " + e.getLocalizedMessage());

		} catch (UnrecoverableEntryException e) {

			OtaLogger.log(Log.WARN, TAG, "signData() UnrecoverableEntryException: "
					+ e.getLocalizedMessage());

		} catch (InvalidKeyException e) {

			OtaLogger.log(Log.WARN, TAG, "signData() InvalidKeyException: " + e.getLocalizedMessage());

		} catch (SignatureException e) {

			OtaLogger.log(Log.WARN, TAG, "signData() SignatureException: " + e.getLocalizedMessage());
		}

		return null;
	}

	/**
	 * Checks a SHA1withRSA signature, given as a string passed through
	 * TypeConverter.hexStringToByteArray, over data with publicKey. Returns true only when verify
	 * succeeds; a null data array is raised as an IOException so it goes through the same catch,
	 * and every caught failure returns false, the same as a signature that does not match.
	 */
	public boolean verifySignature(final PublicKey publicKey, final byte[] data, final String signature) {

		OtaLogger.log(Log.DEBUG, TAG,
				"verifySignature() Verify signature " + TypeConverter.byteArrayToHexString(data));

		try {

			if (null == data) {
				throw new IOException("Input String data is null");
			}

			byte[] signatureBytes = TypeConverter.hexStringToByteArray(signature);

			Signature verifySignature = Signature.getInstance("SHA1WithRSA"); // (SHA1 with RSA cipher)
			// verify with the public key
			verifySignature.initVerify(publicKey);
			// load the signature with the byte array containing the information
			verifySignature.update(data);

			return verifySignature.verify(signatureBytes);

		} catch (NoSuchAlgorithmException e) {

			OtaLogger.log(Log.WARN, TAG, "verifySignature() NoSuchAlgorithmException: "
					+ e.getLocalizedMessage());

		} catch (InvalidKeyException e) {

			OtaLogger.log(Log.WARN, TAG, "verifySignature() InvalidKeyException: " + e.getLocalizedMessage());

		} catch (SignatureException e) {

			OtaLogger.log(Log.WARN, TAG, "verifySignature() SignatureException: " + e.getLocalizedMessage());

		} catch (IOException e) {

			OtaLogger.log(Log.WARN, TAG, "verifySignature() IOException: " + e.getLocalizedMessage());
		}

		return false;
	}
}
