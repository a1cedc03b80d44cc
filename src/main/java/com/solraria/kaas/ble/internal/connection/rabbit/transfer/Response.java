/*
 * Result of a transfer for one resource: a protocol error code, the resource name and an optional
 * body. The two-argument constructor leaves content null, so readers of getContent must handle a
 * missing body.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;

public class Response {

    private final SegProtocolError errorCode;
    private final byte[] content;
    private final String resource;

    public Response(SegProtocolError errorCode, String resource, byte[] content) {
        this.errorCode = errorCode;
        this.content = content;
        this.resource = resource;
    }

    public byte[] getContent() {
        return content;
    }

    public SegProtocolError getErrorCode() {
        return errorCode;
    }

    public String getResource() {
        return resource;
    }

    public Response(SegProtocolError errorCode, String resource) {
        this(errorCode, resource, null);
    }
}
