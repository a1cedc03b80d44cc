/*
 * Keeps the SDK's identifiers, tokens and settings in one private SharedPreferences file and
 * manages the device's RSA key pair through an OtaKeyStore under a fixed alias. Construction
 * creates the key store wrapper and fills in missing app and SDK instance ids and, given a
 * context, the device id, so the getters return stored values from then on. initSecurity starts a
 * background task that creates the key pair when it is absent; on success the task hands the
 * public key, as hex of modulus then exponent, to its own listener and to any listener parked
 * earlier by getDevicePublicKey. The remaining getters and setters read or write single preference
 * keys, and apply() makes each write visible in memory at once.
 */
package com.callebex.sdk.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.callebex.sdk.core.converter.TypeConverter;
import com.callebex.sdk.core.tool.HashingTool;
import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.security.listener.SecurityListener;
import com.callebex.sdk.service.KeycoreService;

import java.security.KeyStoreException;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPublicKey;
import java.util.UUID;

public final class OtaSecurityManager {

	/**
	 * Creates the key pair off the main thread; onPostExecute then runs on the main thread, reads
	 * the new key back from the keystore and calls the listeners there.
	 */
	public final class KeyPairGeneratorTask extends AsyncTask<Void, Void, Boolean> {

		Context context;

		SecurityListener securityListener;

		public KeyPairGeneratorTask(Context context, SecurityListener securityListener) {

			super();
			this.context = context;
			this.securityListener = securityListener;
		}

		/**
		 * Returns false only when generateRSAKeyPair throws KeyStoreException; errors that method
		 * logs itself still return true.
		 */
		@Override
		public Boolean doInBackground(Void... params) {

			try {

				mOtaKeyStore.generateRSAKeyPair(context, KEYPAIR_ALIAS);

			} catch (KeyStoreException e) {

				OtaLogger.log(Log.WARN, TAG, e.getLocalizedMessage());
				return false;
			}

			return true;
		}

		@Override
		public void onPostExecute(Boolean result) {

			super.onPostExecute(result);

			// Listeners are told only on success; the task's own listener is called without a
			// check, so it must be non-null, while the parked listener is checked first.
			if (result) {

				String deviceKey = TypeConverter.byteArrayToHexString(getUserPublicKeyByteArray());

				securityListener.onKeyStoreInitialized(deviceKey);

				if (null != mSecurityListener) {
					mSecurityListener.onKeyStoreInitialized(deviceKey);
				}
			}
		}
	}

	private static final String TAG = "SecurityManager";

	/**
	 * Name of the private preferences file; every instance reads and writes the keys below in it.
	 */
	private static final String PREFS_CARDLET = "HCECardlet";

	private static final String DATA_AUTHENTICATED = "AUTHENTICATED";
	private static final String DATA_API_KEY = "API_KEY";
	private static final String DATA_DEVICE_ID = "DEVICE_UUID";
	private static final String DATA_CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
	private static final String DATA_READ_TIMEOUT = "READ_TIMEOUT";
	private static final String DATA_GPS_ENABLED = "GPS_ENABLED";
	private static final String DATA_APP_ID = "APP_UUID";
	private static final String DATA_SDK_INSTANCE_ID = "SDK_INSTANCE_UUID";
	private static final String DATA_NFC_ENABLED = "NFC_ENABLED";
	private static final String DATA_TOKEN_DEVICE = "TOKEN_DEVICE";
	private static final String DATA_TOKEN_API = "TOKEN_API";
	private static final String DATA_SENT_TOKEN_TO_SERVER = "sentTokenToServer";
	private static final String DATA_SERVER_PUBLIC_KEY_EXPONENT = "ServerPublicKeyExponent";
	private static final String DATA_SERVER_PUBLIC_KEY_MODULUS = "ServerPublicKeyModulus";

	/**
	 * Alias of the device key pair in AndroidKeyStore; every key operation in this class uses it.
	 */
	private static final String KEYPAIR_ALIAS = "SeKoRKeyPair";
	/**
	 * Default for absent string keys and the marker the init methods treat as no value stored, so
	 * a stored value equal to it also triggers a new id.
	 */
	private static final String DEFAULT_EMPTY = "00000000000000000000000000000000";

	/**
	 * Preferences holding the SDK's identifiers, tokens and settings
	 */
	private SharedPreferences dataCardlet;

	/**
	 * Set in initSecurityParameters by both constructors, so it is non-null for any method called
	 * after construction.
	 */
	private OtaKeyStore mOtaKeyStore;

	/**
	 * Listener parked by getDevicePublicKey while no key exists and called by KeyPairGeneratorTask
	 * after generation; each parking call replaces the previous one.
	 */
	private SecurityListener mSecurityListener;

