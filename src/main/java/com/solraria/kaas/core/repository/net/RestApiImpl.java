/*
 * Implements the REST client behind RestApi: baseUrl() builds a Retrofit service over an OkHttp
 * client with logging, a SignatureInterceptor, optional certificate pins and a call timeout.
 * Request methods share one Rx chain. A received response marks the connection as up, and a
 * transport failure goes through onError, which probes reachability and replaces the error.
 * ResponseErrorMapper turns HTTP error statuses into exceptions, retry re-runs the whole call for
 * matching error classes, and the body is then mapped to entities. The instance is Parcelable,
 * writing its settings and rebuilding the service when read back.
 */
package com.solraria.kaas.core.repository.net;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.entity.EcuMessageEntity;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.exception.NetworkConnectionException;
import com.solraria.kaas.core.repository.net.mapper.EcuMessageMapper;
import com.solraria.kaas.core.repository.net.mapper.EntityMapper;
import com.solraria.kaas.core.repository.net.mapper.RtcSyncMapper;
import com.solraria.kaas.core.repository.net.internet.InternetConnectionChecker;
import com.solraria.kaas.core.repository.net.internet.InternetConnectionState;
import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.CreateVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetEcuMessagesJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetVirtualKeysJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.ServerTimeJsonResponse;
import com.solraria.kaas.core.repository.net.response.UpdateVirtualKeyJsonResponse;
import com.solraria.kaas.core.security.core.SecurityStore;
import com.solraria.kaas.logging.Plop;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Scoped as a singleton for injection, so one instance and one connectionState serve all requests
 * made through it.
 */
@Singleton
public final class RestApiImpl implements RestApi {

    @NonNull
    private final RtcSyncMapper rtcSyncMapper;
    @NonNull
    private final EntityMapper entityMapper;
    @NonNull
    private final EcuMessageMapper ecuMessageMapper;
    /**
     * Used both as OkHttp's whole-call timeout and, narrowed to int, as the timeout of the
     * reachability probe.
     */
    private final long timeoutMillis;
    /**
     * Maximum number of resubscriptions per request chain when isRetryableError allows them; 0
     * means each call runs once.
     */
    private final int retryCount;
    @Nullable
    private final HttpLogLevel logLevel;
    @Nullable
    private final CertificatePinner certificatePinner;
    /**
     * Error classes worth retrying, matched by exact class; null or empty means every error is
     * retried.
     */
    @Nullable
    private final List<Throwable> retryableErrors;
    /**
     * Set by baseUrl() or restored from a Parcel, and also the host given to the reachability
     * probe.
     */
    @Nullable
    private String baseUrl;
    /**
     * Its logger decodes percent escapes in each log line. The level is reapplied from logLevel
     * whenever a client is built.
     */
    @NonNull
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(RestApiImpl::decodeAndLogUrl);
    /**
     * One instance is added to every client built here, so credentials and the SDK version set
     * later apply to the requests that follow.
     */
    @NonNull
    private SignatureInterceptor authInterceptor;
    /**
     * Null until baseUrl() runs, so baseUrl() must be called before any request method.
     */
    @Nullable
    private VirtualKeyApi apiService;
    @Nullable
    private InternetConnectionChecker.Spec connectionSpec;
    /**
     * Last known reachability, written by setConnected and setConnectionState from Rx callbacks.
     * It is volatile so that onError reads the latest write from whichever thread ran them. It
     * starts as UNKNOWN, so the first transport failure triggers a probe.
     */
    private volatile InternetConnectionState connectionState = InternetConnectionState.UNKNOWN;

    /**
     * Not written to a Parcel, so an instance read back from one holds null here.
     */
    @Nullable
    private Context context = null;

