/*
 * Request header that also carries its own reply timeout.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

public class SegRequest extends SegHeader {
    private final long timeout;

    public SegRequest(SegCode code, int requestId, int payloadLength, String resource, long timeout) {
        // The resource length is derived from the resource string rather than passed in.
        super(code, requestId, payloadLength, getResourceLength(resource), resource);
        // In milliseconds; initiateRequest applies it as the timeout while waiting for a reply.
        this.timeout = timeout;
    }

    /**
     * This getter and the other overrides only delegate to SegHeader.
     */
    @Override
    public SegCode getCode() {
        return super.getCode();
    }

    @Override
    public int getPayloadLength() {
        return super.getPayloadLength();
    }

    @Override
    public int getRequestId() {
        return super.getRequestId();
    }

    @Override
    public String getResource() {
        return super.getResource();
    }

    @Override
    public int getResourceLength() {
        return super.getResourceLength();
    }

    public long getTimeout() {
        return timeout;
    }

    public String toString() {
        return "SegRequest=" + super.toString();
    }
}
