/*
 * Reads device details for the SDK and caches each value in a static field on first use, so later
 * calls return the same value without asking the system again. When READ_PHONE_STATE is granted,
 * the device id comes from the telephony service, falling back to ANDROID_ID. Otherwise it is a
 * digit string built from Build fields. XgUtils.getApp supplies the Context for the id and network
 * lookups.
 */
package com.talleno.sdk.common.base;

import android.app.Service;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talleno.sdk.utils.XgUtils;

/**
 * 设备信息类
 *
 */
public class DeviceInfo {

    /**
     * Null means not read yet; once set, a value is kept for the life of the process.
     */
    private static String sDeviceId;
    private static String sSystemVersion;
    private static String sDeviceName;
    private static String sManufacturer;

    private DeviceInfo() {
        // 工具类不能实例化
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取设备ID
     * <p>需添加权限{@code <uses-permission android:name="android.permission.READ_PHONE_STATE"/>}</p>
     *
     * @return 设备ID
     */
    public static String getDeviceId() {
        if (sDeviceId == null) {
            // Checked only once: the id chosen here is cached, so granting the permission later
            // does not change it within the process.
            boolean isGranted = XgUtils.getApp().getPackageManager()
                    .checkPermission("android.permission.READ_PHONE_STATE", XgUtils.getApp().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                TelephonyManager telephonyManager =
                        (TelephonyManager) XgUtils.getApp().getSystemService(Service.TELEPHONY_SERVICE);
                // getDeviceId may return null, or throw from Android 10 on; ANDROID_ID is used instead.
                try {
                    sDeviceId = telephonyManager != null ? telephonyManager.getDeviceId() : null;
                } catch (SecurityException e) {
                    sDeviceId = null;
                }
                if (sDeviceId == null) {
                    sDeviceId = Settings.Secure.getString(XgUtils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            } else {//创建自定义id
                // Without the permission the id is derived only from Build fields, so devices with
                // the same build values share it.
                sDeviceId = customDeviceId();
            }


        }
        return sDeviceId;
    }

    /**
     * 获取设备厂商
     * <p>如Xiaomi</p>
     *
     * @return 设备厂商
     */
    public static String getManufacturer() {
        if (sManufacturer == null) {
            sManufacturer = Build.MANUFACTURER;
        }
        return sManufacturer;
    }

    /**
     * 获取系统版本号
     *
     * @return 系统版本号
     */
    public static String getSystemVersion() {
        if (sSystemVersion == null) {
            sSystemVersion = Build.VERSION.RELEASE;
        }
        return sSystemVersion;
    }

    /**
     * 获取系统名称
     *
     * @return 系统名称
     */
    public static String getSystemName() {
        return "Android";
    }

    /**
     * 获取设备型号
     * <p>如MI2SC</p>
     *
     * @return 设备型号
     */
    public static String getDeviceName() {
        if (sDeviceName == null) {
            sDeviceName = Build.MODEL;
        }
        return sDeviceName;
    }


    public static String customDeviceId() {

        // The leading "35" makes the whole expression string concatenation, so each length % 10 is
        // appended as one digit rather than summed. Thirteen digits follow, giving a
        // fifteen-character id; for example, a BRAND of "google" has length 6 and adds the digit
        // 6.
        return "35"
                +


                Build.BOARD.length() % 10  + //主板
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10  + //设备版本名称
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 + //制造商
                Build.MODEL.length() % 10 + //型号
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
    }

    public static String getNetWorkType() {
        try {
            // A null result or any exception from XgUtils.getNetType ends as an empty string, so
            // callers never get null.
            if (XgUtils.getNetType(XgUtils.getApp()) != null) {
                return XgUtils.getNetType(XgUtils.getApp());
            }
            return "";
        } catch (Exception e){
            return "";
        }

    }
}
