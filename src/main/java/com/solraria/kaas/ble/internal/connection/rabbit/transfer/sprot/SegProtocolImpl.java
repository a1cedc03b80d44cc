/*
 * Runs a segmented request and transfer exchange over one BLE connection. Every notification from
 * the receive characteristic is pushed into one shared subject, and each operation subscribes to
 * it with its own filters. Frames whose first two bytes are zero are parsed as SegResponse
 * headers; all other frames are treated as payload frames. initiateRequest writes a request and
 * waits for a header reply, receivePayload collects payload frames and then writes a success
 * response, and sendPayload long-writes a file and waits for a reply. The requestCompleted flag
 * links receivePayload to its disposal handler.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.ConnectionScope;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ProgressEvent;
import com.solraria.kaas.ble.utils.LoggerUtils;
import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.internal.connection.RxBleConnectionImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.reactivestreams.Subscriber;

@ConnectionScope
public class SegProtocolImpl implements SegProtocol {
    private final RxBleConnection rxBleConnection;

    /**
     * Frame size in bytes, injected by name; used for long-write batch size and for the frame
     * count expected on receive.
     */
    private final int maxFrameSize;

    /**
     * Shared by every operation; a PublishSubject gives each subscriber only frames emitted after
     * it subscribes, so earlier frames are not replayed.
     */
    private PublishSubject<byte[]> notificationSubject = PublishSubject.create();

    // Hold last request state in order to determinate if closing
    // SPROT on subscription disposal is needed or not.
    private boolean requestCompleted = false;

    @Inject
    public SegProtocolImpl(RxBleConnection rxBleConnection, @Named("integer_mtu_size") int maxFrameSize) {
        this.rxBleConnection = rxBleConnection;
        this.maxFrameSize = maxFrameSize;
        // Notifications start as soon as the object is built, so later calls only attach filters
        // to the subject; a terminal error from this stream also ends the subject for all later
        // subscribers.
        SprotUtils.receiveNotifications(rxBleConnection)
            .doOnNext(LoggerUtils.logSegProtocolForDebug("[SPROT] Notification from device"))
            .subscribe(notificationSubject);
    }

    @Override
    public Observable<SegResponse> availableResourceForReading() {
        // Passes only header frames whose code is REQUEST_NOTIFY or REQUEST_READ_NOTIFY, that is,
        // requests started by the device, and keeps emitting for as long as it is subscribed.
        return notificationSubject
            .filter(SprotUtils.nonFirstFrame())
            .map(segNotifyResponse -> new SegResponse(segNotifyResponse))
            .filter(SprotUtils.notifyRequests())
            .doOnNext(LoggerUtils.logSegResponseForDebug("[SPROT][Notif][In]"));
    }

    /**
     * Send resource request and receive response from device.
     *
     * @return Resource with associated id in case of success
     */
    @Override
    public Observable<SegResponse> initiateRequest(@NonNull SegRequest request) {
        // The request is written from doOnSubscribe, so the filter is already listening when the
        // reply comes; the first non-notify header is the result, and the request timeout in
        // milliseconds bounds the whole wait.
        return notificationSubject
            .filter(SprotUtils.nonFirstFrame())
            .map(SegResponse::new)
            .filter(SprotUtils.nonNotifyRequests())
            .take(1)
            .doOnSubscribe(disposable -> writeRequestFrame(request, disposable))
            .timeout(request.getTimeout(), TimeUnit.MILLISECONDS)
            .doOnNext(LoggerUtils.logSegResponseForDebug("[SPROT][In][Ack]"))
            .doOnError(LoggerUtils.logSegErrorForDebug("[SPROT] Error:"));
    }

    @Override
    public Observable<SegFile> receivePayload(
        @NonNull SegResponse segResponse,
        Subscriber<ProgressEvent> progressSubscriber,
        boolean read,
        long textTimeout
    ) {
        // The total frame count uses the same formula as the buffer size below, so progress
        // reaches 100 exactly when the buffer fills.
        ProgressEvent progressEvent = new ProgressEvent(0, segResponse.getPayloadLength(), 0,
                SprotUtils.calculateExpectedFrameNumberToReceive(segResponse.getPayloadLength(), maxFrameSize), 0,
                maxFrameSize);

        // Reset before subscribing, so that disposal before the acknowledgement is written sends
        // an error response to the device.
        requestCompleted = false;
        final String logTag = "[SPROT]" + (read ? "[Notif]" : "");

        // Collects exactly N payload frames, with N = ceil(length / (maxFrameSize - 2)) and at
        // least 1; for 1000 bytes and a frame size of 200 that is ceil(5.05) = 6. The timeout
        // restarts with each frame, and take(1) ends the stream after the first SegFile.
        return notificationSubject
            .filter(SprotUtils.filterFirstFrame())
            .doOnEach(SprotUtils.notifyProgressSubscriber(progressSubscriber, progressEvent))
            .doOnNext(LoggerUtils.logSegProtocolForDebug(logTag+"[In][Response]"))
            .timeout(textTimeout, TimeUnit.MILLISECONDS)
            .buffer(SprotUtils.calculateExpectedFrameNumberToReceive(segResponse.getPayloadLength(), maxFrameSize))
            .map(new PacketBuffer(segResponse.getPayloadLength()))
            .flatMap(receivePayloadBytes ->
                                acknowledgeReceive(segResponse, logTag, receivePayloadBytes))
            .take(1)
            .doOnDispose(() -> disposeResource(segResponse, logTag));
    }

    @Override
    public Observable<Boolean> acknowledgeNotification(SegResponse notifyResponseAck) {
        // Emits true once the given response bytes have been written.
        return SprotUtils.writeCharacteristic(rxBleConnection, notifyResponseAck.getBytes())
                .map(ack -> true);
    }

    @Override
    public Observable<SegResponse> sendPayload(SegFile segFile,
                                               Subscriber<ProgressEvent> progressSubscriber) {
        // Emits when the whole long write has finished.
        Observable<byte[]> longWriteObservable = longWriteCharacteristic(segFile.getContent(), progressSubscriber)
            .doOnNext(LoggerUtils.logSegProtocolForDebug("[SPROT][Send][Out]"));

        // Here every frame is parsed as a SegResponse, and the first one with a non-notify code is
        // taken as the reply.
        Observable<SegResponse> notificationObservable = notificationSubject
            .map(SegResponse::new)
            .filter(SprotUtils.nonNotifyRequests())
            .take(1);

        // zip emits only when both the write has finished and a reply has arrived, and it forwards
        // just the reply.
        return Observable.zip(longWriteObservable, notificationObservable, (sentPayload, response) -> response)
            .doOnNext(LoggerUtils.logSegResponseForDebug("[SPROT][Send] Result:"))
            .doOnError(LoggerUtils.logSegErrorForDebug("[SPROT][Send] Error:"));
    }

    @NonNull
    private Observable<byte[]> longWriteCharacteristic(byte[] bytes, Subscriber<ProgressEvent> progressSubscriber) {
        PacketSplitter packetSplitter = new PacketSplitter(bytes, maxFrameSize);

        // Progress is counted per written batch, against the frame count reported by the splitter.
        ProgressEvent progressEvent = new ProgressEvent(0, bytes.length, 0, packetSplitter.getFrameNumber(),
                0, maxFrameSize);

        // Provide ProgressListener to LongWriteOperationBuilder
        final RxBleConnection.LongWriteOperationBuilder longWriteOperationBuilder = rxBleConnection.createNewLongWriteBuilder()
                .setBytes(packetSplitter.getData())
                .setCharacteristicUuid(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_TX_CHARACTERISTIC_UUID)
                .setMaxBatchSize(maxFrameSize)
                .setWriteOperationRetryStrategy(SprotUtils.writeOperationRetryStrategy())
                .setWriteOperationAckStrategy(observable -> observable.doOnEach(SprotUtils.notifyProgressSubscriber(progressSubscriber, progressEvent)));

        return longWriteOperationBuilder.build();
    }

    private ObservableSource<SegFile> acknowledgeReceive(SegResponse segResponse, String writePrefix, byte[] bytes) {
        // Set before the acknowledgement write, so a disposal while that write is pending no
        // longer sends an error response.
        requestCompleted = true;

        // The SegFile is emitted only after the success response has been written; a failed write
        // surfaces as the stream's error.
        return SprotUtils
                .writeCharacteristic(rxBleConnection, SprotUtils.buildSuccessResponse(segResponse))
                .doOnNext(LoggerUtils.logSegProtocolForDebug(writePrefix+"[Out][Ack]"))
                .map(ok -> new SegFile(segResponse.getResource(), bytes));
    }

    /**
     * Sends an error response only for a transfer that was never acknowledged. The write is
     * fire-and-forget, and its errors are ignored.
     */
    private void disposeResource(SegResponse segResponse, String writePrefix) {
        // Set true in acknowledgeReceive once all frames were buffered, so an error response is
        // sent only when disposal comes before that point.
        if (requestCompleted) {
            return;
        }

        Plop.v("Dispose resource %s", segResponse.toString());
        SprotUtils
                .writeCharacteristic(rxBleConnection, SprotUtils.buildErrorResponse(segResponse))
                .doOnNext(LoggerUtils.logSegProtocolForDebug(writePrefix+"[Out][Ack]"))
                .subscribe(written -> {}, throwable -> {});
    }

    /**
     * Neither the result nor the errors of this write are reported to the caller. Its failure
     * surfaces only as the request timeout.
     */
    // Static bridge for the shared SprotDispatchConsumer (kinds other than 0).
    static void invokeWriteRequestFrame(SegProtocolImpl protocol, SegRequest segRequest, Disposable disposable) { protocol.writeRequestFrame(segRequest, disposable); }

    private void writeRequestFrame(SegRequest segRequest, Disposable disposable) {
        // Result and errors of the write itself are ignored here
        SprotUtils
            .writeCharacteristic(rxBleConnection, segRequest.getBytes())
            .doOnNext(LoggerUtils.logSegProtocolForDebug("[SPROT][Out][Request]"))
            .subscribe(written -> {}, throwable -> {});
    }
}
