/*
 * Shared constants for the network layer: server address prefixes, client credentials sent as
 * request headers, a success code, the Handler message codes and countdown lengths in
 * milliseconds.
 */
package com.raltetor.terminal.user.utils;

public class Consts {
    public static final String UpLoadFileURL = "http://image.app-backend.example/api/file?";
    public static final String SERVICE_URL = "http://api.app-backend.example/api/v1/";
      public static boolean Debug_FLAG=true;
      public static final String SUCCESS_CODE = "0000";
      public static final int ERROR_CALLBACK = 0X80000000;
      public static final int SUCCESS_CALLBACK = 0X7FFFFFFF;
    public static final String ClientId = "YOUR_CLIENT_ID";
    public static final String ClientSecret  = "YOUR_CLIENT_SECRET";

      /**
       * Works out to 120000 ms; ORDER_DOWN_TIMER below is 45 * 60 * 1000 = 2700000 ms.
       */
      public static final long DOWN_TIMER = 2 * 60 * 1000;//两分钟倒计时
      public static final long ORDER_DOWN_TIMER = 45 * 60 * 1000;//45分钟订单倒计时
}
