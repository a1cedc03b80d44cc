/*
 * Routes request/response transfers and resource notifications for one connection through a shared
 * operation queue. send() numbers each request from a counter shared by all instances, queues a
 * read operation for GET or a write operation for POST, and resolves to the first response.
 * REQUEST_READ_NOTIFY pushes are handled by an observer subscribed in the constructor. It queues a
 * notification operation that answers OK only if observeAndReadResource() has registered that
 * resource, then forwards the resulting Response to that resource's subject. observeResource()
 * filters REQUEST_NOTIFY pushes by a regular expression and reads nothing.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.ConnectionScope;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegCode;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;
import com.solraria.kaas.logging.Plop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

@ConnectionScope
public class TransferServiceImpl implements TransferService {

    /**
     * The counter is static, so IDs keep rising across instances and connections; getAndIncrement
     * hands out 1, then 2, then 3.
     */
    private static AtomicInteger requestId = new AtomicInteger(1);

    /**
     * Keyed by resource name. An entry both marks the resource as accepted for read notifications
     * and holds the subject its responses are pushed to.
     */
    final HashMap<String, PublishSubject<Response>> notificationPublishers;
    final OperationsProvider operationsProvider;
    final TransferOperationQueue transferOperationQueue;
    final HashMap<String, Notification> resourceNotificationMap;
    private final SegProtocol segProtocol;

    @Inject
    public TransferServiceImpl(final SegProtocol segProtocol,
                               final TransferOperationQueue transferOperationQueue,
                               final OperationsProvider operationsProvider) {
        this.transferOperationQueue = transferOperationQueue;
        this.operationsProvider = operationsProvider;
        notificationPublishers = new HashMap<>();
        resourceNotificationMap = new HashMap<>();
        this.segProtocol = segProtocol;
        // Subscribing here means read notifications are handled from construction on. Pushes for
        // resources not yet registered are answered as not allowed.
        this.segProtocol.availableResourceForReading()
                .filter(segResponse -> segResponse.getCode() == SegCode.REQUEST_READ_NOTIFY)
                .subscribe(availableResourceObserver());
    }

    private Observer<SegResponse> availableResourceObserver() {
        return new Observer<SegResponse>() {

            // Holds only the most recently queued notification operation, because each onNext
            // overwrites it; disposeQueue can therefore cancel only that one.
            private Disposable disposable;

            @NonNull
            private SegResponse buildNotificationResponse(SegResponse segResponse, boolean errorFree) {
                // The code is OK when a subject exists for the resource and NOT_ALLOWED otherwise.
                // The request ID, payload length and resource are copied from the incoming push.
                SegCode segCode = errorFree ? SegCode.RESPONSE_OK : SegCode.RESPONSE_NOT_ALLOWED;
                return new SegResponse(segCode, segResponse.getRequestId(), segResponse.getPayloadLength(),
                        segResponse.getResource());
            }

            private void disposeQueue() {
                if (Utils.nonNull(disposable) && !disposable.isDisposed()) {
                    disposable.dispose();
                    disposable = null;
                }
            }

            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(SegResponse segResponse) {
                // The answer is decided before queueing, so a resource registered after this point
                // is still refused for this push.
                boolean errorFree = notificationPublishers.containsKey(segResponse.getResource());
                Notification notification = resourceNotificationMap.get(segResponse.getResource());
                // The fallback is built for this push only and never stored, so
                // resourceNotificationMap stays unchanged.
                if (Utils.isNull(notification)) {
                    // Set default notification in case if there is no user registered notification.
                    notification = new Notification.Builder(segResponse.getResource())
                            .timeout(2, TimeUnit.SECONDS)
                            .build();
                }
                // Notify resource based on its result
                disposable = transferOperationQueue.queue(
                        operationsProvider.provideNotificationTransferOperation(
                                buildNotificationResponse(segResponse, errorFree), notification)
                ).subscribe(response -> {
                    // Responses are routed by the resource named in the Response, while the
                    // warning below names the resource of the original push.
                    if (notificationPublishers.containsKey(response.getResource())) {
                        notificationPublishers.get(response.getResource()).onNext(response);
                    } else {
                        Plop.tag("TransferService");
                        Plop.w("No observer for resource %s", segResponse.getResource());
                    }
                }, throwable -> {
                    Plop.tag("TransferService");
                    Plop.e(throwable, "Queued notification operation has been interrupted!");
                });
            }

            @Override
            public void onError(Throwable e) {
                Plop.tag("TransferService");
                Plop.e(e, "Observer stream for incoming SPROT notification has been interrupted!");
                // After this terminal event no further pushes are handled, and only the latest
                // queued notification operation is cancelled.
                disposeQueue();
            }

            @Override
            public void onComplete() {
                disposeQueue();
            }
        };
    }

    @Override
    public Flowable<Response> observeAndReadResource(@NonNull final Notification notification) {
        // Only the first call for a resource registers it. Later calls share the same subject and
        // leave the stored Notification unchanged, so their timeout and subscriber are ignored.
        if (!notificationPublishers.containsKey(notification.getResource())) {
            notificationPublishers.put(notification.getResource(), PublishSubject.create());
            resourceNotificationMap.put(notification.getResource(), notification);
        }

        final PublishSubject<Response> resourceResponseSubject = notificationPublishers.get(notification.getResource());

        if (Utils.isNull(resourceResponseSubject)) {
            return Flowable.error(new NullPointerException("No resources found with the name" + notification.getResource()));
        }

        // A PublishSubject is hot, so a subscriber sees only responses that arrive after it
        // subscribes. Items are dropped while downstream has no outstanding request.
        return resourceResponseSubject.subscribeOn(Schedulers.io())
                .toFlowable(BackpressureStrategy.DROP)
                .onBackpressureDrop();
    }

    @Override
    public Flowable<Response> observeResource(@NonNull final Notification notification) {
        // Registers nothing and queues no operation; each matching push simply becomes a NO_ERROR
        // Response without content. String.matches requires the whole name to match, e.g. the
        // pattern "temp.*" accepts "temp1" but not "xtemp1".
        return segProtocol.availableResourceForReading()
                .filter(segResponse -> segResponse.getCode() == SegCode.REQUEST_NOTIFY)
                // the notification resource is used as a regular expression
                .filter(segResponse -> segResponse.getResource().matches(notification.getResource()))
                .map(segResponse -> new Response(SegProtocolError.NO_ERROR, segResponse.getResource()))
                .toFlowable(BackpressureStrategy.DROP);
    }

    @Override
    public Single<Response> send(@NonNull Request request) {
        // The ID is taken before the method is checked, so DELETE and unsupported methods also use
        // up a number.
        final int requestId = TransferServiceImpl.requestId.getAndIncrement();
        // A request built without get() or post() has a null method, and switching on a null enum
        // throws NullPointerException.
        switch (request.getMethod()) {
            case GET:
                // firstOrError keeps only the first Response. If the queued stream completes
                // without emitting one, the Single fails with NoSuchElementException.
                return transferOperationQueue.queue(
                        operationsProvider.provideReadTransferOperation(request, requestId)
                ).firstOrError();
            case POST:
                return transferOperationQueue.queue(
                        operationsProvider.provideWriteTransferOperation(request, requestId)
                ).firstOrError();
            case DELETE:
                return Single.error(new UnsupportedOperationException("DELETE method not yet available"));
            default:
                return Single.error(new IllegalArgumentException("Request method type is not implemented: " + request.getMethod()));
        }
    }
}
