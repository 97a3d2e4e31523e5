/*
 * Hex MD5 helper; a null input throws NullPointerException.
 */
package com.talleno.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public class EncryptUtil {

    private EncryptUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * UTF-8 字符串的 MD5，32 位小写十六进制
     */
    public static String md5(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff lifts the signed byte to 0..255, so byte -1 prints as "ff" instead of
                // "ffffffff"; 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this path is not expected;
            // it becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
