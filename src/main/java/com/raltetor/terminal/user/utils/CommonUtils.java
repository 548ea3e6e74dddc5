package com.raltetor.terminal.user.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.raltetor.terminal.user.MyApplication;
import com.raltetor.terminal.user.R;
import com.raltetor.terminal.user.views.LoadingWhite;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class CommonUtils {

    /**
     * Does nothing when context is null (a fragment already detached).
     */
    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void DebugLog(Context context, String msg) {
        if (Consts.Debug_FLAG) {
            Log.d(context == null ? "CommonUtils" : context.getClass().getSimpleName(), msg);
        }
    }

    /**
     * Placeholder and error image for every Glide load.
     */
    public static RequestOptions getRequestOptions() {
        return new RequestOptions().placeholder(R.mipmap.icon_logo).error(R.mipmap.icon_logo);
    }

    /**
     * A loading dialog showing msg, not shown yet.
     */
    public static Dialog LoadingProcess(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        LoadingWhite loading = new LoadingWhite(context);
        loading.show(msg);
        dialog.setContentView(loading);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Wraps html so that its images fit the WebView width.
     */
    public static String HtmlForImage(String htmlContent) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + htmlContent + "</body></html>";
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isClassExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Parses "k=v&k2=v2"; a key without '=' gets "".
     */
    public static Map<String, String> getParams(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /**
     * Reads "yyyy-MM-dd[ HH:mm[:ss]]", with 'T' or ' ' before the time and an optional fraction
     * of seconds; null when it cannot.
     */
    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        String s = time.trim().replace('T', ' ');
        int dot = s.indexOf('.');
        if (dot > 0) {
            s = s.substring(0, dot);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date date = f.parse(s, pos);
            if (date != null && pos.getIndex() == s.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * time in pattern, or "" when time cannot be read.
     */
    public static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", or "" when time cannot be read.
     */
    public static String FormatTimeLong(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd", or "" when time cannot be read.
     */
    public static String FormatOrderTime(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * null when time cannot be read.
     */
    public static Date strToDate(String time) {
        return parse(time);
    }

    /**
     * The day of date as "yyyy-MM-dd"; TempToDate reads it back.
     */
    public static String DateToStr(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static Date TempToDate(String day) {
        return parse(day);
    }

    /**
     * 13812345678 -> 138****5678; anything not 11 long is returned as it is.
     */
    public static String changPhoneNumber(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String generateRandomNumber(int digits) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * One file per url in the app's own external download folder (no permission needed).
     */
    public static String getSaveFilePath(String url) {
        File dir = MyApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return new File(dir, "app_" + Integer.toHexString(url.hashCode()) + ".apk").getPath();
    }
}
