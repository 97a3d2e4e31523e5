/*
 * Current time as whole seconds; integer division drops the remainder, so 12999 ms gives "12".
 */
package com.talleno.sdk.utils;

/**
 * 时间工具
 */
public class TimeUtil {

    private TimeUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 当前的unix时间戳（秒）
     */
    public static String unixTimeString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
