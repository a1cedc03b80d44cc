/*
 * Response header, either built from fields to be sent or parsed from a received frame.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

public class SegResponse extends SegHeader {

    public SegResponse(SegCode code, int requestId, int payloadLength, String resource) {
        super(code, requestId, payloadLength, getResourceLength(resource), resource);
    }

    /**
     * Payload length is 0; SprotUtils uses this form for the OK and error replies it writes.
     */
    public SegResponse(SegCode code, int requestId, String resource) {
        super(code, requestId, 0, getResourceLength(resource), resource);
    }

    /**
     * Parses a raw notification frame; SegProtocolImpl applies it to frames whose first two bytes
     * are zero.
     */
    public SegResponse(byte[] packet) {
        super(packet);
    }

    public int getVersion() {
        return super.getVersion();
    }

    @Override
    public SegCode getCode() {
        return super.getCode();
    }

    @Override
    public int getRequestId() {return super.getRequestId();}

    @Override
    public int getPayloadLength() {return super.getPayloadLength();}

    @Override
    public String getResource() {return super.getResource();}

    @Override
    public String toString() {
        return "SegResponse=" + super.toString();
    }
}
