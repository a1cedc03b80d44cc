package com.callebex.sdk.ble.parser;

import java.nio.charset.StandardCharsets;

/**
 * Reads the box's advertising packet: a list of AD structures (length, type, data). The TX power
 * level (type 0x0A), the local name (0x09, or the short name 0x08) and the firmware version, carried
 * in the manufacturer data (0xFF) after the 2-byte company id as major and minor bytes.
 */
public final class AdvertisementPacketParser {
    private static final int TYPE_SHORT_NAME = 0x08;
    private static final int TYPE_COMPLETE_NAME = 0x09;
    private static final int TYPE_TX_POWER = 0x0A;
    private static final int TYPE_MANUFACTURER_DATA = 0xFF;

    private AdvertisementPacketParser() {
    }

    public static int decodeTxPower(final byte[] scanRecord) {
        final byte[] data = field(scanRecord, TYPE_TX_POWER);
        return data == null || data.length == 0 ? 0 : data[0];
    }

    public static float decodeVersion(final byte[] scanRecord) {
        final byte[] data = field(scanRecord, TYPE_MANUFACTURER_DATA);
        if (data == null || data.length < 4) {
            return 0f;
        }
        return Float.parseFloat((data[2] & 0xFF) + "." + (data[3] & 0xFF));
    }

    public static String decodeDeviceName(final byte[] scanRecord) {
        byte[] data = field(scanRecord, TYPE_COMPLETE_NAME);
        if (data == null) {
            data = field(scanRecord, TYPE_SHORT_NAME);
        }
        return data == null ? null : new String(data, StandardCharsets.UTF_8).trim();
    }

    private static byte[] field(final byte[] scanRecord, final int type) {
        if (scanRecord == null) {
            return null;
        }
        int index = 0;
        while (index < scanRecord.length) {
            final int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            if ((scanRecord[index + 1] & 0xFF) == type) {
                final byte[] data = new byte[length - 1];
                System.arraycopy(scanRecord, index + 2, data, 0, length - 1);
                return data;
            }
            index += length + 1;
        }
        return null;
    }
}
