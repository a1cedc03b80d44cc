/*
 * Runs one upload of request content as a Single. The protocol request is built first with the
 * content length, which is zero when content is null, and is started through SegProtocol. If the
 * reply code is successful, the URI and content go out as a SegFile. Otherwise an error Response
 * is emitted and no content is sent. firstOrError completes the Single with the first Response
 * emitted, so any later send replies are ignored.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ClientOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.mapper.SprotMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegFile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

public class WriteTransferOperation extends ClientOperation<Response> {

    private final Request request;
    private final SegProtocol segProtocol;
    private final int requestId;

    /**
     * Instantiates a new Write transfer operation.
     *
     * @param request     the request
     * @param segProtocol the seg protocol
     * @param requestId   the request id
     */
    public WriteTransferOperation(Request request, SegProtocol segProtocol, int requestId) {
        this.request = request;
        this.segProtocol = segProtocol;
        this.requestId = requestId;
    }

    @Override
    public Single<Response> startOperation() {
        return Observable.just(SprotMapper.buildRequest(request, requestId))
                .flatMap(segProtocol::initiateRequest)
                .flatMap(segResponse -> {
                    try {
                        return sendPayloadIfSuccessful(segResponse);
                    } catch (Throwable th) {
                        throw rethrowUnchecked(th);
                    }
                })
                .firstOrError();
    }

    /**
     * The first reply only grants or refuses the transfer; for an accepted write, the outcome
     * reported comes from the reply to sendPayload.
     */
    private ObservableSource<Response> sendPayloadIfSuccessful(SegResponse segResponse) throws Exception {
        if (segResponse.getCode().isSuccessful()) {
            // The resource is the URI string, the same text buildRequest sent, so both steps
            // address one resource.
            SegFile segFile = new SegFile(request.getUri().toString(), request.getContent());
            return segProtocol.sendPayload(segFile, request.getProgressEventSubscriber())
                    .map(segResponse1 -> {
                        try {
                            return buildErrorResponse(segResponse1);
                        } catch (Throwable th) {
                            throw rethrowUnchecked(th);
                        }
                    });
        } else {
            return Observable.just(new Response(SegProtocolError.valueOf(segResponse.getCode()), request.getUri().toString()));
        }
    }

    /**
     * Despite its name this maps any code through SegProtocolError.valueOf, successful ones
     * included, and pairs it with the request URI; the Response carries no content.
     */
    private Response buildErrorResponse(SegResponse segResponse) throws Exception {
        return new Response(SegProtocolError.valueOf(segResponse.getCode()), request.getUri().toString());
    }

    @Override
    public String toString() {
        return "WriteTransferOperation{"
                + "request=" +
                request +
                ", requestId=" +
                requestId +
                '}';
    }


    /**
     * Same erased-cast rethrow as in the read operation, letting checked exceptions from the
     * helpers leave the lambdas unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
