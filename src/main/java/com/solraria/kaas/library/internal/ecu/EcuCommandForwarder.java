/*
 * Turns notifications from the vehicle module into commands that are forwarded to a repository.
 * subscribe watches a TransferService for resources matching se/get/ plus digits and builds a GET
 * for each notification. It sends each GET, keeps only successful replies, and wraps each payload
 * as a Base64 command tagged with the key's shared device id. The commands go to the repository in
 * 5-second batches. The only mutable state is the current Disposable, which each subscribe
 * replaces and unsubscribe disposes. The public static wrappers let lambdas call the private
 * helpers that declare throws Exception, rethrowing anything they throw unchecked.
 */
package com.solraria.kaas.library.internal.ecu;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public final class EcuCommandForwarder {

    /**
     * Receives the batched commands; only buildCommandsPublisher uses it.
     */
    private final EcuCommandRepository repository;

    /**
     * Pipeline started by the latest subscribe; null until the first call, and still non-null but
     * disposed after unsubscribe.
     */
    private Disposable subscription;

    @Inject
    public EcuCommandForwarder(EcuCommandRepository repository) {
        this.repository = repository;
    }

    private static Publisher<Response> streamSend(TransferService ts, Request request) throws Exception {
        // A failed send is logged as a warning and replaced by an empty stream, so one bad request
        // adds nothing instead of ending the flatMap in subscribe.
        return ts.send(request).toFlowable().onErrorResumeNext((Throwable error) -> EcuCommandForwarder.<Response>errorToPublisher(error));
    }

    public static Request buildRequest(VirtualKeyPrivate virtualKey, Response response) {
        try {
            return createRequest(virtualKey, response);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static void handleSent(Boolean sent) throws Exception {
    }

    public static void logError(Throwable error) {
        try {
            logErrorDetails(error);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static <T> Publisher<T> errorToPublisher(Throwable error) {
        try {
            return errorToEmpty(error);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Publisher<Response> streamResponse(TransferService ts, Request request) {
        try {
            return streamSend(ts, request);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void onSentResult(Boolean sent) {
        try {
            handleSent(sent);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Bridges the instance method for the flatMap lambda in subscribe, which passes one buffered
     * list per window.
     */
    public static Publisher<Boolean> sendCommands(EcuCommandForwarder forwarder, List responses) {
        try {
            return forwarder.buildCommandsPublisher(responses);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static EcuCommandPrivate buildCommand(VirtualKeyPrivate virtualKey, Response response) {
        try {
            return createCommand(virtualKey, response);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static boolean isSuccessfulResponse(Response it) {
        try {
            return isSuccessful(it);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void logDeliveryResult(Boolean sent) {
        try {
            logSentResult(sent);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static boolean isSuccessful(Response it) throws Exception {
        // Replies failing this check are dropped in subscribe before any command is built from
        // them.
        return it.getErrorCode().isSuccessful();
    }

    private Publisher<Boolean> buildCommandsPublisher(List it) throws Exception {
        // Buffer windows that collected nothing still arrive here; for them the repository is not
        // called and a single TRUE is emitted, so idle windows count as delivered. With 3 commands
        // in a window, the log reads "Sending 3 ..." and the repository's own result is logged and
        // passed on.
        if (!it.isEmpty()) {
            Plop.d("Sending %d ecu commands to Keycore...", Integer.valueOf(it.size()));
            return repository.sendEcuCommands((List<EcuCommandPrivate>) it).toFlowable().doOnNext(EcuCommandForwarder::logDeliveryResult);
        }
        return Flowable.just(Boolean.TRUE);
    }

    private static void logSentResult(Boolean sent) throws Exception {
        // sent is unboxed here, so a null result would throw NullPointerException.
        if (sent) {
            Plop.i("Ecu commands was successfully sent to Keycore");
        } else {
            Plop.w("Ecu commands was not successfully sent to Keycore");
        }
    }

    private static EcuCommandPrivate createCommand(VirtualKeyPrivate virtualKey, Response response) throws Exception {
        EcuCommandPrivate command = new EcuCommandPrivate();
        // The device id comes from the key passed to subscribe, not from the response.
        command.setSharedDeviceId(virtualKey.getSharedDeviceId());
        // Flag 2 is Base64.NO_WRAP, so the encoded payload contains no line breaks.
        command.setEncodedCommand(Base64.encodeToString(response.getContent(), 2));
        return command;
    }

    private static Request createRequest(VirtualKeyPrivate virtualKey, Response it) throws Exception {
        URI uri;
        // RCK_2 modules are queried at the exact resource named in the notification; every other
        // module type is queried at the fixed se/get resource.
        if (virtualKey.getSharedDeviceModuleType() == ModuleType.RCK_2) {
            uri = URI.create(it.getResource());
        } else {
            uri = URI.create("se/get");
        }
        // Each query is a GET that gives up after 5 seconds.
        return new Request.Builder(uri)
                .get()
                .timeout(5, TimeUnit.SECONDS)
                .build();
    }

    private static void logErrorDetails(Throwable it) throws Exception {
        Plop.e(it);
    }

    private static <T> Publisher<T> errorToEmpty(Throwable error) throws Exception {
        // The error is swallowed after logging; the empty publisher completes at once.
        Plop.w(error);
        return Flowable.empty();
    }

    public final void subscribe(@NonNull TransferService ts, @NonNull VirtualKeyPrivate virtualKey) {
        // Disposing the previous pipeline first keeps one active subscription per forwarder, even
        // when subscribe is called again with another transfer service or key.
        Disposable disposable = subscription;
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // The escaped slashes in the pattern match literal slashes, and the digit class runs from
        // 1 to 9, so 0 is excluded, e.g. se/get/3.
        Flowable<Request> requests = ts.observeResource(new Notification.Builder("se\\/get\\/[1-9]+").build())
                .map(response -> buildRequest(virtualKey, response));
        // Subscribing and the sends run on the io scheduler; observeOn below moves filtering,
        // mapping and buffering to the computation scheduler, which also drives the buffer timer.
        Flowable<Response> flowable = requests.flatMap(request -> streamResponse(ts, request))
                .subscribeOn(Schedulers.io());
        Scheduler scheduler = Schedulers.computation();
        Flowable<EcuCommandPrivate> map = flowable.observeOn(scheduler)
                .filter(EcuCommandForwarder::isSuccessfulResponse)
                .map(response -> buildCommand(virtualKey, response));
        // Collects the received commands over time before they are sent to Keycore (the period is not in the source: 5 s)
        Flowable<Boolean> buffered = map.buffer(5, TimeUnit.SECONDS, scheduler).flatMap(list -> sendCommands(this, list));
        // An error reaching this point is logged and ends the pipeline; nothing restarts it until
        // subscribe is called again.
        Disposable subscriber = buffered.subscribe(EcuCommandForwarder::onSentResult, EcuCommandForwarder::logError);
        subscription = subscriber;
    }

    public final void unsubscribe() {
        // The field is left set, so a later subscribe finds it already disposed and skips
        // disposing it.
        Disposable disposable = subscription;
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * The cast to the type variable T, which call sites infer as an unchecked exception, lets
     * checked exceptions escape without being declared. The method never returns normally; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
