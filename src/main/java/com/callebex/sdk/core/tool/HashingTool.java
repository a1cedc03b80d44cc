/*
 * Computes hex digests of strings: toMd5 hashes with MD5 and pads the result to 32 hex digits,
 * while toSha512 hashes the UTF-8 bytes with SHA-512 and hex-encodes them through TypeConverter.
 * Both print the stack trace and return an empty string, not null, when the algorithm or encoding
 * is unavailable.
 */
package com.callebex.sdk.core.tool;

import com.callebex.sdk.core.converter.TypeConverter;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashingTool {

    public static String toMd5(String string) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(string.getBytes());
            byte[] resultByte = messageDigest.digest();
            // Signum 1 reads the digest as unsigned, but toString(16) drops leading zero nibbles;
            // a digest whose first byte is 0x0A starts with "a" and gives 31 characters, so the
            // loop below pads it back to 32.
            string = new BigInteger(1, resultByte).toString(16);
            while (string.length() < 32) {
                string = "0" + string;
            }
            return string;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only after NoSuchAlgorithmException, so callers must treat an empty string as
        // failure.
        return "";
    }

    public static String toSha512(String string) {
        MessageDigest sha512Digest;
        try {
            sha512Digest = MessageDigest.getInstance("SHA-512");
            sha512Digest.reset();
            sha512Digest.update(string.getBytes("UTF-8"));
            return TypeConverter.byteArrayToHexString(sha512Digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

}
