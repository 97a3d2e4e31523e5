/*
 * Reads values the app was packaged with: application meta-data from the manifest, and the names
 * of files under META-INF inside the installed APK. Both methods go through XgUtils.getApp(), so
 * that must be available before either is called. Failures are logged and turned into a fallback
 * return value rather than thrown.
 */
package com.talleno.sdk.utils;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <pre>
 *     desc  : utils about meta-data
 * </pre>
 */
public class MetaDataUtils {
    private static final String META_INF = "META-INF/";

    private MetaDataUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取application中指定的meta-data
     *
     * @return 返回"null"则是无data
     */
    public static String getMetaDataInApp(String key) {
        String resultData;
        PackageManager packageManager = XgUtils.getApp().getPackageManager();
        String packageName = XgUtils.getApp().getPackageName();
        try {
            Bundle metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            // The conditional's type is Object, so String.valueOf returns the text "null" both
            // when there is no meta-data bundle and when the key is absent; a numeric value such
            // as 10 comes back as "10".
            resultData = String.valueOf(metaData == null ? null : metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package gives an empty string, unlike the "null" text returned for a
            // missing key.
            resultData = "";
        }
        return resultData;
    }

    /**
     * 获取META-INF目录下以指定名称开头的文件的文件名
     *
     * @return 返回null则是无文件
     */
    public static String readMetaInfFile(@NonNull final String file) {
        final String apkPath = XgUtils.getApp().getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                // Prefix match: with file "channel", an entry "META-INF/channel_abc" returns
                // "channel_abc"; only the first match in zip order counts.
                if (entryName.startsWith(META_INF + file)) {
                    String[] split = entryName.split("/");
                    return split.length > 0 ? split[split.length - 1] : null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This also runs after the early return inside the loop, so the zip is closed on every
            // path.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
