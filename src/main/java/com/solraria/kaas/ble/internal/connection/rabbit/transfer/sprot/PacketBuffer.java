/*
 * Joins the frames of one segmented message into a single byte array whose length is fixed at
 * construction. Each frame begins with a two-byte prefix that is skipped. A frame whose prefix is
 * 0x00 0x01 restarts the copy at offset zero, and other frames are appended after it. The array is
 * returned as soon as exactly the expected number of bytes is filled. Malformed, oversized or
 * too-short input raises SegProtocolException.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception.SegProtocolException;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Mapping function to combine frames of a segmentation protocol message to one flat byte-array<br>
 *
 */
public class PacketBuffer implements Function<List<byte[]>, byte[]> {

    private final int length;

    public PacketBuffer(int length) {
        this.length = length;
    }

    private static boolean isFirstFrame(byte[] frame) {
        return frame[0] == 0x00 && frame[1] == 0x01;
    }

    @Override
    public byte[] apply(List<byte[]> list) {
        if (length < 0) {
            throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
        }
        byte[] array = new byte[length];
        int offset = 0;
        for (byte[] bytes : list) {
            if (bytes == null || bytes.length < 2) {
                throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
            }
            // A first frame resets the offset, so a repeated first frame overwrites earlier data
            // instead of appending to it. For length 5, frames [00 01 a b c] and [00 02 d e] move
            // the offset to 3 and then to 5, which returns abcde.
            if (isFirstFrame(bytes)) {
                if (bytes.length - 2 > length) {
                    throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
                }
                System.arraycopy(bytes, 2, array, 0, bytes.length - 2);
                offset = bytes.length - 2;
                if (offset == length) {
                    return array;
                }
            } else {
                if (bytes.length - 2 > length - offset) {
                    throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
                }
                System.arraycopy(bytes, 2, array, offset, bytes.length - 2);
                offset += bytes.length - 2;
                if (offset == length) {
                    return array;
                }
            }
        }
        // This is reached when the list runs out before enough bytes are gathered, including an
        // empty list even when length is zero.
        throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
    }
}
