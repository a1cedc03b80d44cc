/*
 * Runs one read of a remote resource as a Single. startOperation turns the request and id into a
 * protocol request, starts it through SegProtocol and hands the reply to handleResponse. A
 * successful code leads to receiving the payload, which is mapped to a NO_ERROR Response with
 * content. Any other code yields an error Response naming the request URI, and no payload is
 * received.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ClientOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.mapper.SprotMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

public class ReadTransferOperation extends ClientOperation<Response> {

    private final Request request;
    private final SegProtocol segProtocol;
    /**
     * Passed into the built protocol request and shown in toString; nothing here checks it against
     * the reply.
     */
    private final int requestId;

    /**
     * Instantiates a new Read transfer operation.
     *
     * @param request the request
     * @param segProtocol the seg protocol
     * @param requestId the request id
     */
    public ReadTransferOperation(Request request, SegProtocol segProtocol, int requestId) {
        this.request = request;
        this.segProtocol = segProtocol;
        this.requestId = requestId;
    }

    @Override
    public Single<Response> startOperation() {
        // buildRequest runs as soon as startOperation is called, and the rest runs on
        // subscription; firstOrError makes the Single succeed with the first Response or fail if
        // none arrives.
        return Observable.just(SprotMapper.buildRequest(request, requestId))
                .flatMap(segProtocol::initiateRequest)
                .flatMap(segResponse -> {
                    try {
                        return handleResponse(segResponse);
                    } catch (Throwable th) {
                        throw rethrowUnchecked(th);
                    }
                })
                .firstOrError();
    }

    private ObservableSource<Response> handleResponse(SegResponse segResponse) throws Exception {
        if (segResponse.getCode().isSuccessful()) {
            return segProtocol
                    .receivePayload(segResponse, request.getProgressEventSubscriber(), false, request.getTimeout())
                    .map(SprotMapper.segFileToResponse());
        } else {
            // Error responses carry the request URI string as the resource and no content.
            return Observable.just(new Response(SegProtocolError.valueOf(segResponse.getCode()), request.getUri().toString()));
        }
    }

    @Override
    public String toString() {
        return "ReadTransferOperation{"
                + "request=" +
                request +
                ", requestId=" +
                requestId +
                '}';
    }

    /**
     * The cast to T is erased, so the original throwable escapes unwrapped; the RuntimeException
     * return type lets callers write throw for flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
