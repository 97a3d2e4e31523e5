/*
 * One process-wide flag, isInit, false until some code sets it.
 */
package com.talleno.sdk.common.constants;

public class Constants {
    /**
     * 聚合SDK是否初始化成功
     */
    public static boolean isInit = false;
}