    @Inject
    public RestApiImpl(@NonNull final EntityMapper entityMapper,
                       @NonNull final EcuMessageMapper ecuMessageMapper,
                       @NonNull final RtcSyncMapper rtcSyncMapper,
                       @Named("timeout_call") final long timeoutMillis,
                       @Named("retry_number") final int retryCount,
                       @Nullable final List<Throwable> retryableErrors,
                       @Nullable final HttpLogLevel logLevel,
                       @Nullable final CertificatePinner certificatePinner,
                       @Nullable final Context context) {
        this.rtcSyncMapper = rtcSyncMapper;
        this.authInterceptor = new SignatureInterceptor();
        this.entityMapper = entityMapper;
        this.ecuMessageMapper = ecuMessageMapper;
        this.timeoutMillis = timeoutMillis;
        this.retryCount = retryCount;
        this.retryableErrors = retryableErrors;
        this.logLevel = logLevel;
        this.certificatePinner = certificatePinner;
        this.context = context;
    }

    /**
     * Lets ResponseErrorMapper reach the private context when it clears the saved session.
     */
    public static Context contextOf(RestApiImpl api) {
        return api.context;
    }

    @Override
    public void baseUrl(@NonNull String baseUrl) {
        // Persists the URL, replaces the service with one built for it, and creates a probe spec
        // for the same host. The long timeout is narrowed to int, so 15000 stays 15000.
        this.baseUrl = baseUrl;
        SecurityStore.saveBaseUrl(context, this.baseUrl);
        apiService = createApiService(baseUrl);
        connectionSpec = new Http200Spec(baseUrl, (int) timeoutMillis);
    }

    @NonNull
    @Override
    public Single<VirtualKeyEntity> createVirtualKey(@NonNull final CreateVirtualKeyJsonRequest request) {
        // doOnSuccess sees any Response, including HTTP error statuses, because Retrofit delivers
        // those as responses. onErrorResumeNext therefore handles only transport failures, and it
        // always yields an error, which skips the mapper. retry resubscribes the whole chain,
        // network call included, for errors from either step whenever isRetryableError allows.
        // With retryCount 2, a request that keeps failing runs three times before its error
        // reaches the subscriber.
        return apiService.createVirtualKey(request)
            .doOnSuccess(this::setConnected)
            .onErrorResumeNext(this::onError)
            .map(new ResponseErrorMapper(this))
            .retry(retryCount, thrown -> isRetryableError(retryableErrors, (Throwable) thrown))
            .map(response -> ((Response) response).body())
            .map(response -> toCreatedEntity((CreateVirtualKeyJsonResponse) response));
    }

    @NonNull
    @Override
    public Single<List<EcuMessageEntity>> getEcuMessages(@NonNull String serialNumber) {
        // Same chain as createVirtualKey, converting the ECU messages in the body to entities for
        // one serial number.
        return apiService.getEcuMessages(serialNumber)
            .doOnSuccess(this::setConnected)
            .onErrorResumeNext(this::onError)
            .map(new ResponseErrorMapper(this))
            .retry(retryCount, thrown -> isRetryableError(retryableErrors, (Throwable) thrown))
            .map(response -> ((Response) response).body())
            .map(response -> extractEcuMessages((GetEcuMessagesJsonResponse) response));
    }

    @Override
    public Single<List<EcuMessageEntity>> getEcuMessages(List<String> serialNumbers) {
        // List variant: all serial numbers go out in a single call that yields a single response.
        return apiService.getEcuMessages(serialNumbers)
            .doOnSuccess(this::setConnected)
            .onErrorResumeNext(this::onError)
            .map(new ResponseErrorMapper(this))
            .retry(retryCount, thrown -> isRetryableError(retryableErrors, (Throwable) thrown))
            .map(response -> ((Response) response).body())
            .map(response -> extractEcuMessages((GetEcuMessagesJsonResponse) response));
    }

    @NonNull
    @Override
    public Single<GetMiddlewarePublicKeyJsonResponse> getMiddlewarePublicKey() {
        // Unlike most requests here, a response does not mark the connection as connected, and the
        // body is returned without mapping.
        return apiService.getMiddlewarePublicKey()
            .onErrorResumeNext(this::onError)
            .map(new ResponseErrorMapper(this))
            .retry(retryCount, thrown -> isRetryableError(retryableErrors, (Throwable) thrown))
            .map(response -> ((Response) response).body());
    }

