package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ServerOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.mapper.SprotMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

/**
 * Handles a transfer started by the peer. It first acknowledges the notification, then receives
 * the payload when the notification code is successful.
 */
public class NotificationTransferOperation extends ServerOperation<Response> {

    private final SegProtocol segProtocol;
    private final SegResponse segResponse;
    private final Notification notification;

    /**
     * Instantiates a new Notification transfer operation.
     *
     * @param segProtocol the seg protocol
     * @param segResponse the seg response
     * @param notification the notification
     */
    public NotificationTransferOperation(SegProtocol segProtocol, SegResponse segResponse, Notification notification) {
        this.segProtocol = segProtocol;
        this.segResponse = segResponse;
        this.notification = notification;
    }

    /**
     * Receives the notification payload if the notification response is successful,
     * otherwise maps the notification response directly.
     *
     * @return the observable source
     */
    private ObservableSource<Response> continueOperation(Boolean acknowledge) throws Exception {
        // The branch depends only on the code of the original notification. The acknowledgement
        // value does not affect it.
        if (segResponse.getCode().isSuccessful()) {
            // Passes true here, where a client read passes false.
            return segProtocol.receivePayload(
                            segResponse,
                            notification.getProgressEventSubscriber(),
                            true,
                            notification.getTimeout())
                    .map(SprotMapper.segFileToResponse());
        } else {
            // The error response carries only the code and resource, with no content.
            return Observable.just(mapSegResponseToResponse(segResponse));
        }
    }

    @Override
    public Single<Response> startOperation() {
        // The acknowledgement is sent first, and the payload is received only after it emits.
        // firstOrError keeps the first Response; an empty stream becomes a NoSuchElementException
        // error.
        return segProtocol.acknowledgeNotification(segResponse)
                .flatMap(segAckResponse -> {
                    try {
                        return continueOperation(segAckResponse);
                    } catch (Throwable th) {
                        // Rethrows checked exceptions unchanged instead of wrapping them.
                        throw rethrowUnchecked(th);
                    }
                })
                .firstOrError();
    }

    /**
     * Maps segment response coming from a notification request to generic response.
     *
     * @param segResponse
     *         the segment response that indicates the notification request
     *
     * @return generic response
     */
    @NonNull
    private static Response mapSegResponseToResponse(SegResponse segResponse) {
        return new Response(SegProtocolError.valueOf(segResponse.getCode()), segResponse.getResource());
    }

    @Override
    public String toString() {
        return "NotificationTransferOperation{"
                + "segResponse=" +
                segResponse +
                ", notification=" +
                notification +
                '}';
    }

    /**
     * Rethrow unchecked t.
     *
     * @param <T> the type parameter
     * @param th  the th
     *
     * @return the t
     *
     * @throws T the throwable
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // Never returns. This lets a checked throwable pass through RxJava lambdas without being
        // declared.
        throw (T) th;
    }
}
