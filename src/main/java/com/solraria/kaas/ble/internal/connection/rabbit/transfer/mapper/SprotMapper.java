package com.solraria.kaas.ble.internal.connection.rabbit.transfer.mapper;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Method;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegCode;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegFile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegRequest;

import io.reactivex.functions.Function;

/**
 * Static conversions between transfer-level requests and responses and segment-protocol types. It
 * cannot be instantiated.
 */
public class SprotMapper {

    private SprotMapper() {
    }

    /**
     * Build response.
     *
     * @param segFile the seg file
     *
     * @return the response
     *
     * @throws Exception the exception
     */
    private static Response buildResponse(SegFile segFile) throws Exception {
        // A received file always maps to NO_ERROR. Failure codes are mapped by the operations
        // before any payload is read.
        return new Response(
                SegProtocolError.NO_ERROR, segFile.getResource(), segFile.getContent());
    }

    /**
     * Build request.
     *
     * @param request   the request
     * @param requestId the request id
     *
     * @return the seg request
     */
    @NonNull
    public static SegRequest buildRequest(@NonNull Request request, int requestId) {
        // Null content counts as length 0, so a request without a body announces an empty payload.
        int contentLength = request.getContent() != null ? request.getContent().length : 0;
        // Only GET becomes a read. Every other method becomes a write.
        SegCode requestType = request.getMethod() == Method.GET ?
                SegCode.REQUEST_READ : SegCode.REQUEST_WRITE;
        return new SegRequest(
                requestType,
                requestId,
                contentLength,
                request.getUri().toString(),
                request.getTimeout());
    }

    /**
     * Seg file to response function.
     *
     * @return the function
     */
    @NonNull
    public static Function<SegFile, Response> segFileToResponse() {
        return segFile -> {
            try {
                // Any throwable from buildResponse is rethrown as it is, without being wrapped.
                return buildResponse(segFile);
            } catch (Throwable th) {
                throw rethrowUnchecked(th);
            }
        };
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
        // The generic cast lets a checked throwable leave without being declared. The method never
        // returns; the return type only lets callers write "throw".
        throw (T) th;
    }
}