	/**
	 * Builds the device public key as unsigned modulus bytes followed by the exponent bytes, or
	 * null when the alias has no key. BigInteger.toByteArray is two's complement, so a modulus
	 * with its top bit set gains a leading zero byte, which is dropped; the exponent is copied as
	 * toByteArray gives it. Example: a 2048-bit modulus gives 257 bytes, 256 are copied, and
	 * exponent 65537 adds 01 00 01, for 259 bytes.
	 */
	private byte[] getUserPublicKeyByteArray() {

		byte[] publicKey = null;
		RSAPublicKey keyPublic = (RSAPublicKey) mOtaKeyStore.getPublicKey(KEYPAIR_ALIAS);

		if (null != keyPublic) {

			byte[] modulus = keyPublic.getModulus().toByteArray();
			int modulusLength = (modulus[0] == 0) ? modulus.length - 1 : modulus.length;
			byte[] bytes = new byte[keyPublic.getPublicExponent().toByteArray().length + modulusLength];

			if (modulus[0] == 0) {
				System.arraycopy(modulus, 1, bytes, 0, modulusLength);
			} else {
				System.arraycopy(modulus, 0, bytes, 0, modulusLength);
			}

			System.arraycopy(keyPublic.getPublicExponent().toByteArray(), 0, bytes, modulusLength,
					keyPublic.getPublicExponent().toByteArray().length);

			publicKey = bytes;
		}
		return publicKey;
	}

	/**
	 * Returns the exponent in two's-complement form without stripping, e.g. three bytes for 65537.
	 */
	private byte[] getUserPublicKeyExponent() {

		RSAPublicKey keyPublic = (RSAPublicKey) mOtaKeyStore.getPublicKey(KEYPAIR_ALIAS);

		if (null != keyPublic) {
			return keyPublic.getPublicExponent().toByteArray();
		}

		return null;
	}

	/**
	 * Same modulus handling as getUserPublicKeyByteArray without the exponent; RSAKey is enough as
	 * the declared type because only getModulus is used.
	 */
	private byte[] getUserPublicKeyModulus() {

		RSAKey keyPublic = (RSAPublicKey) mOtaKeyStore.getPublicKey(KEYPAIR_ALIAS);
		byte[] bytes = null;

		if (null != keyPublic) {

			byte[] modulus = keyPublic.getModulus().toByteArray();
			int modulusLength = (modulus[0] == 0) ? modulus.length - 1 : modulus.length;
			bytes = new byte[modulusLength];

			if (modulus[0] == 0) {
				System.arraycopy(modulus, 1, bytes, 0, modulusLength);
			} else {
				System.arraycopy(modulus, 0, bytes, 0, modulusLength);
			}
			return bytes;
		}
		return null;
	}

	private void initAppId() {

		/**
		 * A new UUID is generated and stored when none is stored yet
		 */
		if (dataCardlet.getString(DATA_APP_ID, DEFAULT_EMPTY).equals(DEFAULT_EMPTY)) {

			UUID deviceUuid = UUID.randomUUID();
			// The 36-character UUID text loses its four hyphens, leaving 32 hex digits.
			String uuid = deviceUuid.toString().replaceAll("-", "");
			SharedPreferences.Editor editor = dataCardlet.edit();
			editor.putString(DATA_APP_ID, uuid);
			editor.apply();
		}
	}

	/**
	 * Unlike the other ids, the device id is HashingTool.toMd5 of a fresh UUID. A null context
	 * returns early and leaves the key unset, so getDeviceId returns DEFAULT_EMPTY until a later
	 * construction with a context.
	 */
	private void initDeviceUuid(Context context) {

		if (context == null) {

			return;
		}

		/**
		 * A new UUID is generated and stored when none is stored yet
		 */
		if (dataCardlet.getString(DATA_DEVICE_ID, DEFAULT_EMPTY).equals(DEFAULT_EMPTY)) {

			UUID deviceUuid = UUID.randomUUID();
			String uuid = deviceUuid.toString().replaceAll("-", "");
			SharedPreferences.Editor editor = dataCardlet.edit();

			/**
			 * MD5 = 16 bytes = 32 char
			 * UUID = 128 bits = 32 char
			 */
			uuid = HashingTool.toMd5(uuid);

			editor.putString(DATA_DEVICE_ID, uuid);
			editor.apply();
		}
	}

