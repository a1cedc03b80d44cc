/*
 * OkHttp interceptor that signs outgoing requests with HMAC-SHA512 and adds the API key,
 * signature, signature type and two version headers. Credentials and client version sit in mutable
 * fields, set through setCredentials and setClientSdkVersion and read on each intercept. The same
 * three fields are written to and read from an Android Parcel in matching order.
 */
package com.solraria.kaas.core.repository.net;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class SignatureInterceptor implements Parcelable, Interceptor {

    private String apiKey;
    private String secret;
    @NonNull
    private String clientSdkVersion;

    /**
     * Builds apiKey, method, host, path and body joined with '+' and signs it, keyed by the UTF-8
     * secret. Example: key k, GET, host h, path /mobilevkapi/1/virtualkeys and an empty body give
     * the message "k+GET+h+/1/virtualkeys+".
     */
    private static String sign(String apiKey, String secret, String requestMethod, String host, String path, String body) {
        String result;
        /* API-Key + HTTP Request Method + Host + Path + Body */
        try {
            byte[] secretKeyBytes = secret.getBytes("UTF-8");
            Mac sha512 = Mac.getInstance("HmacSHA512");
            Key secretKey = new SecretKeySpec(secretKeyBytes, "HmacSHA512");
            sha512.init(secretKey);

            // The signed path omits these prefixes
            if (path.contains("/mobilevkapi")) {
                path = path.replace("/mobilevkapi", "");
            }

            // Runs after the first strip, and replace removes every occurrence, so
            // /1/syncgateway/ecumessages/mobile becomes /ecumessages/mobile.
            if (path.contains("/1/syncgateway")) {
                path = path.replace("/1/syncgateway", "");
            }

            String mn = String.format("%s+%s+%s+%s+%s", apiKey, requestMethod, host, path, body);

            byte[] bytes = sha512.doFinal(mn.getBytes("UTF-8"));
            result = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException | InvalidKeyException
                | NoSuchAlgorithmException e) {
            // On any of these failures the error is logged and null is returned.
            Plop.e(e);
            result = null;
        }

        return result;
    }

    public SignatureInterceptor() {
        this.clientSdkVersion = "UNDEFINED";
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();

        // Without a non-empty key and secret, the request goes out unchanged and carries none of
        // the five headers.
        if (apiKey == null || secret == null || apiKey.isEmpty() || secret.isEmpty()) {
            return chain.proceed(builder.build());
        }

        builder.addHeader(RestApi.HEADER_AUTH_API, apiKey);

        // The body is copied into a separate Buffer and decoded as UTF-8, so the signature covers
        // the body text; a request without a body signs the empty string.
        String body = (original.body() != null)
                ? getBodyFromBuffer(original)
                : "";

        String signature = sign(
                apiKey,
                secret,
                original.method(),
                original.url().host(),
                original.url().encodedPath(),
                body
        );
        builder.addHeader(RestApi.HEADER_AUTH_SIGNATURE, signature.replace("\n", ""));
        builder.addHeader(RestApi.HEADER_SIGNATURE_TYPE, "HMAC_SHA512");
        // The core version is fixed here; the client version stays UNDEFINED until
        // setClientSdkVersion runs.
        builder.addHeader(RestApi.HEADER_KAAS_CORE_SDK_VERSION, "1.3.5");
        builder.addHeader(RestApi.HEADER_CLIENT_SDK_VERSION, clientSdkVersion);

        Request request = builder.build();

        return chain.proceed(request);
    }

    /**
     * Takes effect on the next intercepted request; a null or empty value turns signing off.
     */
    public final void setCredentials(String api, String secret) {
        this.apiKey = api;
        this.secret = secret;
    }

    public final void setClientSdkVersion(@NonNull String clientSdkVersion) {
        this.clientSdkVersion = clientSdkVersion;
    }

    private String getBodyFromBuffer(Request request) throws IOException {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apiKey);
        dest.writeString(this.secret);
        dest.writeString(this.clientSdkVersion);
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing one order without the other
     * swaps the fields.
     */
    public SignatureInterceptor(Parcel in) {
        this.apiKey = in.readString();
        this.secret = in.readString();
        this.clientSdkVersion = in.readString();
    }

    public static final Creator<SignatureInterceptor> CREATOR = new Creator<SignatureInterceptor>() {
        @Override
        public SignatureInterceptor createFromParcel(Parcel source) {
            return new SignatureInterceptor(source);
        }

        @Override
        public SignatureInterceptor[] newArray(int size) {
            return new SignatureInterceptor[size];
        }
    };
}
