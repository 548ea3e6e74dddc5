/*
 * Reads the current display width in pixels from the context's resources.
 */
package com.raltetor.terminal.user.utils;

import android.content.Context;

public class ScreenUtil {
    /**
     * In pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
