/*
 * Tries to open camera 0 and set a 90-degree display orientation, releasing the camera on success;
 * an exception from either step makes it report false.
 */
package com.raltetor.terminal.user.utils;

import android.hardware.Camera;

public class CameraCanUseUtils {
	
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(0);
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            mCamera.release();
        }
        return canUse;
    }
}
