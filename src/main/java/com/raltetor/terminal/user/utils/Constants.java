/*
 * Holds a single app-wide string constant, APP_ID.
 */
package com.raltetor.terminal.user.utils;

/***
 * app通用的变量信息
 */
public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