	private void initSdkInstanceId() {

		/**
		 * A new UUID is generated and stored when none is stored yet
		 */
		if (dataCardlet.getString(DATA_SDK_INSTANCE_ID, DEFAULT_EMPTY).equals(DEFAULT_EMPTY)) {

			UUID deviceUuid = UUID.randomUUID();
			String uuid = deviceUuid.toString().replaceAll("-", "");
			SharedPreferences.Editor editor = dataCardlet.edit();
			editor.putString(DATA_SDK_INSTANCE_ID, uuid);
			editor.apply();
		}
	}

	/**
	 * Each id initializer writes only when its key is absent or holds DEFAULT_EMPTY, so building
	 * several managers keeps the same ids.
	 */
	private void initSecurityParameters(Context context) {

		mOtaKeyStore = new OtaKeyStore();

		initAppId();
		initDeviceUuid(context);
		initSdkInstanceId();
	}

	public OtaSecurityManager(Context context) {

		dataCardlet = context.getSharedPreferences(PREFS_CARDLET, Context.MODE_PRIVATE);

		initSecurityParameters(context);
	}

	/**
	 * Takes its context from KeycoreService.getContext(), which must return a context before this
	 * constructor runs.
	 */
	public OtaSecurityManager() {

		dataCardlet = KeycoreService.getContext().getSharedPreferences(PREFS_CARDLET, Context.MODE_PRIVATE);

		initSecurityParameters(KeycoreService.getContext());
	}

	/**
	 * Both halves go through one editor and one apply, so readers never see a new modulus with an
	 * old exponent.
	 */
	private void writeServerPublicKey(String mod, String exp) {

		SharedPreferences.Editor editor = dataCardlet.edit();
		editor.putString(DATA_SERVER_PUBLIC_KEY_EXPONENT, exp);
		editor.putString(DATA_SERVER_PUBLIC_KEY_MODULUS, mod);
		editor.apply();
	}

	/**
	 * Builds "appId;sdkInstanceId" and Base64-encodes it without line breaks. With two
	 * 32-character ids the text is 65 bytes, giving 4 * ceil(65 / 3) = 88 Base64 characters.
	 */
	public String getAccessDeviceToken() {

		String str = dataCardlet.getString(DATA_APP_ID, DEFAULT_EMPTY) + ";"
				+ dataCardlet.getString(DATA_SDK_INSTANCE_ID, DEFAULT_EMPTY);

		return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
	}

	/**
	 * With refreshToken true, the authenticated flag, SDK instance id and app id change in one
	 * apply before the token is built; apply updates the in-memory values at once, so the returned
	 * token already carries the new ids. The device id stays as it is.
	 */
	public String getAccessDeviceToken(boolean refreshToken) {

		if (refreshToken) {

			SharedPreferences.Editor editor = dataCardlet.edit();

			/**
			 * User is no longer authenticated
			 */
			editor.putBoolean(DATA_AUTHENTICATED, false);

			/**
			 * Need to refresh token
			 */
			UUID deviceUuid = UUID.randomUUID();
			String uuid = deviceUuid.toString().replaceAll("-", "");
			editor.putString(DATA_SDK_INSTANCE_ID, uuid);

			/**
			 * Change app Uuid, too
			 */
			deviceUuid = UUID.randomUUID();
			uuid = deviceUuid.toString().replaceAll("-", "");
			editor.putString(DATA_APP_ID, uuid);

			editor.apply();
		}

		return getAccessDeviceToken();
	}

	public String getAppId() {

		return dataCardlet.getString(DATA_APP_ID, DEFAULT_EMPTY);
	}

	/**
	 * Returns defValue until setConnectTimeout has stored a value; the unit is whatever the caller
	 * stored.
	 */
	public long getConnectTimeout(long defValue) {

		return dataCardlet.getLong(DATA_CONNECT_TIMEOUT, defValue);
	}

	public String getDeviceId() {

		return dataCardlet.getString(DATA_DEVICE_ID, DEFAULT_EMPTY);
	}

	/**
	 * Answers at once when the key exists; otherwise parks the listener for KeyPairGeneratorTask.
	 * A null listener is ignored when the key exists and, when it does not, clears any listener
	 * parked before.
	 */
	public void getDevicePublicKey(SecurityListener securityListener) {

		byte[] publicKey = getUserPublicKeyByteArray();

		/**
		 * Wait for keystore to initialize before returning device's public key
		 */
		if (null == publicKey) {

			mSecurityListener = securityListener;
		} else if (null != securityListener) {

			securityListener.onKeyStoreInitialized(TypeConverter.byteArrayToHexString(publicKey));
		}
	}

	public String getDevicePublicKeyExponent() {

		byte[] exponent = getUserPublicKeyExponent();
		return TypeConverter.byteArrayToHexString(exponent);
	}

