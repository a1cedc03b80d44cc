/*
 * Builds and caches the Retrofit client that every SDK REST call goes through, and declares the
 * abstract operations a concrete API class must implement. The constructor reads the host app's
 * package, label, version code and version name once, and HeaderInterceptor later sends them as
 * headers and a User-Agent. getCalleBexApi lazily builds one OkHttp client and Gson converter;
 * configureNetworkTimeouts drops that client and rebuilds it. Each request is stamped with
 * descriptive headers, then signed with a hash over the instance id, a token, the method, the URL,
 * the body and a server-adjusted timestamp, then retried on I/O failure. Callbacks are posted to
 * the main looper.
 */
package com.callebex.sdk.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.callebex.sdk.api.dto.request.SdkKeyRequest;
import com.callebex.sdk.api.dto.request.SdkLogRequest;
import com.callebex.sdk.api.dto.request.SdkSendSynthesisRequest;
import com.callebex.sdk.api.dto.request.SdkSessionRequest;
import com.callebex.sdk.api.dto.request.SdkVehicleRequest;
import com.callebex.sdk.api.dto.response.SdkGetPrivateModeResponse;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.dto.rest.RestVehicle;
import com.callebex.sdk.api.serializer.DateTimeSerializer;
import com.callebex.sdk.api.serializer.ItemTypeAdapterFactory;
import com.callebex.sdk.api.serializer.RestKeySerializer;
import com.callebex.sdk.api.serializer.RestVehicleSerializer;
import com.callebex.sdk.core.tool.HashingTool;
import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.security.OtaSecurityManager;
import com.callebex.sdk.service.api.enumerator.Url;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

