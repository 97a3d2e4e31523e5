/*
 * Downloads a file on a new background thread and saves it under a fixed name in the given
 * directory. It then shows InstallDialog on the UI thread of whichever activity is on top. A
 * non-200 status, a file that cannot be created or any exception is logged and ends the thread
 * with no dialog.
 */
package com.talleno.sdk.server;

import android.app.Activity;

import com.talleno.sdk.common.constants.FileHelper;
import com.talleno.sdk.ui.InstallDialog;
import com.talleno.sdk.utils.FileUtil;
import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，完成后在栈顶 Activity 上提示安装
 */
public class DownloadManager {

    /**
     * 在子线程下载 url 到 dirPath/FileHelper.apkName
     */
    public void download(final String url, final String dirPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dirPath, FileHelper.apkName);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        XgLog.e("下载失败 : " + connection.getResponseCode());
                        return;
                    }
                    // Fails if a directory already occupies the file's path; an existing file is
                    // reused and truncated by the FileOutputStream below.
                    if (!FileUtil.createOrExistsFile(file)) {
                        XgLog.e("无法创建文件 : " + file);
                        return;
                    }
                    // Both streams close even when the copy throws; the exception then reaches the
                    // outer catch.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    }
                } catch (Exception e) {
                    XgLog.e("下载失败 : " + e);
                    return;
                }
                XgLog.d("下载完成 : " + file);
                // The top activity is read after the download, so it may differ from the one
                // current when download was called; if none is alive no dialog appears.
                final Activity activity = XgUtils.getTopActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Passes the directory, not the file; InstallDialog appends
                            // FileHelper.apkName itself.
                            new InstallDialog().show(activity, dirPath);
                        }
                    });
                }
            }
        }).start();
    }
}