    @Override
    public Single<RtcSyncPrivate> getRtcSync(final RtcSyncJsonRequest request) {
        // The three request fields become separate call arguments. As with getMiddlewarePublicKey,
        // success leaves connectionState alone, and rtcSyncMapper converts the body.
        return apiService.getRtcSync(request.getSharedDeviceId(),
            request.getRtcRequestId(), request.getFunctionCode())
            .onErrorResumeNext(this::onError)
            .map(new ResponseErrorMapper(this))
            .retry(retryCount, thrown -> isRetryableError(retryableErrors, (Throwable) thrown))
            .map(response -> ((Response) response).body())
            .map(rtcSyncMapper::apply);
    }

    @Override
    public Single<Long> getServerTime() {
        // toMillis parses the timestamp string in the body into epoch milliseconds.
        return apiService.getServerTime()
            .doOnSuccess(this::setConnected)
            .onErrorResumeNext(this::onError)
            .map(new ResponseErrorMapper(this))
            .retry(retryCount, thrown -> isRetryableError(retryableErrors, (Throwable) thrown))
            .map(response -> ((Response) response).body())
            .map(response -> toMillis((ServerTimeJsonResponse) response));
    }

    @Override
    public Single<List<VirtualKeyEntity>> getVirtualKeys() {
        return apiService.getVirtualKeys()
            .doOnSuccess(this::setConnected)
            .onErrorResumeNext(this::onError)
            .map(new ResponseErrorMapper(this))
            .retry(retryCount, thrown -> isRetryableError(retryableErrors, (Throwable) thrown))
            .map(response -> ((Response) response).body())
            .map(response -> toVirtualKeyEntities((GetVirtualKeysJsonResponse) response));
    }

    @Override
    public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(final RevokeVirtualKeyJsonRequest request) {
        // Only the request's id is sent; the response body is returned unmapped.
        return apiService.revokeVirtualKey(request.getId())
            .doOnSuccess(this::setConnected)
            .onErrorResumeNext(this::onError)
            .map(new ResponseErrorMapper(this))
            .retry(retryCount, thrown -> isRetryableError(retryableErrors, (Throwable) thrown))
            .map(response -> ((Response) response).body());
    }

    @Override
    public Single<Boolean> sendEcuCommands(final EcuCommandJsonRequest request) {
        // After the mapper, any response that remains is successful, so this emits true. Failures
        // arrive as errors, never as false.
        return apiService.sendEcuCommands(request)
            .doOnSuccess(this::setConnected)
            .onErrorResumeNext(this::onError)
            .map(new ResponseErrorMapper(this))
            .retry(retryCount, thrown -> isRetryableError(retryableErrors, (Throwable) thrown))
            .map(response -> ((Response) response).isSuccessful());
    }

    @Override
    public void setAuthentication(@NonNull String username,
                                  @NonNull String password) {
        // The credentials go to the shared interceptor for later requests, and they are also
        // persisted, with a flag, in SecurityStore.
        authInterceptor.setCredentials(username, password);
        SecurityStore.saveFlag(context, true);
        SecurityStore.saveUsername(context, username);
        SecurityStore.savePassword(context, password);
    }

    @Override
    public void setSdkVersion(@NonNull String version) {
        // Sends the version prefixed with KaasCustomerLib and an underscore, so a version V
        // becomes KaasCustomerLib_V.
        authInterceptor.setClientSdkVersion(String.format("%s_%s", "KaasCustomerLib", version));
    }

    @NonNull
    @Override
    public Single<Boolean> updateClientDevice(@NonNull final UpdateClientDeviceJsonRequest request) {
        return apiService.updateClientDevice(request)
            .doOnSuccess(this::setConnected)
            .onErrorResumeNext(this::onError)
            .map(new ResponseErrorMapper(this))
            .retry(retryCount, thrown -> isRetryableError(retryableErrors, (Throwable) thrown))
            .map(response -> ((Response) response).isSuccessful());
    }

