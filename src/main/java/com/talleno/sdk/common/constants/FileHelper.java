/*
 * Writes a small JSON record (appId, ad, gameCode) taken from a BaseInfo to a file named
 * xiguanewdevice in a hidden ".talleno" directory, and reads that file back as a string. The
 * directory sits under the external storage root when storage is mounted, otherwise under the
 * app's internal files directory. Both methods resolve the path on each call, so if the storage
 * state changes between a write and a read, they look in different places. Both methods catch
 * every exception and only print it, so callers get no error signal.
 */
package com.talleno.sdk.common.constants;

import android.os.Environment;

import com.talleno.sdk.common.bean.BaseInfo;
import com.talleno.sdk.utils.FileUtil;
import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class FileHelper {
    public static String apkPath = "";
    public static final boolean isRegister = false;  //是否注册
    public static String apkName = ""; //apk名
    public static String updateSdkUrl = ""; //新的apk下载路径
    private static final String XIGUA_FILE_NAME = ".talleno";
    public static final String XIGUA_FILE_NEW_DEVICE = "xiguanewdevice";

    /**
     * 获取存储卡的绝对路径
     */
    private static String getSDPath() {
        File sdDir;
        // Only the MEDIA_MOUNTED state counts as available. Read-only or unmounted states fall
        // back to internal storage.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {// 如果SD卡存在
            // 获得外部存储的根目录
            sdDir = Environment.getExternalStorageDirectory();

        } else {
            // 获得应用内部文件目录
            sdDir = XgUtils.getApp().getFilesDir();
        }
        return sdDir.toString();
    }

    /**
     * 获取西瓜文件夹目录
     */
    public static String getXiguaPath() {
        return getSDPath() + File.separator + XIGUA_FILE_NAME;
    }

    /**
     * 写文件
     */
    public static void writeFile(BaseInfo baseInfo) {
        try {
            // 写文件
            File file = new File(getXiguaPath(), XIGUA_FILE_NEW_DEVICE);
            // Nothing is written when the file cannot be created or found. The method then returns
            // silently.
            if (FileUtil.createOrExistsFile(file)) {
                JSONObject json = new JSONObject();
                json.put("appId", baseInfo.getAppId());
                json.put("ad", baseInfo.getAdvertisingLogo());
                json.put("gameCode", baseInfo.getExtend1());
                // Opening the stream without append mode replaces the whole previous record.
                FileOutputStream fos = new FileOutputStream(file);
                // getBytes uses the platform default charset, the same one readFile's new
                // String(bytes) decodes with, so the round trip matches.
                fos.write(json.toString().getBytes());
                fos.close();
                XgLog.d("writeFile data :" + json.toString());
            }
        } catch (Exception e) {
            // Any failure is dropped here, so writeFile gives no sign of whether the record was
            // saved.
            e.printStackTrace();
        }

    }


    /**
     * 读取文件
     */
    public static String readFile() {
        String data = null;
        try {
            // 读取文件
            File file = new File(getXiguaPath(), XIGUA_FILE_NEW_DEVICE);
            // null means there is no file. It is also the result when an exception occurs before
            // data is assigned.
            if (!file.exists()) {
                return null;
            }
            FileInputStream in = new FileInputStream(file);
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len;
            // Copies 1024-byte chunks until read returns -1, so files of any length are read in
            // full.
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            byte[] bytes = bos.toByteArray();
            data = new String(bytes);
            bos.close();
            in.close();
            XgLog.d("readFile data : " + data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

}
