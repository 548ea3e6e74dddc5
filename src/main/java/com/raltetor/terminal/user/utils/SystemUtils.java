/*
 * Static helpers over Android system services and window geometry: keyboard visibility and hiding,
 * status bar height, and the device id from the telephony service.
 */
package com.raltetor.terminal.user.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SystemUtils {
    /**
     * 检查是否显示键盘
     */
    public static boolean isKeyboardShown(View view) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // A gap of more than 100 dp between the view's bottom and the visible frame's bottom
        // counts as a keyboard; at density 2.0 the limit is 200 px, so a gap of 720 px returns
        // true.
        int heightDiff = view.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context mContext, IBinder token) {
        // A null window token makes this a no-op.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context mContext) {
        int StatusBarHeight = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such system dimension exists, and the method then
        // returns 0.
        if (resourceId > 0) {
            StatusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return StatusBarHeight;
    }

    /**
     * 获取设备的IMEI号
     */
    public static String getIMEIStr(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

}