    @NonNull
    @Override
    public Single<VirtualKeyEntity> updateVirtualKey(@NonNull final UpdateVirtualKeyJsonRequest request) {
        return apiService.updateVirtualKey(request.getIntegratorId(), request)
            .doOnSuccess(this::setConnected)
            .onErrorResumeNext(this::onError)
            .map(new ResponseErrorMapper(this))
            .retry(retryCount, thrown -> isRetryableError(retryableErrors, (Throwable) thrown))
            .map(response -> ((Response) response).body())
            .map(response -> toUpdatedEntity((UpdateVirtualKeyJsonResponse) response));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor. loggingInterceptor,
        // apiService, connectionSpec and context are not written.
        dest.writeParcelable(this.entityMapper, flags);
        dest.writeParcelable(this.ecuMessageMapper, flags);
        dest.writeParcelable(this.rtcSyncMapper, flags);
        dest.writeLong(this.timeoutMillis);
        dest.writeInt(this.retryCount);
        // Null is written as -1 because ordinals start at 0; the reader maps -1 back to null.
        dest.writeInt(this.logLevel == null ? -1 : this.logLevel.ordinal());
        dest.writeParcelable(this.certificatePinner, flags);
        dest.writeList(this.retryableErrors);
        dest.writeString(this.baseUrl);
        dest.writeParcelable(this.authInterceptor, flags);
        dest.writeSerializable(this.connectionState);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. It then rebuilds the service and probe
     * spec from the restored URL as baseUrl() does, without saving the URL again.
     */
    public RestApiImpl(Parcel in) {
        this.entityMapper = in.readParcelable(EntityMapper.class.getClassLoader());
        this.ecuMessageMapper = in.readParcelable(EcuMessageMapper.class.getClassLoader());
        this.rtcSyncMapper = in.readParcelable(RtcSyncMapper.class.getClassLoader());
        this.timeoutMillis = in.readLong();
        this.retryCount = in.readInt();
        int tmpLogLevel = in.readInt();
        // Ordinals index values(), so HttpLogLevel must keep the same constant order between
        // writing and reading.
        this.logLevel = tmpLogLevel == -1 ? null : HttpLogLevel.values()[tmpLogLevel];
        this.certificatePinner = in.readParcelable(CertificatePinner.class.getClassLoader());
        // The list is always non-null after reading. isRetryableError treats null and empty alike,
        // so the retry rule is unchanged either way.
        this.retryableErrors = new ArrayList<>();
        in.readList(this.retryableErrors, Throwable.class.getClassLoader());
        this.baseUrl = in.readString();
        this.authInterceptor = in.readParcelable(SignatureInterceptor.class.getClassLoader());
        this.connectionState = (InternetConnectionState) in.readSerializable();
        this.apiService = createApiService(this.baseUrl);
        this.connectionSpec = new Http200Spec(baseUrl, (int) timeoutMillis);
    }

    public static final Parcelable.Creator<RestApiImpl> CREATOR = new Parcelable.Creator<RestApiImpl>() {
        @Override
        public RestApiImpl createFromParcel(final Parcel source) {
            return new RestApiImpl(source);
        }

        @Override
        public RestApiImpl[] newArray(final int size) {
            return new RestApiImpl[size];
        }
    };

    /**
     * Builds a new OkHttp client and Retrofit service on each call, reusing the same interceptor
     * instances. The logging interceptor is added first, so it records each request before
     * authInterceptor handles it.
     */
    private VirtualKeyApi createApiService(@NonNull String baseUrl) {
        // Set specified logging level.
        loggingInterceptor.setLevel(toOkHttpLevel(logLevel));
        // Create HTTP client with certificate pinner.
        final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(authInterceptor)
            .certificatePinner(toOkHttpPinner(certificatePinner))
            .callTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .build();
        // Create commons Retrofit client.
        final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new DateTimeAdapter())
            .create();
        // Requests are exposed as RxJava2 Singles through the call adapter, and JSON is read with
        // the Gson that carries the DateTime adapter.
        final Retrofit client2 = new Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(baseUrl)
            .client(client)
            .build();

        return client2.create(VirtualKeyApi.class);
    }

    @NonNull
    private VirtualKeyEntity toCreatedEntity(CreateVirtualKeyJsonResponse response) throws Exception {
        // Unwraps the virtual key from the response and converts it with the static
        // EntityMapper.apply.
        return EntityMapper.apply(response.getVirtualKey());
    }

