/*
 * Keeps the signed-in user's id, nickname, mobile, password, token, user data string and head
 * image URL in one private SharedPreferences file, named from PREFERENCE_NAME plus the store_id
 * string resource. Callers reach the single instance through getInstance, which also replaces the
 * static editor that every setter writes through, so getInstance must run before any setter.
 * Setters commit at once, each getter returns an empty string for a missing key, and ClearAll
 * resets the session keys through the same setters.
 */
package com.raltetor.terminal.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltetor.terminal.user.R;

public class SharedPreferenceUtils {

    /**
     * Created by the first getInstance call; later calls reuse it and ignore their Context
     * argument.
     */
    private static SharedPreferenceUtils mPreferenceUtils;
    private static SharedPreferences mSharedPreferences;
    /**
     * Null until getInstance has run once, then replaced on every getInstance call and shared by
     * all setters.
     */
    private static SharedPreferences.Editor editor;

    public static final String PREFERENCE_NAME = "terminal_saveInfo";
    private String SHARED_KEY_USERID = "shared_key_userid";
    private String SHARED_KEY_NICKANME = "shared_key_nick_name";
    private String SHARED_KEY_PASSWORD = "shared_key_password";
    private String SHARED_KEY_TOKEN = "shared_key_token";
    private String SHARED_KEY_USERDATA = "shared_key_userdata";
    private String SHARED_KEY_USER_MOBILE = "shared_key_user_mobile";
    private String SHARED_KEY_HEAD_URL = "shared_key_head_url";

    private SharedPreferenceUtils(Context context) {
        // With a store_id string of, say, S1 the file is terminal_saveInfo_S1, so each store id
        // keeps its own values.
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME + "_" + context.getResources().getString(R.string.store_id),
                Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtils getInstance(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new SharedPreferenceUtils(context);
        }
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    //用户id
    public void setSettingUserID(String userID) {
        editor.putString(SHARED_KEY_USERID, userID);
        // commit writes synchronously, so a getter called right after sees the new value; its
        // boolean result is not checked.
        editor.commit();
    }

    public String getSettingUserID() {
        return mSharedPreferences.getString(SHARED_KEY_USERID, "");
    }

    //昵称
    public void setSettingNickName(String userName) {
        editor.putString(SHARED_KEY_NICKANME, userName);
        editor.commit();
    }

    public String getSettingNickName() {
        return mSharedPreferences.getString(SHARED_KEY_NICKANME, "");
    }

    public void setSettingUserMobile(String mobile){
        editor.putString(SHARED_KEY_USER_MOBILE, mobile);
        editor.commit();
    }

    public String getSettingUserMobile(){
        return mSharedPreferences.getString(SHARED_KEY_USER_MOBILE,"");
    }

    public void setSettingUserPassword(String password) {
        // A null value or the literal text "null" leaves the stored password unchanged; an empty
        // string is still written.
        if (null != password && !password.equals("null")) {
            editor.putString(SHARED_KEY_PASSWORD, password);
            editor.commit();

        }
    }

    public String getSettingUserPassword() {
        return mSharedPreferences.getString(SHARED_KEY_PASSWORD, "");
    }

    /**
     * 用户token
     */
    public void setUserToken(String userToken) {
        editor.putString(SHARED_KEY_TOKEN, userToken);
        editor.commit();
    }

    /**
     * 用户token
     */
    public String getUserToken() {
        return mSharedPreferences.getString(SHARED_KEY_TOKEN, "");
    }

    /**
     * 用户信息
     */
    public void setUserData(String userData) {
        editor.putString(SHARED_KEY_USERDATA, userData);
        editor.commit();
    }

    /**
     * 获取用户信息
     */
    public String getUserData() {
        return mSharedPreferences.getString(SHARED_KEY_USERDATA, "");
    }


    //头像
    public void setSettingUserHeadUrl(String headUrl) {
        editor.putString(SHARED_KEY_HEAD_URL, headUrl);
        editor.commit();
    }

    public String getSettingUserHeadUrl() {
        return mSharedPreferences.getString(SHARED_KEY_HEAD_URL, "");
    }


    /**
     * Writes empty strings for six keys; the mobile number is not among them and keeps its value.
     */
    public void ClearAll() {
        setSettingUserID("");
        setSettingUserPassword("");
        setUserToken("");
        setUserData("");
        setSettingNickName("");
        setSettingUserHeadUrl("");
    }


}
