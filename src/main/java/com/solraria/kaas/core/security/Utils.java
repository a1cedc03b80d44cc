package com.solraria.kaas.core.security;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class Utils {
    private static final int MASK = 0xFF;
    public static final int INT8 = 1;
    public static final int INT16 = 2;
    public static final int INT32 = 4;

    private Utils() {
        /* No code */
    }

    /**
     * Throws IllegalArgumentException, not NullPointerException. Returns the argument so it can be
     * used inline.
     */
    public static <T> T checkNotNull(T object, String message) {
        if (isNull(object)) {
            throw new IllegalArgumentException(message);
        }
        return object;
    }

    /**
     * Return true if the given object is null
     *
     * @param check Object to be tested
     */
    public static boolean isNull(Object check) {
        return (check == null);
    }

    /**
     * Return true if the given object is not null
     *
     * @param check Object to be tested
     */
    public static boolean nonNull(Object check) {
        return (check != null);
    }

    /**
     * Convert an array of bytes to a Hex representation String
     */
    public static String toHex(byte[] in) {
        StringBuffer sb = new StringBuffer();
        for (byte b : in) {
            // %02X prints a negative byte as its unsigned value, e.g. -1 gives "FF" and 10 gives
            // "0A".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * Convert a Base64 string to a byte array
     */
    public static byte[] fromBase64(String in) {
        // NO_WRAP means no line breaks, matching toBase64() output.
        return Base64.decode(in, Base64.NO_WRAP);
    }

    /**
     * Convert a byte array to a Base64 String
     */
    public static String toBase64(byte[] in) {
        return Base64.encodeToString(in, Base64.NO_WRAP);
    }

    /**
     * Converts bytes like a unsigned int array to int.
     * <p>Example: [-128, 0, 0, 0] -> -2147483648</p>
     *
     * @param bytes The unsigned int byte array. For lengths other than 2 or 4 the first byte is returned
     * @return The signed int value
     */
    public static int byteArrayToInt(byte[] bytes) {
        int result;
        // Big-endian. Example: [0, 0, 12, -128] gives 3200. A 2-byte input is unsigned, e.g. [-1,
        // -1] gives 65535. Any other length uses only the first byte, sign-extended, e.g. [-1]
        // gives -1. An empty array throws ArrayIndexOutOfBoundsException.
        if (bytes.length == INT32) {
            result =
                    (bytes[0] << 24)
                            | ((bytes[1] & MASK) << 16)
                            | ((bytes[2] & MASK) << 8)
                            | (bytes[3] & MASK);
        } else if (bytes.length == INT16) {
            result = ((bytes[0] & MASK) << 8) | (bytes[1] & MASK);
        } else {
            result = (int) bytes[0];
        }
        return result;
    }

    /**
     * Converts int value to byte array like a unsigned int.
     * <p>Example: 3200 -> [0, 0, 12, -128]</p>
     *
     * @param input  The integer to be converted
     * @param nbByte The length of the wished output (should be 1, 2 or 4)
     * @return The unsigned byte array
     */
    public static byte[] intToByteArray(int input, int nbByte) {
        switch (nbByte) {
            case INT32:
                // Big-endian, the inverse of byteArrayToInt(). High bits beyond nbByte are
                // dropped: 70000 with nbByte 2 gives [17, 112], which reads back as 4464.
                return new byte[]{(byte) (input >>> 24), (byte) (input >> 16), (byte) (input >> 8), (byte) input};
            case INT16:
                return new byte[]{(byte) (input >> 8), (byte) input};
            case INT8:
                return new byte[]{(byte) input};
            default:
                throw new IndexOutOfBoundsException("Can only be 1, 2 or 4");
        }
    }

    public static String getStringFromFile(Context context, String fileName) throws IOException {
        // fileName is a path inside the app's assets.
        InputStream inputStream = context.getResources().getAssets().open(fileName);
        String ret = convertStreamToString(inputStream);
        //Make sure you close all streams.
        inputStream.close();
        return ret;
    }

    public static int toSecond(long timeout) {
        // Milliseconds to seconds, truncating toward zero, e.g. 1999 gives 1. Results beyond the
        // int range wrap.
        return (int) (timeout / 1000);
    }

    public static boolean isEmpty(String search) {
        return (isNull(search) || search.length() == 0);
    }

    public static boolean isEmpty(byte[] search) {
        return (isNull(search) || search.length == 0);
    }

    public static <T> boolean isEmpty(List<T> search) {
        return (isNull(search) || search.size() == 0);
    }

    public static short bytesToShort(byte[] bytes) {
        // Little-endian, unlike byteArrayToInt(). [0x34, 0x12] gives 0x1234 (4660). Only the first
        // two bytes are read, and fewer than two throws BufferUnderflowException.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }

    public static boolean isSimulator() {
        return false;
    }

    public static boolean isDeviceRooted() {
        return false;
    }

    private static String convertStreamToString(InputStream is) throws IOException {
        // Uses the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        // Every line, including the last, gets "\n" appended, so "\r\n" endings become "\n". An
        // empty file yields "".
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }
}
