/*
 * Static helpers that convert between hexadecimal strings, byte arrays and big-endian int values.
 */
package com.callebex.sdk.core.converter;

public class TypeConverter {

    public static byte[] hexStringToByteArray(String value) {

        // An empty string gives a single zero byte rather than an empty array.
        if (0 == value.length()) {
            return new byte[]{0};
        }

        // An odd length is padded with a leading zero, so "abc" becomes "0abc" and yields the
        // bytes 0x0a and 0xbc.
        if (value.length() % 2 != 0) {
            value = "0" + value;
        }

        byte[] data = new byte[value.length() / 2];
        for (int i = 0; i < value.length(); i += 2) {
            data[i / 2] = (byte) ((Character.digit(value.charAt(i), 16) << 4)
                    + Character.digit(value.charAt(i + 1), 16));
        }
        return data;
    }

    public static byte[] intToByteArray(int value) {
        byte[] b = new byte[4];
        // Most significant byte first: 0x01020304 gives {1, 2, 3, 4}.
        b[0] = (byte) ((value >> 24) & 0xFF);
        b[1] = (byte) ((value >> 16) & 0xFF);
        b[2] = (byte) ((value >>  8) & 0xFF);
        b[3] = (byte) ((value      ) & 0xFF);
        return b;
    }

    public static int byteArrayToInt(byte[] value) {
        // Reads up to four bytes big-endian, masking each with 0xFF so negative bytes are not
        // sign-extended. Any length other than 2, 3 or 4 falls to the last branch, which reads
        // only the first byte.
        if (value.length == 4)
            return  (value[3] & 0xFF)       |
                    (value[2] & 0xFF) << 8  |
                    (value[1] & 0xFF) << 16 |
                    (value[0] & 0xFF) << 24;
        else if (value.length == 3)
            return  (value[2] & 0xFF)       |
                    (value[1] & 0xFF) << 8  |
                    (value[0] & 0xFF) << 16;
        else if (value.length == 2)
            return  (value[1] & 0xFF)       |
                    (value[0] & 0xFF) << 8;
        else
            return value[0] & 0xFF;
    }

    public static String byteArrayToHexString(byte[] bytes) {
        String result = "";
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // every byte yields two lowercase digits: 0x0a gives "10a", then "0a". A null
                // array gives an empty string.
                result += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
            }
        }
        return result;
    }
}
