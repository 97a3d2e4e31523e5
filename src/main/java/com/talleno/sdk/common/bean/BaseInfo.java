/*
 * Captures a snapshot of SDK, app, device, network and location values from static providers when
 * the object is built, and exposes some of them through getters. The advertising logo from SdkInfo
 * can be overridden by a value parsed from a META-INF file name. userMD5ID is the only field the
 * constructor leaves unset; it gets a value only through setUserMD5ID. FileHelper.writeFile and
 * CoreHttpHelper.getSign read appId, channelNo, advertisingLogo and extend1 from instances of this
 * class.
 */
package com.talleno.sdk.common.bean;

import android.text.TextUtils;

import com.talleno.sdk.common.base.AppInfo;
import com.talleno.sdk.common.base.DeviceInfo;
import com.talleno.sdk.common.base.SdkInfo;
import com.talleno.sdk.utils.LocationUtil;
import com.talleno.sdk.utils.MetaDataUtils;
import com.talleno.sdk.utils.XgLog;

import java.util.Arrays;

/**
 * @ClassName: BaseInfo.
 * @Description: 数据基类.
 */

public class BaseInfo {
    /**
     * 会员MD5编号
     */
    private String userMD5ID;
    /**
     * 渠道编号
     */
    private String channelNo;
    /**
     * 广告编号
     */
    private String advertisingLogo;
    /**
     * 应用id
     */
    private Long appId;
    /**
     * sdk的版本
     */
    private String sdkVersion;
    /**
     * SDK接入包ID
     */
    private String packageId;
    /**
     * APP包名
     */
    private String packageName;
    /**
     * 应用名
     */
    private String appName;
    /**
     * APP版本号
     */
    private String appVersion;
    /**
     * 厂商
     */
    private String vendor;
    /**
     * 操作系统名称
     */
    private String osName;
    /**
     * 系统的版本号
     */
    private String osVersion;
    /**
     * 设备号
     */
    private String deviceId;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 扩展，游戏编号
     */
    private String extend1;
    /**
     * 扩展，网络类型
     */
    private String extend2;
    /**
     * 扩展
     */
    private String extend3;

    /**
     * 国家
     */
    private String currNation;
    /**
     * 省份
     */
    private String currProvince;
    /**
     * 市区
     */
    private String currCity;
    /**
     * 区县
     */
    private String currDistrict;
    /**
     * 位置
     */
    private String location;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;

    /**
     * Every value is read once, here, so a later change in SdkInfo, AppInfo, DeviceInfo or
     * LocationUtil does not reach an existing instance. advertisingLogo must be assigned from
     * SdkInfo before the META-INF step, because that step falls back to the current value.
     */
    public BaseInfo() {
        channelNo = SdkInfo.getChannelNo();
        advertisingLogo = SdkInfo.getAdvertisingLogo();
        appId = SdkInfo.getAppId();
        sdkVersion = SdkInfo.getSdkVersion();
        packageId = SdkInfo.getPackageId();

        packageName = AppInfo.getPackageName();//游戏的包名
        appName = AppInfo.getAppName();          //游戏的名称
        appVersion = AppInfo.getAppVersionName();//游戏的版本号

        vendor = DeviceInfo.getManufacturer(); //品牌
        osName = DeviceInfo.getSystemName();   //系统
        osVersion = DeviceInfo.getSystemVersion();//系统版本号
        deviceId = DeviceInfo.getDeviceId();   //设备号
        // When the platform device id comes back null or empty, the custom id is used instead, so
        // deviceId is empty only if both sources are empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo.customDeviceId();   //设备号
        }
        deviceName = DeviceInfo.getDeviceName();
        extend1 = SdkInfo.getGameCode();
        extend2 = DeviceInfo.getNetWorkType();
        extend3 = "";

        // A null result means there is no such META-INF file, and advertisingLogo keeps its
        // SdkInfo value.
        String xiguaFileName = MetaDataUtils.readMetaInfFile("xigua");
        if (xiguaFileName != null) {
            String[] datas = xiguaFileName.split("_");
            XgLog.d("datas = " + Arrays.toString(datas));
            // The override applies only when the name splits into exactly two parts. For example,
            // "a_123" gives ["a","123"] and the logo becomes "123". "a_0" keeps the SdkInfo value.
            // "a_1_2" (three parts) and "a" (one part) are ignored.
            if (datas.length == 2) {
                advertisingLogo = "0".equals(datas[1]) ? advertisingLogo : datas[1];
            }
        }
        XgLog.d("advertisingLogo = " + advertisingLogo);

        currNation = LocationUtil.getCountry();//国家
        currProvince = LocationUtil.getProvince();//省份
        currCity = LocationUtil.getCity();//市级
        currDistrict = LocationUtil.getDistrict();//区级
        location = LocationUtil.getAddr();//详细地址
        longitude = LocationUtil.getLongitude();//用户经度
        latitude = LocationUtil.getLatitude();//用户纬度

    }

    public String getUserMD5ID() {
        return userMD5ID;
    }

    /**
     * This is the only way userMD5ID gets a value, so it stays null until a caller sets it.
     */
    public void setUserMD5ID(String userMD5ID) {
        this.userMD5ID = userMD5ID;
    }

    public String getChannelNo() {
        return channelNo;
    }


    public String getAdvertisingLogo() {
        return advertisingLogo;
    }

    public Long getAppId() {
        return appId;
    }

    public String getExtend1() {
        return extend1;
    }
}