abstract class AbstractApi implements ApiConstant {
    private static final String TAG = "AbstractApi";
    /**
     * Milliseconds added to the local clock when building auth-timestamp; it is public and static,
     * so one value is shared by every instance and can be changed from outside this class.
     */
    public static long serverTimeOffset = 0;
    protected final Context context;
    private final String applicationPackage;
    private final String applicationName;
    private final String applicationCode;
    private final String applicationVersion;
    private Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .registerTypeAdapter(DateTime.class, new DateTimeSerializer())
            .registerTypeAdapter(new TypeToken<List<RestKey>>() {}.getType(), new RestKeySerializer())
            .registerTypeAdapter(new TypeToken<List<RestVehicle>>() {}.getType(), new RestVehicleSerializer())
            .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
            .create();
    /**
     * Forwards OkHttp's wire log to logcat only while OtaLogger reports debug mode, so release
     * builds print nothing from here.
     */
    private HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            if (OtaLogger.isInDebugMode()) {
                Log.d(TAG, message);
            }
        }
    });
    private OtaSecurityManager mOtaSecurityManager;
    private ApiServices mApiServices;
    private Url mUrl;
    private long readTimeout;
    private long connectTimeout;

    /**
     * The timeouts are only stored here; they take effect when getCalleBexApi first builds the
     * client.
     */
    public AbstractApi(Context context, Url url, long connectTimeout, long readTimeout) {
        mUrl = url;
        this.context = context;
        applicationPackage = context.getPackageName();
        applicationName = getAppLabel(context);
        applicationCode = getAppCode(context);
        applicationVersion = getAppVersion(context);
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    /**
     * Falls back to "0" if the package manager cannot find this app's own package.
     */
    private String getAppCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return Integer.toString(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    private String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        // Gives "Unknown" when the lookup fails; otherwise the label is cast to String.
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "Unknown");
    }

    private String getAppVersion(Context context) {
        String version;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "0.0";
        }
        return version;
    }

    /**
     * Keeps only code points from 0x20 to 0x7E and replaces each other one with a single '?', so
     * "Café" becomes "Caf?". A surrogate pair counts as one code point and becomes one '?'. If
     * every character is printable, the same string comes back without being copied.
     */
    public static String toHumanReadableAscii(String s) {
        int length = s.length();
        for (int i = 0; i < length; ) {
            int c = s.codePointAt(i);
            if (c > 0x1f && c < 0x7f) {
                i += Character.charCount(c);
                continue;
            }

            // copy the printable prefix, then replace every non-printable code point with '?'
            Buffer buffer = new Buffer();
            buffer.writeUtf8(s, 0, i);
            for (; i < length; i += Character.charCount(c)) {
                c = s.codePointAt(i);
                buffer.writeUtf8CodePoint(c > 0x1f && c < 0x7f ? c : '?');
            }
            return buffer.readUtf8();
        }

        return s;
    }

    /**
     * Drops the cached service and builds a new one straight away, so later calls use the new
     * values. Being synchronized, it cannot interleave with getCalleBexApi.
     */
    public synchronized void configureNetworkTimeouts(int connectTimeout, int readTimeout) {
        mApiServices = null;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        getCalleBexApi();
    }

    /**
     * Interceptors run in the order they are added. Headers are attached first, then the request
     * is signed and retried, and the HTTP logger runs last, so it sees every added header. Both
     * timeouts go through the security manager and are then applied in seconds.
     */
    public synchronized ApiServices getCalleBexApi() {
        if (mApiServices == null) {
            // init retrofit API
            OtaLogger.log(Log.DEBUG, TAG, "init OTA keys Private API on URL: " + mUrl.getUrl());
            OkHttpClient okHttpClient = new OkHttpClient
                    .Builder()
                    .connectTimeout(getOtaSecurityManager().getConnectTimeout(connectTimeout), TimeUnit.SECONDS)
                    .readTimeout(getOtaSecurityManager().getReadTimeout(readTimeout), TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LoggingInterceptor())
                    .addInterceptor(httpLoggingInterceptor)
                    .build();

            Retrofit retrofit = new Retrofit
                    .Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(mUrl.getUrl())
                    .client(okHttpClient)
                    .callbackExecutor(new MainThreadExecutor())
                    .build();
            mApiServices = retrofit.create(ApiServices.class);

        }
        return mApiServices;
    }

    /**
     * Lazily creates one security manager, which supplies the app id, tokens, instance id and
     * timeouts used by the client and interceptors.
     */
    public OtaSecurityManager getOtaSecurityManager() {
        if (mOtaSecurityManager == null) {
            mOtaSecurityManager = new OtaSecurityManager();
        }
        return mOtaSecurityManager;
    }

    /**
     * Each operation reports its outcome through a ResultCallback typed with the value the caller
     * gets back.
     */
    public abstract void enableKey(SdkKeyRequest enableKeyRequest,
                                   ResultCallback<RestKey> callback);

    public abstract void endKey(SdkKeyRequest endKeyRequest,
                                ResultCallback<RestKey> callback);

    public abstract void generateTokens(SdkKeyRequest generateTokensRequest,
                                        ResultCallback<RestKey> callback);

    public abstract void getPrivateModeStatus(SdkKeyRequest privateModeRequest,
                                              ResultCallback<SdkGetPrivateModeResponse> callback);

    public abstract void getVehicles(SdkVehicleRequest vehicleRequest,
                                     ResultCallback<Pair<List<RestVehicle>, List<Long>>> callback);

    public abstract void updateKey(SdkKeyRequest updateKeyRequest,
                                   ResultCallback<RestKey> callback);

    public abstract void openSession(SdkSessionRequest sessionRequest,
                                     ResultCallback<Void> callback);

    public abstract void setPrivateMode(SdkKeyRequest enableKeyRequest,
                                        ResultCallback<RestKey> callback);

    public abstract void createKey(SdkKeyRequest createKeyRequest,
                                   ResultCallback<RestKey> callback);

    public abstract void sendSynthesis(SdkSendSynthesisRequest sendSynthesisRequest,
                                       ResultCallback<Void> callback);

    public abstract void sendLogActions(SdkLogRequest logRequest,
                                        ResultCallback<Void> callback);

    public abstract void getKeys(ResultCallback<List<RestKey>> callback);

    public abstract void getKey(SdkKeyRequest getKeyRequest,
                                ResultCallback<RestKey> callback);

    public abstract void getSecuredRtcTime(Long mobileId,
                                           String mobileRandom,
                                           ResultCallback<String> callback);

    public interface TimeoutListener {
        void onTimeoutReached();
    }

    public class HeaderInterceptor implements Interceptor {
        private HeaderInterceptor() {
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain
                    .request()
                    .newBuilder()
                    .addHeader("auth-appId", getOtaSecurityManager().getAppId())
                    .addHeader("sdk-version", "3.12.6")
                    .addHeader("mobile-os", "Android " + Build.VERSION.SDK_INT)
                    .addHeader("mobile-manufacturer", Build.MANUFACTURER.substring(0, Math.min(30, Build.MANUFACTURER.length())))
                    .addHeader("mobile-model", Build.MODEL.substring(0, Math.min(30, Build.MODEL.length())))
                    .addHeader("app-identifier", applicationPackage)
                    .addHeader("User-Agent", String.format(
                            "%s/%s/%s",
                            toHumanReadableAscii(applicationName), applicationVersion, applicationCode
                    ))
                    .build();

            return chain.proceed(request);
        }
    }

    /**
     * Runs each task by posting it to a Handler on the main looper, so tasks run later and never
     * inline on the calling thread.
     */
    public class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    }

    /**
     * Despite its name, this interceptor signs each request and retries it after I/O failures; the
     * wire logging is done by httpLoggingInterceptor.
     */
    public class LoggingInterceptor implements Interceptor {
        private static final int MAX_RETRY = 3;
        private int retry = 0;

        private LoggingInterceptor() {
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Response response = null;
            IOException occurredException = null;

            Request originRequest = chain.request();

            // The body is copied into a buffer only to read it as UTF-8 text for the signature; a
            // request with no body signs an empty string.
            String rawBody = "";
            if (originRequest.body() != null) {
                Buffer buffer = new Buffer();
                originRequest.body().writeTo(buffer);
                rawBody = buffer.readUtf8();
            }

            long timeStamp = Calendar.getInstance().getTimeInMillis() + serverTimeOffset;

            String securitySignature = generateApiSignature(
                    getOtaSecurityManager().getSdkInstanceId(),
                    originRequest.url().toString().contains("authenticate") ? getOtaSecurityManager().getDeviceToken() : getOtaSecurityManager().getTokenApi(),
                    originRequest.method(),
                    originRequest.url().toString(),
                    rawBody,
                    timeStamp
            );

            Request request = originRequest
                    .newBuilder()
                    .addHeader("auth-signature", securitySignature)
                    .addHeader("auth-timestamp", Long.toString(timeStamp))
                    .build();
            // Up to MAX_RETRY attempts in total: each IOException raises retry, and the loop stops
            // once retry reaches 3. So three failures give up and rethrow the last exception,
            // while any response, whatever its HTTP status, ends the loop.
            do {
                try {
                    response = chain.proceed(request);
                } catch (IOException e) {
                    occurredException = e;
                    OtaLogger.log(Log.ERROR, TAG, "Exception : " + e.getMessage() + " (retry=" + retry + ")");
                    retry++;
                }
            } while (response == null && retry < MAX_RETRY);
            // retry is a field of the interceptor instance, so it is reset before returning so the
            // next request starts counting from zero.
            retry = 0;
            if (response != null) {
                return response;
            } else {
                throw occurredException;
            }
        }

        private String generateApiSignature(
                String applicationInstanceId,
                String tokenApi,
                String method,
                String path,
                String rawBody,
                long timeStamp) {
            StringBuilder sb = new StringBuilder();
            sb.append(applicationInstanceId)
                    .append("+")
                    .append(tokenApi)
                    .append("+")
                    .append(method)
                    .append("+")
                    .append(path)
                    .append("+")
                    .append(rawBody)
                    .append("+")
                    .append(timeStamp);
            return HashingTool.toSha512(sb.toString());
        }
    }
}
