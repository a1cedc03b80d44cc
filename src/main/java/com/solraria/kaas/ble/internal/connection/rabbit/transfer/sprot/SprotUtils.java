/*
 * Static helpers behind SegProtocolImpl: frame filters, code filters, GATT writes and
 * notifications on the transfer service, frame counting, reply building, long-write retry and
 * progress reporting.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.GattError;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ProgressEvent;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException;
import com.polidea.rxandroidble2.exceptions.BleGattException;
import com.polidea.rxandroidble2.internal.connection.RxBleConnectionImpl;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

class SprotUtils {

    private SprotUtils() {}

    @NonNull
    public static Predicate<byte[]> filterFirstFrame() {
        return packetData -> {
            // Null frames and frames shorter than two bytes are rejected by this filter and by the
            // one below.
            if (packetData == null || packetData.length < 2) {
                return false;
            }
            byte[] first2Bytes = new byte[] {packetData[0], packetData[1] };
            byte[] _0_0_first2Bytes = new byte[] {0, 0};

            // True for payload frames, which are frames whose first two bytes are not both zero.
            return !Arrays.equals(_0_0_first2Bytes, first2Bytes);
        };
    }

    @NonNull
    public static Predicate<byte[]> nonFirstFrame() {
        return packetData -> {
            if (packetData == null || packetData.length < 2) {
                return false;
            }
            byte[] firstTwoBytes =
                new byte[] {packetData[0], packetData[1] };
            byte[] _0_0_FBytes = new byte[] {0, 0};

            // True for header frames, which start with two zero bytes.
            return Arrays.equals(_0_0_FBytes, firstTwoBytes);
        };
    }

    @NonNull
    public static Predicate<SegResponse> nonNotifyRequests() {
        return segResponse ->
            (segResponse.getCode() != SegCode.REQUEST_READ_NOTIFY) &&
                segResponse.getCode() != SegCode.REQUEST_NOTIFY;
    }

    @NonNull
    public static Predicate<SegResponse> notifyRequests() {
        return segResponse ->
            (segResponse.getCode() == SegCode.REQUEST_READ_NOTIFY) ||
                segResponse.getCode() == SegCode.REQUEST_NOTIFY;
    }

    @NonNull
    public static Observable<byte[]> writeCharacteristic(
        @NonNull RxBleConnection rxBleConnection,
        byte[] bytes
    ) {
        // The cast requires the concrete RxBleConnectionImpl and throws ClassCastException for any
        // other implementation; the Single result is turned into an Observable.
        return ((RxBleConnectionImpl) rxBleConnection)
            .writeCharacteristic(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_TX_CHARACTERISTIC_UUID, bytes)
            .retryWhen(GattError.createRetryFunction(2, 2, 10))
            .toObservable();
    }

    @NonNull
    public static Observable<byte[]> receiveNotifications(@NonNull RxBleConnection rxBleConnection) {
        // setupNotification emits an inner Observable once notifications are enabled; flatMap
        // flattens it into a stream of frames.
        return ((RxBleConnectionImpl) rxBleConnection)
            .setupNotification(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID)
            .flatMap(notificationObservable -> notificationObservable);
    }

    public static int calculateExpectedFrameNumberToReceive(int payloadLength, int maxFrameSize) {

        // Divides by maxFrameSize - 2 bytes of payload per frame; for 1000 bytes and a frame size
        // of 200 this gives 5.05, rounded up to 6.
        double frameNumber = (double) payloadLength / (maxFrameSize - 2);
        int iFramenumber = (int) Math.ceil(frameNumber);

        // A payload length of 0 gives 0 frames, so at least one frame is always expected.
        if (iFramenumber <= 0) {
            return 1;
        }

        return iFramenumber;
    }

    public static byte[] buildErrorResponse(@NonNull SegResponse segNotifyResponse) {
        // Reuses the request id and resource of the given header so the device can match the
        // reply.
        final SegResponse errorResponse =
                new SegResponse(SegCode.RESPONSE_INTERNAL_ERROR,
                        segNotifyResponse.getRequestId() ,segNotifyResponse.getResource());
        return errorResponse.getBytes();
    }

    public static byte[] buildSuccessResponse(@NonNull SegResponse segNotifyResponse) {
        final SegResponse ackResponse =
                new SegResponse(SegCode.RESPONSE_OK, segNotifyResponse.getRequestId(),
                        segNotifyResponse.getResource());
        return ackResponse.getBytes();
    }

    @NonNull
    public static RxBleConnection.WriteOperationRetryStrategy writeOperationRetryStrategy() {
        // Retry a failed batch after one second when the characteristic write failed with GATT status 17
        return observable -> observable.flatMap(longWriteFailure -> {
            // Any cause other than a characteristic write failure with status 17 ends the long
            // write with that cause.
            BleGattException cause = longWriteFailure.getCause();

            if (cause instanceof BleGattCharacteristicException
                    && ((BleGattCharacteristicException) cause).getStatus() == 17) {
                return Observable.just(longWriteFailure).delay(1, TimeUnit.SECONDS);
            }

            return Observable.error(cause);
        });
    }

    public static <T> Consumer<Notification<T>> notifyProgressSubscriber(
        Subscriber<ProgressEvent> progressListener,
        ProgressEvent progressEvent) {
        // The same ProgressEvent is changed and re-emitted for each notification received,
        // including terminal ones when used through doOnEach.
        return progressNotification -> {

            if (progressListener != null) {
                progressEvent.setCurrentFrameNumber(progressEvent.getCurrentFrameNumber() + 1);
                // Bytes handled count full frames, so on the last frame this can exceed the
                // payload length.
                progressEvent.setBytesHandled(progressEvent.getMaxFrameSize() * progressEvent.getCurrentFrameNumber());

                // Truncated to an integer; after 3 of 6 frames this gives 50.
                progressEvent.setProgress((int)(((double) progressEvent
                    .getCurrentFrameNumber() / progressEvent
                    .getTotalFrameNumber()) * 100));

                progressListener.onNext(progressEvent);
            }
        };
    }
}
