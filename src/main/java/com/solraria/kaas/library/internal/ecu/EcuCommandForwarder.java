package com.solraria.kaas.library.internal.ecu;

import android.util.Base64;

import androidx.annotation.NonNull;

import app.color.MarkerClickListener;

import com.solraria.kaas.ble.ApplyDispatcher;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.MultiCallback;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.core.security.ecu.EcuMappingFunction;
import com.solraria.kaas.library.internal.timesync.ResponseFunction;
import com.solraria.kaas.library.internal.ecu.timesync.SendFunction;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableBufferTimed;
import io.reactivex.internal.operators.flowable.FlowableDoOnEach;
import io.reactivex.internal.operators.flowable.FlowableEmpty;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

/**
 * Watches device notifications, fetches each announced command and forwards timed batches to
 * Keycore. At most one subscription is live at a time.
 */
public final class EcuCommandForwarder {

    private final EcuCommandRepository repository;

    /**
     * Holds the latest pipeline only; subscribe() disposes the previous one before replacing it.
     */
    private Disposable subscription;

    @Inject
    public EcuCommandForwarder(EcuCommandRepository repository) {
        this.repository = repository;
    }

    private static Publisher streamSend(TransferService ts, Request request) throws Exception {
        return ts.send(request).r().n(new EcuMappingFunction(28));
    }

    /**
     * These static bridges rethrow checked exceptions unchanged but undeclared, so callers need
     * not catch or declare them.
     */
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

    public static Publisher errorToPublisher(Throwable error) {
        try {
            return errorToEmpty(error);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Publisher streamResponse(TransferService ts, Request request) {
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

    public static Publisher sendCommands(EcuCommandForwarder forwarder, List responses) {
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
        return it.getErrorCode().isSuccessful();
    }

    /**
     * The timed buffer emits a list every period even when nothing arrived. An empty list reports
     * TRUE without calling the repository.
     */
    private Publisher buildCommandsPublisher(List it) throws Exception {
        if (!it.isEmpty()) {
            Plop.d("Sending %d ecu commands to Keycore...", Integer.valueOf(it.size()));
            Flowable flowable = repository.sendEcuCommands(it).r();
            MultiCallback onNext = new MultiCallback(3);
            Consumer onError = Functions.d;
            Action onComplete = Functions.EMPTY_ACTION;
            return new FlowableDoOnEach<>(flowable, onNext, onError, onComplete);
        }
        return Flowable.just(Boolean.TRUE);
    }

    private static void logSentResult(Boolean sent) throws Exception {
        if (sent) {
            Plop.i("Ecu commands was successfully sent to Keycore");
        } else {
            Plop.w("Ecu commands was not successfully sent to Keycore");
        }
    }

    private static EcuCommandPrivate createCommand(VirtualKeyPrivate virtualKey, Response response) throws Exception {
        EcuCommandPrivate command = new EcuCommandPrivate();
        command.setSharedDeviceId(virtualKey.getSharedDeviceId());
        // Base64 flag 2 is NO_WRAP, so the stored command contains no line breaks.
        command.setEncodedCommand(Base64.encodeToString(response.getContent(), 2));
        return command;
    }

    /**
     * For RCK_2 modules the command is fetched from the resource named in the notification. Every
     * other module type always uses the fixed "se/get". Each request times out after 5 s.
     */
    private static Request createRequest(VirtualKeyPrivate virtualKey, Response it) throws Exception {
        URI uri;
        if (virtualKey.getSharedDeviceModuleType() == ModuleType.RCK_2) {
            uri = URI.create(it.getResource());
        } else {
            uri = URI.create("se/get");
        }
        return new Request.Builder(uri)
                .get()
                .timeout(5, TimeUnit.SECONDS)
                .build();
    }

    private static void logErrorDetails(Throwable it) throws Exception {
        Plop.e(it);
    }

    /**
     * Logs the error and ends that branch with an empty stream, so no error reaches the downstream
     * subscriber.
     */
    private static Publisher errorToEmpty(Throwable error) throws Exception {
        Plop.w(error);
        int i = Flowable.a;
        return FlowableEmpty.b;
    }

    /**
     * The old pipeline is disposed before the new one is built, so at most one is active per
     * forwarder.
     */
    public final void subscribe(@NonNull TransferService ts, @NonNull VirtualKeyPrivate virtualKey) {
        Disposable disposable = subscription;
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // Matches "se/get/" followed by digits 1 to 9; the escaped slashes are literal slashes.
        // For example se/get/3 and se/get/12 match, se/get/0 does not.
        Flowable flowable = ts.observeResource(new Notification.Builder("se\\/get\\/[1-9]+").build())
                .l(new ResponseFunction(virtualKey, 1)).j(new SendFunction(ts, 2))
                .t(Schedulers.io());
        Scheduler scheduler = Schedulers.computation();
        FlowableMap map = flowable.m(scheduler)
                .h(new MarkerClickListener(9))
                .l(new ResponseFunction(virtualKey, 2));
        TimeUnit unit = TimeUnit.SECONDS;
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        ObjectHelper.c(Integer.MAX_VALUE, "count");
        // Collects the received commands over time before they are sent to Keycore
        Flowable buffered = new FlowableBufferTimed<>(map, unit, scheduler).j(new ApplyDispatcher(this, 24));
        MultiCallback onNext = new MultiCallback(4);
        MultiCallback onError = new MultiCallback(5);
        Action onComplete = Functions.EMPTY_ACTION;
        LambdaSubscriber subscriber = new LambdaSubscriber<>(onNext, onError, onComplete);
        buffered.subscribe(subscriber);
        // Stored so that unsubscribe() and the next subscribe() can dispose it.
        subscription = subscriber;
    }

    /**
     * Does nothing if never subscribed or already disposed. The reference is kept, so a later
     * subscribe() finds it disposed and skips the dispose call.
     */
    public final void unsubscribe() {
        Disposable disposable = subscription;
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