    @NonNull
    private VirtualKeyEntity toUpdatedEntity(UpdateVirtualKeyJsonResponse response) throws Exception {
        return EntityMapper.apply(response.getVirtualKey());
    }

    @NonNull
    private List<EcuMessageEntity> extractEcuMessages(GetEcuMessagesJsonResponse response) throws Exception {
        return EcuMessageMapper.toEntities(response.getEcuMessages());
    }

    /**
     * Parses the timestamp with Joda's default ISO parser. A malformed value throws, and the
     * Single delivers that as its error.
     */
    private static Long toMillis(ServerTimeJsonResponse response) throws Exception {
        return DateTime.parse(response.getTimestamp()).getMillis();
    }

    private static okhttp3.CertificatePinner toOkHttpPinner(@NonNull CertificatePinner certificatePinner) {
        // A null pinner, a null pin map or an empty map falls back to OkHttp's default pinner,
        // which pins nothing.
        if (certificatePinner == null || certificatePinner.getPins() == null || certificatePinner.getPins().isEmpty()) {
            return okhttp3.CertificatePinner.DEFAULT;
        }
        okhttp3.CertificatePinner.Builder builder =
            new okhttp3.CertificatePinner.Builder();
        for (Map.Entry<String, List<String>> entry : certificatePinner.getPins().entrySet()) {
            String host = entry.getKey();
            List<String> pins = entry.getValue();
            // Each host key is pinned to all of its listed pins at once.
            builder.add(host, pins.toArray(new String[pins.size()]));
        }
        return builder.build();
    }

    private static HttpLoggingInterceptor.Level toOkHttpLevel(HttpLogLevel level) {
        // Null, and any constant other than BASIC, HEADERS or BODY, maps to NONE.
        if (level == null) {
            return HttpLoggingInterceptor.Level.NONE;
        }
        switch (level) {
            case BASIC:
                return HttpLoggingInterceptor.Level.BASIC;
            case HEADERS:
                return HttpLoggingInterceptor.Level.HEADERS;
            case BODY:
                return HttpLoggingInterceptor.Level.BODY;
        }
        return HttpLoggingInterceptor.Level.NONE;
    }

    @NonNull
    private static boolean isRetryableError(@Nullable List<Throwable> expectedErrors, @NonNull Throwable actualError) throws Exception {
        // Starting true for null or empty means the loop below only runs for a non-empty list.
        boolean retryable = (expectedErrors == null) || expectedErrors.isEmpty();
        if (expectedErrors != null && !expectedErrors.isEmpty()) {
            for (Throwable expectedError: expectedErrors) {
                if (expectedError.getClass() == actualError.getClass()) {
                    retryable = true;
                    break;
                }
            }
        }
        return retryable;
    }

    // Static bridges for the shared callback classes (IndexedFunction, IndexedConsumer, IndexedPredicate).
    static VirtualKeyEntity invokeToCreatedEntity(RestApiImpl api, CreateVirtualKeyJsonResponse response) throws Exception { return api.toCreatedEntity(response); }

    static VirtualKeyEntity invokeToUpdatedEntity(RestApiImpl api, UpdateVirtualKeyJsonResponse response) throws Exception { return api.toUpdatedEntity(response); }

    static List<EcuMessageEntity> invokeExtractEcuMessages(RestApiImpl api, GetEcuMessagesJsonResponse response) throws Exception { return api.extractEcuMessages(response); }

    static List<VirtualKeyEntity> invokeToVirtualKeyEntities(RestApiImpl api, GetVirtualKeysJsonResponse response) throws Exception { return api.toVirtualKeyEntities(response); }

    static boolean invokeIsRetryableError(List<Throwable> expectedErrors, Throwable actualError) throws Exception { return isRetryableError(expectedErrors, actualError); }

    /**
     * Takes Object so that any response type can be passed, since setConnected ignores its
     * argument.
     */
    static void invokeSetConnected(RestApiImpl api, Object it) throws Exception { api.setConnected(it); }

    /**
     * Exposes the private probe step so a callback outside this class can run it with an explicit
     * instance.
     */
    static SingleSource<?> invokeCheckConnection(RestApiImpl api, InternetConnectionState state) throws Exception { return api.checkConnection(state); }

