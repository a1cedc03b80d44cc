package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.solraria.kaas.ble.Utils;

import java.util.Arrays;

/**
 * Header object/builder for SegProtocol request messages.
 * <p>
 * The header of the SegProtocol consists of
 * <ul>
 * <li>a 3 bit version</li>
 * <li>a 5 bit code (protocol code definition: SegCode)</li>
 * <li>7 bytes</li>
 * <li>request ID</li>
 * <li>payload length</li>
 * </ul>
 */
abstract class SegHeader {

    /**
     * Value which identifies a request message, which is always zero.
     */
    static final byte TYPE_REQUEST = 0x00;
    /**
     * Version of the segment protocol implementation.
     */
    private static final int PROTOCOL_VERSION = 1;

    private static final int FRAME_LENGTH_WITHOUT_RESOURCE = 9;
    private static final byte EMPTY_BYTE = 0x00;

    /*
    ______________________________________________________________________
    | Byte		 |    [0]        |     [1]      |   [2]	   |    [3]	 |
    ────────────────────────────────────────────────────────────────────────
    | Field Name | Frame Number                 |Version(3) Code(5)|Req. ID|
    ───────────────────────────────────────────────────────────────┬───────
    | Byte	     |    [0]	       |    [1]       |   [2]	   |    [3]   |
    ────────────────────────────────────────────────────────────────────────
    | Field Name |   [Payload Length (bit 24-31)] |[(bit 16-23)]	  |[(bit 8-15)]
    ───────────────────────────────────────────────────────────────────────┼────────────
       Byte	   |  [0]         |   [1]        |  [2]       |  [3]        |
     ──────────────────────────────────────────────────────────────────────┼────────────
      Field Name |   [(bit 0-7)]	         | Resource Length              |Resource String
    _________________________________________────────────────────────────────────────────────

    DATA FRAME LAYOUT
    */

    private static final int MASK = 0xff;
    private static final int POSITION_INDEX_ONE = 0;
    private static final int POSITION_INDEX_TWO = 1;
    private static final int POSITION_VERSION = 2;
    private static final int MASK_FIVE_BITS = 0b00011111;
    private static final int MASK_BIT_POSITION_FIVE = 0b00010000;
    private static final int MASK_FOUR_BITS = 0b00001111;

    //The request id can be any value between 0-255.
    private static final int POSITION_REQUEST_ID = 3;
    private static final int POSITION_PAYLOAD_LENGTH_ONE = 4;
    private static final int POSITION_PAYLOAD_LENGTH_TWO = 5;
    private static final int POSITION_PAYLOAD_LENGTH_THREE = 6;
    private static final int POSITION_PAYLOAD_LENGTH_FOUR = 7;
    private static final int POSITION_RESOURCE_LENGTH = 8;
    private static final int POSITION_CODE = 2;
    protected final int version;
    protected final SegCode code;
    protected final int requestId;
    protected final int payloadLength;
    protected final int resourceLength;
    protected final String resource;

    public SegHeader(SegCode code, int requestId, int payloadLength, int resourceLength,
                     String resource) {
        this.version = PROTOCOL_VERSION;
        this.code = code;
        this.requestId = requestId;
        this.payloadLength = payloadLength;
        this.resourceLength = resourceLength - 1;
        this.resource = resource;
    }

    /**
     * Returns the length of the given resource string, or 0 if it is null.
     */
    public static int getResourceLength(String resource) {
        if (resource == null) {
            return 0;
        }
        return resource.length();
    }

    /**
     * Returns the segment protocol header as byte-array
     */
    public byte[] getBytes() {

        byte[] payload = new byte[FRAME_LENGTH_WITHOUT_RESOURCE + getResourceLength(resource)];
        Arrays.fill(payload, EMPTY_BYTE);

        payload[POSITION_INDEX_ONE] = TYPE_REQUEST;
        payload[POSITION_INDEX_TWO] = TYPE_REQUEST;

        payload[POSITION_VERSION] = (byte) (payload[POSITION_VERSION] | (version << 5));
        payload[POSITION_CODE] = (byte) (payload[POSITION_VERSION] | code.getCode());

        payload[POSITION_REQUEST_ID] = (byte) requestId;

        payload[POSITION_PAYLOAD_LENGTH_ONE] = (byte) (payloadLength >> 24);
        payload[POSITION_PAYLOAD_LENGTH_TWO] = (byte) (payloadLength >> 16);
        payload[POSITION_PAYLOAD_LENGTH_THREE] = (byte) (payloadLength >> 8);
        payload[POSITION_PAYLOAD_LENGTH_FOUR] = (byte) (payloadLength);

        payload[POSITION_RESOURCE_LENGTH] = (byte) resourceLength;

        if (resource != null) {
            byte[] resourceBytes = resource.getBytes();
            for (int i = FRAME_LENGTH_WITHOUT_RESOURCE;
                 i < resourceBytes.length + FRAME_LENGTH_WITHOUT_RESOURCE; i++) {
                payload[i] = resourceBytes[i - FRAME_LENGTH_WITHOUT_RESOURCE];
            }
        }
        return payload;
    }

    /**
     * Returns the segment protocol code.
     */
    public SegCode getCode() {
        return code;
    }

    /**
     * Returns the payload size of the messages payload.
     */
    public int getPayloadLength() {
        return payloadLength;
    }

    /**
     * Returns the requestId.
     */
    public int getRequestId() {
        return requestId;
    }

    /**
     * Returns the resource name/identifier
     */
    public String getResource() {
        return resource;
    }

    /**
     * Returns the version part from the segment protocol message<br>
     */
    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "{" +
                "version=" + version +
                ", code=" + code +
                ", requestId=" + requestId +
                ", payloadLength=" + payloadLength +
                ", resourceLength=" + resourceLength +
                ", resource='" + resource + '\'' +
                ", payload=" + Utils.byteArrayToHexString(getBytes()) +
                '}';
    }

    /**
     * Returns the length of the resource string.
     */
    public int getResourceLength() {
        return resourceLength;
    }


    /**
     * Constructor which parses values from the given byte[], which represents the segment
     * protocol header.
     *
     * @param received The byte[] containing the segment protocol header frame.
     */
    public SegHeader(byte[] received) {
        int version = received[POSITION_VERSION];
        version = (MASK & version) >> 5;
        this.version = version;

        int code = received[POSITION_VERSION];
        code = MASK_FIVE_BITS & code;
        this.code = SegCode.valueOf(code);

        this.requestId = received[POSITION_REQUEST_ID] & MASK;


        this.payloadLength = ((received[POSITION_PAYLOAD_LENGTH_ONE] & MASK) << 24) |
                ((received[POSITION_PAYLOAD_LENGTH_TWO] & MASK) << 16) |
                ((received[POSITION_PAYLOAD_LENGTH_THREE] & MASK) << 8) |
                (received[POSITION_PAYLOAD_LENGTH_FOUR] & MASK);

        byte [] resourceArray;

        int resourceLength = received[POSITION_RESOURCE_LENGTH] & MASK_FIVE_BITS;
        this.resourceLength = resourceLength + 1;
        resourceArray = Arrays.copyOfRange(received, POSITION_RESOURCE_LENGTH + 1, this.resourceLength + POSITION_RESOURCE_LENGTH + 1);
        String resource = new String(resourceArray);
        this.resource = resource;
    }
}
