package com.raltetor.terminal.user;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.raltetor.terminal.user.ui.PullToRefreshBase;
import com.raltetor.terminal.user.utils.SharedPreferenceUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Test helper: waits for the backend stand-in's answers, logs a seeded customer in, reads its SMS codes. */
public final class Backend {
    /** The seeded customer of stubs/server/seed.json. */
    public static final String MOBILE = "13800000000", PASSWORD = "123456";

    /** Runs the main looper until done holds (the answer has come back on OkHttp's thread and been posted), at most 15 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the backend stand-in in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The stand-in's answer to a form (key, value, ...) posted to api/v1/method. */
    public static JSONObject post(String method, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url("http://api.shop.example/api/v1/" + method)
                .post(form.build()).build()).execute().body().string());
    }

    /** Taps the view and runs the main looper until a toast shows (the screen's own, or the stand-in's answer); its text. */
    public static String toastAfterClick(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in at the stand-in and keeps the customer as LoginActivity does; returns the token. */
    public static String login(String mobile, String password) throws Exception {
        JSONObject customer = post("customer_else/login", "Mobile", mobile, "Value", password).getJSONObject("ReObj").getJSONObject("Customer");
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(context);
        prefs.setUserData(customer.toString());
        prefs.setUserToken(customer.getString("AccessToken"));
        prefs.setSettingUserMobile(mobile);
        prefs.setSettingNickName(customer.optString("NickName"));
        prefs.setSettingUserHeadUrl(customer.optString("HeadUrl"));
        return customer.getString("AccessToken");
    }

    public static String login() throws Exception {
        return login(MOBILE, PASSWORD);
    }

    /** The stand-in's answer to GET api/v1/path, without a customer token. */
    public static JSONObject get(String path) throws Exception {
        return get(path, "");
    }

    /** The same, as the customer of this token. */
    public static JSONObject get(String path, String token) throws Exception {
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url("http://api.shop.example/api/v1/" + path)
                .header("CustomerToken", token).build()).execute().body().string());
    }

    /** While on, every request of the app fails as with no network (OkHttpUtils' client swapped for a failing one); off restores it. */
    public static void offline(boolean on) throws Exception {
        useClient(on ? new OkHttpClient.Builder().addInterceptor(c -> {
            throw new IOException("offline");
        }).build() : null);
    }

    /** Takes the step offline and runs the main looper until its failure has been toasted. */
    public static void failedLoad(Runnable step) throws Exception {
        ShadowToast.reset();
        offline(true);
        try {
            step.run();
            idleUntil(() -> ShadowToast.getLatestToast() != null);
        } finally {
            offline(false);
        }
    }

    /** Sets a list screen's pageSize, so that a few seeded rows make several pages. */
    public static void pageSize(Object screen, int size) throws Exception {
        Field pageSize = screen.getClass().getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(screen, size);
    }

    /** Until offline(false), records the address of each request the app makes and lets it through; the list it fills. */
    public static List<String> watch() throws Exception {
        List<String> urls = new CopyOnWriteArrayList<>();
        useClient(new OkHttpClient.Builder().addInterceptor(c -> {
            urls.add(c.request().url().toString());
            return c.proceed(c.request());
        }).build());
        return urls;
    }

    private static void useClient(OkHttpClient c) throws Exception {
        Field client = Class.forName("com.zhy.http.okhttp.request.RequestCall").getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, c);
    }

    /** Scrolls a pull-to-refresh list to its last row and lets it rest there, as a user does to load the next page. */
    public static void scrollToEnd(PullToRefreshBase<?> view) {
        AbsListView list = view.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A finger dragging a pull-to-refresh list (scrolled to its top) far down and letting go. */
    public static void pullDown(PullToRefreshBase<?> view) {
        view.getRefreshableView().setSelection(0);
        ShadowLooper.idleMainLooper();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 60, 700, 700};
        for (int i = 0; i < 4; i++) view.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, ys[i], 0));
    }

    /** The last SMS code that the stand-in wrote to its log for this mobile. */
    public static String smsCode(String mobile) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("stub.log")));
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith("SMS code for " + mobile + ": ")) return lines.get(i).substring(lines.get(i).lastIndexOf(' ') + 1);
        }
        throw new AssertionError("no SMS code for " + mobile);
    }
}
