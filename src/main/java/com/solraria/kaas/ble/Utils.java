/*
 * Static helpers for null checks, hex and byte conversions, MAC address validation, unsigned reads
 * of big-endian bytes, and formatting a time span as minutes, seconds and milliseconds. The MAC
 * pattern is compiled once in the static initializer and shared by every isMacAddress call. uint16
 * and uint32 build on uint8; the other methods keep no state.
 */
package com.solraria.kaas.ble;

import com.solraria.kaas.logging.Plop;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.base.BaseInterval;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class Utils {
  private static final int RADIX = 16;
  private static final int MASK = 0xff;
  private static final Pattern MACREGEX;
  public static final int ETH_ALEN = 6;

  /**
   * Bits of the first MAC octet: 0x02 marks a locally administered address and 0x01 a multicast
   * one.
   */
  static final byte FLAG_LOCAL = 0x02;
  static final byte FLAG_MCAST = 0x01;

  static {
    StringBuilder builder = new StringBuilder();
    builder.append("^\\s*");
    // The first octet is followed by a captured optional separator (group 2), and octets two to
    // five by a backreference to it, so all five separators must be the same. "AA:BB:CC:DD:EE:FF"
    // and "aabbccddeeff" match, but "AA:BB-CC:DD:EE:FF" does not.
    for (int i = 0; i < ETH_ALEN; i++) {
      builder.append("([0-9a-fA-F]{2})");
      if (i == 0) {
        builder.append("([\\s-:._]?)");
      } else if (i < ETH_ALEN - 1) {
        builder.append("\\2");
      }
    }
    builder.append("\\s*$");
    MACREGEX = Pattern.compile(builder.toString());
  }

  public static boolean nonNull(Object object) {
    return object != null;
  }

  public static boolean isNull(Object object) {
    return object == null;
  }

  /**
   * Returns lowercase hex with two digits per byte, and an empty string for null input; for
   * example, {0x0A, -1} gives "0aff".
   */
  public static String byteArrayToHexString(byte[] bytes) {
    int capacity = 16;
    if (bytes != null) {
      capacity = (bytes.length * 2) + 2;
    }
    StringBuilder hex = new StringBuilder(capacity);

    if (bytes != null) {
      for (int i = 0; i < bytes.length; i++) {
        // Step-1 帶正負號的位元，會被轉成 int 32 bits，
        // 最前面會多出一大堆的 1，因此作 0xff (&11111111) 邏輯運算，把最前面 24bits 清為 0
        int decimal = (bytes[i] & 0xff) + 0x100;

        // Step-2 轉成 16 進制字串
        String hx = Integer.toString(decimal, 16);

        // Step-3 取最後兩位（否則 hex 字串將會為 3 碼）
        String hexstring = hx.substring(1);
        hex.append(hexstring);
      }
    }
    return hex.toString();
  }

  /**
   * Expects an even number of hex digits, since an odd length throws
   * StringIndexOutOfBoundsException on the last digit. A non-hex character makes Character.digit
   * return -1, which is folded into the byte. Example: "0aFF" gives {0x0A, (byte) 0xFF}.
   */
  public static byte[] hexStringToByteArray(String s) {
    int len = s.length();
    byte[] data = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      int e = Character.digit(s.charAt(i), 16) << 4;
      int v = e + Character.digit(s.charAt(i + 1), 16);
      data[i / 2] = (byte) v;
    }
    return data;
  }

  /**
   * Leading and trailing whitespace is allowed; a null address throws from matcher.
   */
  public static boolean isMacAddress(String addr) {
    Matcher match = MACREGEX.matcher(addr);

    return (match.matches());
  }

  /**
   * Interval throws when the end is before the start, and that case, or any other failure, logs
   * and returns "00:00.000". Example: a 75.5 second span prints "01:15.500".
   */
  public static String parseToIntervalTime(DateTime dateStart, DateTime dateEnd) {
    try {
      BaseInterval interval = new Interval(dateStart, dateEnd);

      Period period = new Period(interval.getStartMillis(), interval.getEndMillis(), interval.getChronology());

      PeriodFormatter formatter = new PeriodFormatterBuilder()
          .printZeroAlways()
          .minimumPrintedDigits(2)
          .appendMinutes()
          .appendSeparator(":")
          .appendSeconds()
          .appendSeparator(".")
          .minimumPrintedDigits(3)
          .appendMillis()
          .toFormatter();

      return formatter.print(period);
    } catch (Exception e) {
      Plop.w("#Utils.parseToIntervalTime failed: ", e);
      return "00:00.000";
    }
  }

  /**
   * An idx equal to src.length gives an empty array, and a larger or negative idx throws.
   */
  public static byte[] removeFirstBytes(int idx, byte[] src) {
    return Arrays.copyOfRange(src, idx, src.length);
  }

  public static int uint8(byte b) {
    return 0xFF & b;
  }

  /**
   * Reads the first two bytes big-endian; {0x01, 0x02} gives 258.
   */
  public static int uint16(byte[] raw) {
    int out = uint8(raw[0]);
    out = (out << 8) | uint8(raw[1]);

    return out;
  }

  /**
   * Builds the value in a long so a set top bit stays positive: {0xFF, 0, 0, 0} gives 4278190080.
   */
  public static long uint32(byte[] raw) {
    long out = (long) uint8(raw[0]) << 24
        | (long) uint8(raw[1]) << 16
        | (long) uint8(raw[2]) << 8
        | (long) uint8(raw[3]);

    return out;
  }
}
