/*
 * Synchronizes a connected device's clock in steps: it reads the device's sync status, probes
 * internet access when syncing is wanted, fetches a seed from the device, trades it with the RTC
 * sync repository for an ECU message, and posts that message back to the device. syncTime starts
 * from an explicit status request, while startSync waits for the first valid status notification.
 * Both feed the same withRetryAndErrors chain, which maps the status byte to a SyncPolicy and
 * continues in checkInternet and performSync. The only mutable state is the cancel subscription
 * from startSync, which dispose tears down.
 */
package com.solraria.kaas.library.internal.timesync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.exception.NetworkConnectionException;
import com.solraria.kaas.core.repository.net.internet.InternetConnectionChecker;
import com.solraria.kaas.core.repository.net.internet.InternetConnectionState;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public final class TimeSyncManager implements TimeSync {

    private final RtcSyncRepository rtcSyncRepository;

    private final KaasPreferences settings;

    private final Context context;

    /**
     * Subscription of the latest startSync run; each startSync replaces it, and dispose cancels
     * it.
     */
    private Disposable cancel;

    @Inject
    public TimeSyncManager(@NonNull Context context, RtcSyncRepository rtcSyncRepository,
                           KaasPreferences preferences) {
        this.rtcSyncRepository = rtcSyncRepository;
        this.settings = preferences;
        this.context = context;
    }

    @Override
    public Single<SyncResult> syncTime(@NonNull TransferService service, @NonNull VirtualKeyPrivate key) {
        // Only RABBIT and RCK_2 modules are supported; any other type throws at call time, before
        // a Single exists, so callers get an exception rather than an onError.
        switch (key.getSharedDeviceModuleType()) {
            case RABBIT:
            case RCK_2:
                // A status reply with a failing error code empties the Maybe, so toSingle fails
                // with NoSuchElementException; that is not a timeout, so it is not retried and
                // reaches the subscriber as an error.
                return Single.wrap(withRetryAndErrors(service, key,
                        service.send(new Request.Builder(STATUS_URI).get().build())
                                .filter(TimeSyncManager::isResponseSuccessful)
                                .toSingle()));
            default:
                throw new UnsupportedOperationException("Operation is not available!!!");
        }
    }

    @Override
    public void startSync(@NonNull TransferService service, @NonNull VirtualKeyPrivate key) {
        // Cancels an earlier background run, so a new call replaces it instead of running
        // alongside it.
        if (cancel != null && !cancel.isDisposed()) {
            cancel.dispose();
        }
        // Drops notifications that failed or came from another resource; firstOrError then takes
        // the first valid one, or errors if the stream completes without one.
        Flowable<Response> filter = service.observeResource(new Notification.Builder(STATUS_URI.toString()).build())
                .filter(TimeSyncManager::isStatusValid);
        SingleSource<SyncResult> source = withRetryAndErrors(service, key, filter.firstOrError());
        // Results and errors are discarded here because the chain logs both; the empty error
        // consumer keeps errors from reaching RxJava's global error handler.
        cancel = Single.wrap(source).toFlowable()
                .subscribe(TimeSyncManager::recordSyncResult,
                        error -> {
                        });
    }

    @Override
    public void dispose() {
        if (cancel != null && !cancel.isDisposed()) {
            cancel.dispose();
        }
    }

    /**
     * Shared pipeline for both entry points. Retries cover only the status read, while errors from
     * any later step, including checkInternet and performSync, end in resolveFailure.
     */
    private SingleSource<SyncResult> withRetryAndErrors(TransferService service, VirtualKeyPrivate key, Single<Response> source) {
        return source.retryWhen(new TimeoutRetry(5))
                .map(TimeSyncManager::parseSyncPolicyFromResponse)
                .doOnSuccess(TimeSyncManager::logSyncPolicy)
                .flatMap(policy -> checkInternet(service, key, policy))
                .doOnSuccess(TimeSyncManager::logSyncResultQuietly)
                .onErrorResumeNext(TimeSyncManager::resolveFailure);
    }

    private Single<SyncResult> checkInternet(TransferService service, VirtualKeyPrivate key, SyncPolicy policy) throws Exception {
        // A synchronised device needs nothing, so no connectivity probe is made.
        if (policy == SyncPolicy.SYNCHRONISED) {
            return Single.just(SyncResult.NOT_NEEDED);
        }
        // An empty or missing BASE_URL preference falls back to the default checker URL; the
        // timeout always comes from the default spec.
        String baseURL = settings.getString(KaasPreferences.PrefKey.BASE_URL, "");
        if (TextUtils.isEmpty(baseURL)) {
            baseURL = InternetConnectionChecker.DEFAULT_SPEC.getUrl();
        }
        int timeout = InternetConnectionChecker.DEFAULT_SPEC.getTimeout();
        ConnectionCheckSpec spec = new ConnectionCheckSpec(baseURL, timeout);
        // A new checker is built on each call, so a changed BASE_URL takes effect on the next
        // sync.
        InternetConnectionChecker checker = new InternetConnectionChecker(context, spec);
        return checker.getInternetConnectionState()
                .doOnSuccess(TimeSyncManager::logConnectivityChange)
                .flatMap(state -> performSync(service, key, policy, state));
    }

    private Single<SyncResult> performSync(TransferService service, VirtualKeyPrivate key, SyncPolicy policy, InternetConnectionState state) throws Exception {
        if (state == InternetConnectionState.CONNECTED) {
            // Seed exchange: GET the seed, retry on timeouts, wrap it with the key's shared device
            // id, get the ECU message from rtcSyncRepository, POST it to SET_URI and report DONE.
            return service.send(new Request.Builder(SEED_URI).get().build())
                    .filter(TimeSyncManager::isResponseOk)
                    .toSingle()
                    .retryWhen(new TimeoutRetry(5))
                    .map(new ResponseFunction(key))
                    .flatMap(rtcSyncRepository::getRtcSync)
                    .map(TimeSyncManager::buildEcuRequest)
                    .flatMap(new TransferFunction(service))
                    .map(TimeSyncManager::resultOf)
                    .onErrorResumeNext(error -> handleSyncError(policy, error));
        } else {
            // When offline, a NEEDED policy is reported as blocked by missing internet, while
            // ACCEPTABLE, including unknown status codes, counts as not needed.
            if (policy == SyncPolicy.NEEDED) {
                return Single.just(SyncResult.NEEDED_BUT_NO_INTERNET_CONNECTION);
            }
            return Single.just(SyncResult.NOT_NEEDED);
        }
    }

    private static SyncPolicy readSyncPolicy(Response response) throws Exception {
        // Only the first content byte is read; for example, byte 2 gives NEEDED. An empty content
        // array throws, and that error ends in resolveFailure.
        return SyncPolicy.fromCode(response.getContent()[0]);
    }

    private static Request createEcuRequest(RtcSyncPrivate sync) throws Exception {
        Plop.v("Sending ecu message: %d", sync.getEcuMessagePrivate().getSerialNumber());
        // The repository holds the message as Base64 text, and it is decoded to raw bytes before
        // being posted to the device.
        return new Request.Builder(SET_URI)
                .post(Base64.decode(sync.getEcuMessagePrivate().getEncodedMessage(), Base64.DEFAULT))
                .build();
    }

    private static RtcSyncJsonRequest buildJsonRequest(VirtualKeyPrivate key, Response seedRsp) throws Exception {
        // Seed bytes are encoded as Base64 with NO_WRAP, so the JSON string carries no line
        // breaks.
        return new RtcSyncJsonRequest.Builder(
                Base64.encodeToString(seedRsp.getContent(), Base64.NO_WRAP),
                key.getSharedDeviceId())
                .build();
    }

    private static boolean checkSuccessCode(Response response) throws Exception {
        return response.getErrorCode().isSuccessful();
    }

    private static boolean isStatusValidPrivate(Response response) throws Exception {
        // A notification counts only if it succeeded and its resource matches the status URI
        // string, which String.matches treats as a regular expression.
        return response.getErrorCode().isSuccessful()
                && response.getResource().matches(STATUS_URI.toString());
    }

    private static boolean hasSuccessCode(Response rsp) throws Exception {
        return rsp.getErrorCode().isSuccessful();
    }

    /**
     * Any reply maps to DONE; its content and error code are not inspected.
     */
    private static SyncResult resultOf(Response response) throws Exception {
        return SyncResult.DONE;
    }

    private static void recordSyncResult(SyncResult result) throws Exception {
        // The result is already logged upstream.
    }

    private static void logSyncResultQuietly(SyncResult result) {
        logSyncResultSafely(result);
    }

    private static void logSyncResultSafely(SyncResult result) {
        Plop.d("Time synchronization result is %s", result.name());
    }

    private static void logSyncPolicy(SyncPolicy policy) {
        Plop.d("Time synchronization status is %s", policy.name());
    }

    private static SingleSource<SyncResult> resolveFailure(Throwable error) throws Exception {
        // Every failure of the whole chain is logged here before it is either absorbed or passed
        // on.
        Plop.e("Time synchronization failed: %s", error.getLocalizedMessage());
        // A timeout that outlasts the retries counts as no sync needed; for example, a device
        // silent for all five status attempts yields NOT_NEEDED rather than an error.
        if (error instanceof TimeoutException) {
            return Single.just(SyncResult.NOT_NEEDED);
        }
        return Single.error(error);
    }

    private static SingleSource<SyncResult> handleSyncError(SyncPolicy policy, Throwable error) throws Exception {
        // Only a NetworkConnectionException is absorbed here: NEEDED reports a bad connection, and
        // other policies report NOT_NEEDED. Any other error, such as a device timeout on the seed,
        // goes on to resolveFailure.
        if (error instanceof NetworkConnectionException) {
            if (policy == SyncPolicy.NEEDED) {
                return Single.just(SyncResult.NEEDED_BUT_BAD_INTERNET_CONNECTION);
            }
            return Single.just(SyncResult.NOT_NEEDED);
        }
        return Single.error(error);
    }

    private static void logConnectivityChange(InternetConnectionState state) throws Exception {
        Plop.d("[Network connectivity] %s", state);
    }

    private static boolean isResponseSuccessful(Response response) throws Exception {
        return hasSuccessCode(response);
    }

    private static SyncPolicy parseSyncPolicyFromResponse(Response response) throws Exception {
        return readSyncPolicy(response);
    }

    private static Request buildEcuRequest(RtcSyncPrivate response) throws Exception {
        return createEcuRequest(response);
    }

    private static boolean isResponseOk(Response response) throws Exception {
        return checkSuccessCode(response);
    }

    /**
     * Public because ResponseFunction, a separate class, calls it during the seed step.
     */
    public static RtcSyncJsonRequest buildSyncRequest(VirtualKeyPrivate key, Response response) throws Exception {
        return buildJsonRequest(key, response);
    }

    private static boolean isStatusValid(Response response) throws Exception {
        return isStatusValidPrivate(response);
    }

}
