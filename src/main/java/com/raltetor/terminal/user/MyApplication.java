/*
 * Keeps the running Application in a static field set in onCreate, so getInstance and getContext
 * hand it out anywhere, and routes activity tracking to ActivityStack's screen manager.
 */
package com.raltetor.terminal.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.raltetor.terminal.user.utils.ActivityStack;

public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Android runs this before any activity is created; until then both static getters return
        // null.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Shares ActivityStack's list, so exit closes BaseActivity screens too.
     */
    public void addActivity(Activity activity) {
        ActivityStack.getScreenManager().pushActivity(activity);
    }

    public void exit() {
        ActivityStack.getScreenManager().popAllActivity();
    }
}
