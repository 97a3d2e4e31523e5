/*
 * Holds SDK-wide settings as static fields. The package, main activity, channel, advertising and
 * game code values are read from application meta-data on first request and then cached, while the
 * app id and key are only set by XgSdk.init. Until that init has run, getAppId and getAppKey
 * return null.
 */
package com.talleno.sdk.common.base;

import com.talleno.sdk.utils.MetaDataUtils;

public class SdkInfo {
    /**
     * 包名
     */
    private static String sPackageId;


    /**
     * 主Activity完整类名
     */
    private static String sMainActivity;

    /**
     * 渠道包ID
     */
    private static String sChannelNo;

    /**
     * 游戏代号，简称
     */
    private static String sGameCode;

    /**
     * 广告渠道
     */
    private static String sAdvertisingLogo;

    /**
     * Not backed by meta-data; filled by setAppId and setAppKey alone.
     */
    private static Long sAppId;
    private static String sAppKey;


    private SdkInfo() {
        //工具类不能实例化
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * XG_GAME_ACTIVITY，主Activity类完整名字
     */
    private static final String META_MAIN = "XG_GAME_ACTIVITY";

    /**
     * XG_CHANNEL_NO，渠道包ID
     */
    private static final String META_CHANNEL_NO = "XG_CHANNEL_NO";

    /**
     * XG_ADVERTISING_LOGO，广告渠道
     */
    private static final String META_ADVERTISING_LOGO = "XG_ADVERTISING_LOGO";

    /**
     * XG_PACKAGE_ID，包名
     */
    private static final String META_PACKAGE_ID = "XG_PACKAGE_ID";

    /**
     * SDK版本
     */
    private static final String SDK_VERSION = "1.0.0";


    /**
     * 游戏代号，简称。
     */
    private static final String META_GAME_CODE = "XG_GAME_CODE";

    public static String getMainActivity() {
        if (sMainActivity == null) {
            // A null result from the meta-data lookup leaves the field null, so the lookup is
            // tried again on the next call; the getters below behave the same way.
            sMainActivity = MetaDataUtils.getMetaDataInApp(META_MAIN);
        }
        return sMainActivity;
    }

    public static String getChannelNo() {
        if (sChannelNo == null) {
            sChannelNo = MetaDataUtils.getMetaDataInApp(META_CHANNEL_NO);
        }
        return sChannelNo;
    }

    public static String getAdvertisingLogo() {
        if (sAdvertisingLogo == null) {
            sAdvertisingLogo = MetaDataUtils.getMetaDataInApp(META_ADVERTISING_LOGO);
        }
        return sAdvertisingLogo;
    }

    public static Long getAppId() {
        return sAppId;
    }

    public static void setAppId(Long appId) {
        sAppId = appId;
    }

    public static void setAppKey(String appKey) {
        sAppKey = appKey;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getPackageId() {
        if (sPackageId == null) {
            sPackageId = MetaDataUtils.getMetaDataInApp(META_PACKAGE_ID);
        }
        return sPackageId;
    }

    public static String getGameCode() {
        if (sGameCode == null) {
            sGameCode = MetaDataUtils.getMetaDataInApp(META_GAME_CODE);
        }
        return sGameCode;
    }

    /**
     * A value set here replaces any meta-data value; passing null makes the next getGameCode read
     * the meta-data again.
     */
    public static void setGameCode(String gameCode) {
        sGameCode = gameCode;
    }

    public static String getSdkVersion() {
        // Fixed in code rather than read from meta-data like the fields above.
        return SDK_VERSION;

    }
}
