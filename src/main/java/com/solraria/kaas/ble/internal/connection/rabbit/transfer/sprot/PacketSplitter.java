package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import java.nio.ByteBuffer;

/**
 * Class to split data input into frames according to maximum frame size.<br>
 *
 */
public class PacketSplitter {

    private final ByteBuffer data;
    private final int maxFrameSize;
    private final int frameNumber;

    public PacketSplitter(byte[] bytes, int maxFrameSize) {
        this.data = ByteBuffer.wrap(bytes);
        this.maxFrameSize = maxFrameSize;
        this.frameNumber = calculateExpectedFrameNumberToReceive(data.capacity(), maxFrameSize);
    }

    private static int calculateExpectedFrameNumberToReceive(int capacity, int frameSize) {
        return (int) Math.ceil((double) capacity / (frameSize - 2));
    }

    /**
     * Returns all data in the input buffer split into individual frames and combined into a flat
     * byte array.
     */
    public byte[] getData() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(data.capacity() + frameNumber * 2);

        int packetNumber = 0;
        while (data.hasRemaining()) {
            int currentMaxPayloadLength = data.remaining();
            int size = Math.min(currentMaxPayloadLength, maxFrameSize - 2);
            if (size > 0) {
                packetNumber++;
                byte[] bytes = new byte[size];
                data.get(bytes);
                byteBuffer.put(new byte[]{
                        (byte) (packetNumber >> 8),
                        (byte) packetNumber
                }).put(bytes);
            }
        }
        return byteBuffer.array();
    }

    /**
     * Returns the total number of frames in the input buffer.
     */
    public int getFrameNumber() {
        return frameNumber;
    }
}