    static void invokeSetConnectionState(RestApiImpl api, InternetConnectionState state) throws Exception { api.setConnectionState(state); }

    static SingleSource invokeOnError(RestApiImpl api, Throwable thrown) throws Exception { return api.onError(thrown); }

    @NonNull
    private List<VirtualKeyEntity> toVirtualKeyEntities(GetVirtualKeysJsonResponse response) throws Exception {
        Collection<VirtualKeyJson> json = response.getVirtualKeys();
        List<VirtualKeyEntity> entities = new ArrayList<>();
        for (VirtualKeyJson item: json) {
            // Exclude entries the mapper could not convert.
            VirtualKeyEntity entity = EntityMapper.apply(item);
            if (entity != null) entities.add(entity);
        }
        return entities;
    }

    private void setConnected(Object it) throws Exception {
        // Runs on every received response, including HTTP error statuses, so any answer from the
        // server counts as connectivity.
        connectionState = InternetConnectionState.CONNECTED;
    }

    private static SingleSource<?> selectConnectionError(Throwable thrown, InternetConnectionState state) throws Exception {
        // With the connection confirmed, only IOExceptions become NetworkConnectionException, and
        // other errors pass through unchanged. Any other state turns every error into
        // NetworkConnectionException. In both wrapped cases, the new exception gets the thrown
        // error's cause rather than the error itself.
        if (state == InternetConnectionState.CONNECTED) {
            return (thrown instanceof IOException) ? Single.error(new NetworkConnectionException(thrown.getCause())) : Single.error(thrown);
        } else {
            return Single.error(new NetworkConnectionException(thrown.getCause()));
        }
    }

    private SingleSource<?> checkConnection(InternetConnectionState state) throws Exception {
        // CONNECTED and UNKNOWN are checked again with a live probe against connectionSpec. Any
        // other state is kept as it is, without a network request.
        switch (state) {
            case CONNECTED:
            case UNKNOWN:
                return InternetConnectionChecker.getInternetConnectionState(connectionSpec);
            default:
                return Single.just(state);
        }
    }

    private static void logConnectionState(InternetConnectionState state) throws Exception {
        Plop.d("Last known Internet connection state: %s", state);
    }

    private void setConnectionState(InternetConnectionState state) throws Exception {
        // Stores the result of checkConnection, so the next failure starts from it.
        Plop.d("Updated Internet connection state: %s", state);
        connectionState = state;
    }

    /**
     * Class to create serializer/deserializer for {@link DateTime}.
     */
    public final class DateTimeAdapter implements JsonDeserializer, JsonSerializer {

        @Override
        public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
            // JSON holds epoch seconds, so a value of 1700 becomes a DateTime at 1700000 ms.
            long seconds = json.getAsLong();
            return new DateTime(seconds * 1000L);
        }

        @Override
        public JsonElement serialize(final Object src, final Type typeOfSrc, final JsonSerializationContext context) {
            DateTime src2 = (DateTime) src;
            // Integer division drops the sub-second part, so 2500 ms serializes as 2.
            return new JsonPrimitive(src2.getMillis() / 1000L);
        }

    }

    /**
     * Receives every line the logging interceptor emits, not only URLs. Percent escapes become
     * characters and plus signs become spaces. A line with a malformed escape is logged as an
     * error instead of being printed.
     */
    private static void decodeAndLogUrl(String url) {
        try {
            String decoded = URLDecoder.decode(url, "UTF-8");
            Plop.d(decoded);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Plop.e(e);
        }
    }

    /**
     * Starting from the last known state, logs it, probes reachability when needed, stores the
     * result, and emits the error chosen by selectConnectionError. The returned Single never
     * succeeds, so the chain stays on its error path.
     */
    private SingleSource onError(Throwable thrown) throws Exception {
        Plop.e(thrown);

        return Single.just(connectionState)
            .doOnSuccess(RestApiImpl::logConnectionState)
            .flatMap(it -> checkConnection((InternetConnectionState) it))
            .doOnSuccess(it -> setConnectionState((InternetConnectionState) it))
            .flatMap(it -> selectConnectionError(thrown, (InternetConnectionState) it));
    }
}
