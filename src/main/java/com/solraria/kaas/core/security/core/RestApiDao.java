package com.solraria.kaas.core.security.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Used to handle interaction with RestApi
 */
public final class RestApiDao implements RtcSyncRepository {

	/**
	 * RestApi http source
	 */
	private RestApi restApi;

	/**
	 * Constructor
	 *
	 * @param restApi Api inject
	 */
	public RestApiDao(RestApi restApi) {
		this.restApi = restApi;
	}

	/**
	 * Constructor without RestApi
	 */
	public RestApiDao() {}

	/**
	 * Makes a SyncRequest
	 *
	 * @param jsonRequest request
	 * @return RtcSyncPrivate single
	 */
	@Override
	public Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest jsonRequest) {
		return restApi.getRtcSync(jsonRequest);
	}

	// RtcSyncRepository is Parcelable: only the RestApi is flattened, as in RtcSyncDataRepository.
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(restApi, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * preference use to get KEYCORE_SECRETKEY
	 */
	public static String getSecretKey(Context context) {
		try {
			// "UNAUTHORIZED" is returned both when the key is absent and when the encrypted store
			// can't be opened. Callers see the two cases the same way.
			return getPreferences(context).getString("KEYCORE_SECRETKEY", "UNAUTHORIZED");
		} catch (GeneralSecurityException | IOException ex) {
			return "UNAUTHORIZED";
		}
	}

	/**
	 * preferenceUse to get KEYCORE_SESSION_OPEN if session is open.
	 *
	 * @return {@link Boolean} true is the session is open. false else.
	 */
	public static Boolean isSessionOpen(Context context) {
		try {
			// A store that can't be opened reads as a closed session.
			return getPreferences(context).getBoolean("KEYCORE_SESSION_OPEN", false);
		} catch (GeneralSecurityException | IOException ex) {
			return false;
		}
	}

	/**
	 * preference use to set KEYCORE_URL
	 */
	public static void setUrl(Context context, final String url) {
		try {
			Plop.e("BaseUlr set to :" + url);
			// apply() updates memory at once and writes to disk in the background. A later disk
			// failure is not reported here.
			getPreferences(context).edit().putString("KEYCORE_URL", url).apply();
		} catch (GeneralSecurityException | IOException ex) {
			Plop.e(ex, "RestApiDao failed to setUrl to " + url);
		}
	}

	/**
	 * preference use to get KEYCORE_URL
	 */
	public static String getUrl(Context context) {
		try {
			return getPreferences(context).getString("KEYCORE_URL", "UNAUTHORIZED");
		} catch (GeneralSecurityException | IOException ex) {
			return "UNAUTHORIZED";
		}
	}

	/**
	 * Get the encrypted shared preference instance.
	 *
	 * @throws GeneralSecurityException if error(s) occur during creation of the Master Key
	 * @throws IOException              for I/O issues
	 */
	private static SharedPreferences getPreferences(Context context) throws GeneralSecurityException, IOException {
		// Every call rebuilds the master key and reopens the "RestApiUtils" file. All helpers
		// share that file, so renaming it or changing either scheme leaves earlier values
		// unreadable.
		MasterKey masterKey = new MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
				.setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
		// The deterministic SIV scheme on names lets a key name be found again. Values use GCM.
		return EncryptedSharedPreferences.create(context, "RestApiUtils", masterKey,
				EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
				EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
		);
	}

	/**
	 * preference use to get KEYCORE_APIKEY
	 */
	public static String getApiKey(Context context) {
		try {
			return getPreferences(context).getString("KEYCORE_APIKEY", "UNAUTHORIZED");
		} catch (GeneralSecurityException | IOException ex) {
			return "UNAUTHORIZED";
		}
	}

	/**
	 * preference use to set KEYCORE_APIKEY
	 */
	public static void setApiKey(Context context, String apiKey) {
		try {
			getPreferences(context).edit().putString("KEYCORE_APIKEY", apiKey).apply();
		} catch (GeneralSecurityException | IOException ex) {
			Plop.e(ex, "RestApiDao failed to setApiKey");
		}
	}

	/**
	 * preference use to set KEYCORE_SESSION_OPEN
	 *
	 * @param connected is the value of KEYCORE_SESSION_OPEN to set.
	 */
	public static void setSessionOpen(Context context, Boolean connected) {
		try {
			// false never stores false directly. It goes through flushKeyCoreParameters, which
			// also drops the API key, URL and secret key. A null argument throws
			// NullPointerException on unboxing, which is not among the caught exceptions.
			if (!connected)
				flushKeyCoreParameters(context);
			else
				getPreferences(context).edit().putBoolean("KEYCORE_SESSION_OPEN", connected).apply();
		} catch (GeneralSecurityException | IOException ex) {
			Plop.e(ex, "RestApiDao failed to setKeyCoreSessionConnected to " + connected);
		}
	}

	/**
	 * Removes the KeyCore parameters and marks the session as closed
	 */
	public static void flushKeyCoreParameters(Context context) {
		try {
			// One editor holds all removals and the false flag, so they are applied together.
			getPreferences(context).edit().remove("KEYCORE_APIKEY").remove("KEYCORE_URL").remove("KEYCORE_SECRETKEY").putBoolean("KEYCORE_SESSION_OPEN", false).apply();
		} catch (GeneralSecurityException | IOException ex) {
			Plop.e(ex, "RestApiDao failed to flushKeyCoreParameters ");
		}
	}

	/**
	 * set secret key from keycore
	 */
	public static void setSecretKey(Context context, String secretKey) {
		try {
			getPreferences(context).edit().putString("KEYCORE_SECRETKEY", secretKey).apply();
		} catch (GeneralSecurityException | IOException ex) {
			Plop.e(ex, "RestApiDao failed to setSecretKey");
		}
	}
}
