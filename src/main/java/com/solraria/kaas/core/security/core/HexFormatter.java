package com.solraria.kaas.core.security.core;

/** Formats bytes as upper-case hex for the security core's logs. */
final class HexFormatter {
    private HexFormatter() {
    }

    static String format(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }
}
