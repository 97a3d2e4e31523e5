/*
 * Shows a dialog that back cannot dismiss, with one button that asks the system to open the
 * downloaded APK.
 */
package com.talleno.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talleno.sdk.common.constants.FileHelper;

import java.io.File;

/**
 * 提示安装已下载的新版本；安装界面返回后 ChannelManager.onActivityResult 再次提示
 */
public class InstallDialog {

    /**
     * apkPath is a directory; the file name FileHelper.apkName is appended to it when the button
     * is tapped.
     */
    public void show(final Activity activity, final String apkPath) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("新版本已下载完成，请安装后继续游戏")
                .setCancelable(false)
                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(new File(apkPath, FileHelper.apkName)),
                                "application/vnd.android.package-archive");
                        // Started for a result with request code 10099, so the activity's
                        // onActivityResult runs when the install screen closes; GameActivity, when
                        // it is that activity, forwards it to XgSdk.
                        activity.startActivityForResult(intent, 10099);
                    }
                })
                .show();
    }
}
