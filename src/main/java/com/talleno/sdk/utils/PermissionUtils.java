/*
 * Collects permission names and asks the user for those not yet granted. permission() builds the
 * set, and request() filters out granted entries and shows the system dialog from the top
 * activity.
 */
package com.talleno.sdk.utils;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 *     申请权限
 * </pre>
 */
public class PermissionUtils {

    private Set<String> mPermissions;

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    private PermissionUtils(String... permissions) {
        mPermissions = new LinkedHashSet<>();
        // The LinkedHashSet drops duplicate names but keeps the order they were given in.
        Collections.addAll(mPermissions, permissions);
    }

    private boolean isGranted(final String permission) {
        // Below Android 6.0 permissions are granted at install time, so every permission counts as
        // granted there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(XgUtils.getApp(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void request() {
        List<String> permissionsRequest = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(permission)) {
                permissionsRequest.add(permission);
            }
        }

        if (permissionsRequest.size() == 0) {//无未允许的权限
            return;
        }
        String[] strings = permissionsRequest.toArray(new String[0]);
        // Request code 1 is passed to the top activity's onRequestPermissionsResult; nothing here
        // reads the outcome.
        ActivityCompat.requestPermissions(XgUtils.getTopActivity(), strings, 1);

    }
}
