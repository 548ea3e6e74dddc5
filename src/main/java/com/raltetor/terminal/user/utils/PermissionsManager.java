package com.raltetor.terminal.user.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Each check returns true when granted; otherwise it asks for what is missing and returns false,
 * so the user taps again after granting.
 */
public class PermissionsManager {

    /**
     * From Android 10 the app writes only its own folders, which need no permission.
     */
    public static boolean Get_WRITE_EXTERNAL_STORAGE(Activity activity) {
        return Build.VERSION.SDK_INT >= 29 || check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The camera, and reading (below Android 10 also writing) the pictures.
     */
    public static boolean getCameraPermission(Activity activity) {
        String storage = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Build.VERSION.SDK_INT >= 29 ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return check(activity, Manifest.permission.CAMERA, storage);
    }

    private static boolean check(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        return false;
    }
}