	public String getDevicePublicKeyModulus() {

		byte[] modulus = getUserPublicKeyModulus();
		return TypeConverter.byteArrayToHexString(modulus);
	}

	public String getDeviceToken() {

		return dataCardlet.getString(DATA_TOKEN_DEVICE, DEFAULT_EMPTY);
	}

	public boolean getPhoneGpsPosition() {

		return dataCardlet.getBoolean(DATA_GPS_ENABLED, false);
	}

	public long getReadTimeout(long defValue) {

		return dataCardlet.getLong(DATA_READ_TIMEOUT, defValue);
	}

	public String getSdkInstanceId() {

		return dataCardlet.getString(DATA_SDK_INSTANCE_ID, DEFAULT_EMPTY);
	}

	public String getTokenApi() {

		return dataCardlet.getString(DATA_TOKEN_API, DEFAULT_EMPTY);
	}

	/**
	 * Requires a non-null context and, as AsyncTask.execute does, a call from the main thread.
	 * When a pair already exists under the alias, matched ignoring case, no task starts and the
	 * listener is not called, so callers get the key through getDevicePublicKey.
	 */
	public void initSecurity(Context context, SecurityListener securityListener) {

		if (context == null) {
			throw new NullPointerException("Context can not be null");
		}

		if (!mOtaKeyStore.isRSAKeyPairGenerated(KEYPAIR_ALIAS)) {

			new KeyPairGeneratorTask(context, securityListener).execute();
		}
	}

	/**
	 * False until setAuthenticated(true) runs; getAccessDeviceToken(true) resets it to false.
	 */
	public boolean isAuthenticated() {

		return dataCardlet.getBoolean(DATA_AUTHENTICATED, false);
	}

	public boolean isNfcEnabled() {

		return dataCardlet.getBoolean(DATA_NFC_ENABLED, false);
	}

	/**
	 * Overrides the stored app Uuid and SDK instance id with the given non-empty values
	 *
	 * @param appId app Uuid to store, ignored when null or empty
	 * @param sdkInstanceId SDK instance id to store, ignored when null or empty
	 */
	public void setAccessDeviceTokenDebug(String appId, String sdkInstanceId) {

		SharedPreferences.Editor editor = dataCardlet.edit();

		if (appId != null && !appId.equalsIgnoreCase("")) {

			editor.putString(DATA_APP_ID, appId);
		}

		if (sdkInstanceId != null && !sdkInstanceId.equalsIgnoreCase("")) {

			editor.putString(DATA_SDK_INSTANCE_ID, sdkInstanceId);
		}

		editor.apply();
	}

	public void setAuthenticated(boolean authenticated) {

		SharedPreferences.Editor editor = dataCardlet.edit();
		editor.putBoolean(DATA_AUTHENTICATED, authenticated);
		editor.apply();
	}

	public void setConnectTimeout(long timeout) {

		SharedPreferences.Editor editor = dataCardlet.edit();
		editor.putLong(DATA_CONNECT_TIMEOUT, timeout);
		editor.apply();
	}

	public void setDeviceToken(String deviceToken) {

		SharedPreferences.Editor editor = dataCardlet.edit();
		editor.putString(DATA_TOKEN_DEVICE, deviceToken);
		editor.apply();
	}

	public void setNfcEnabled(boolean nfcEnabled) {

		SharedPreferences.Editor editor = dataCardlet.edit();
		editor.putBoolean(DATA_NFC_ENABLED, nfcEnabled);
		editor.apply();
	}

	public void setPhoneGpsPosition(boolean gpsEnabled) {

		SharedPreferences.Editor editor = dataCardlet.edit();
		editor.putBoolean(DATA_GPS_ENABLED, gpsEnabled);
		editor.apply();
	}

	public void setReadTimeout(long timeout) {

		SharedPreferences.Editor editor = dataCardlet.edit();
		editor.putLong(DATA_READ_TIMEOUT, timeout);
		editor.apply();
	}

	/**
	 * Save Server's Public key
	 *
	 * @param data hex string of the modulus (first 256 chars) followed by the exponent
	 */
	public void saveServerPublicKey(String data) {
		// 256 hex characters are 128 bytes, a 1024-bit modulus; the rest, e.g. "010001", is the
		// exponent. Input shorter than 256 characters makes substring throw
		// StringIndexOutOfBoundsException before anything is stored.
		String modulus = data.substring(0, 256);
		String exponent = data.substring(256);

		writeServerPublicKey(modulus, exponent);
	}

	public void setTokenApi(String apiKey) {

		SharedPreferences.Editor editor = dataCardlet.edit();
		editor.putString(DATA_TOKEN_API, apiKey);
		editor.apply();
	}

}
