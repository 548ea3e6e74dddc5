/*
 * Loads address choices level by level from one web endpoint and hands each level to an
 * AddressReceiver. Every provide method builds its own AsyncHttpClient with a 20-second timeout
 * and the ClientId and ClientSecret headers, then sends a GET. It reads the "ReObj" field of the
 * JSON reply and lets Gson turn it into a list of Province, City, County or Street. The province
 * call sends no id, while the other three send the parent's id as the query, so a caller walks
 * down by passing the id chosen at the level above. Replies arrive asynchronously through loopj's
 * handler callbacks.
 */
package com.raltetor.terminal.user.citys;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltetor.terminal.user.utils.CommonUtils;
import com.raltetor.terminal.user.utils.Consts;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class NewAddressProvider implements AddressProvider {
    /**
     * Passed to every client.get and also used for the debug logs and toasts.
     */
    private Context context;

    public NewAddressProvider(Context context){
        this.context=context;

    }
    @Override
    public void provideProvinces(final AddressReceiver<Province> addressReceiver) {
        // A fresh client per call, so headers and timeout are set again each time; after 20000 ms
        // without progress the request ends in onFailure.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.addHeader("ClientId", Consts.ClientId);
        client.addHeader("ClientSecret", Consts.ClientSecret);
        // The province request has no id parameter; the same URL with ?id= serves the lower
        // levels.
        client.get(context, "https://api.shop.example/api/v1/prefecture/child_new", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject result = new JSONObject(content);
                    CommonUtils.DebugLog(context,"获取全部的省返回的数据===="+content);
                    // A response without "ReObj", or one that is not JSON, throws here. The catch
                    // below then sends an empty list, as a failed request does.
                    String resourceList = result.getString("ReObj");
                    // The anonymous TypeToken subclass keeps the generic type ArrayList<Province>
                    // at runtime, so Gson builds Province elements instead of generic maps.
                    Type type = new TypeToken<ArrayList<Province>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<Province> provinces=new ArrayList<>();
                    provinces=gson.fromJson(resourceList, type);
                    // The list reaches the receiver in the order the server sent it, with no
                    // filtering or sorting.
                    addressReceiver.send(provinces);
                } catch (Exception e) {
                    e.printStackTrace();
                    addressReceiver.send(new ArrayList<Province>());
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                // If content is null, the concatenation logs the word null.
                CommonUtils.DebugLog(context,"获取全部的省返回的数据===="+content);
                ArrayList<Province> provinces=new ArrayList<>();
                // The receiver sees an empty list for a failed province request, so it cannot tell
                // a failure from a level with no entries.
                addressReceiver.send(provinces);
            }

        });
    }

    @Override
    public void provideCitiesWith(int provinceId, final AddressReceiver<City> addressReceiver) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.addHeader("ClientId", Consts.ClientId);
        client.addHeader("ClientSecret", Consts.ClientSecret);
        RequestParams params=new RequestParams();
        // The int becomes a string and the params are appended as the query; for provinceId 12 the
        // URL ends in child_new?id=12.
        params.put("id",""+provinceId);
        client.get(context, "https://api.shop.example/api/v1/prefecture/child_new?"+params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject result = new JSONObject(content);
                    CommonUtils.DebugLog(context,"获取省下面的市区返回的数据===="+content);
                    String resourceList = result.getString("ReObj");
                    Type type = new TypeToken<ArrayList<City>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<City> cities=new ArrayList<>();
                    cities=gson.fromJson(resourceList, type);
                    addressReceiver.send(cities);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a toast is shown; addressReceiver.send is not called, so the receiver
                    // gets no answer for this request.
                    CommonUtils.showToast(context, "获取地区失败");
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                CommonUtils.DebugLog(context,"获取省下面的市区返回的数据===="+content);
                // An empty list would end the picker's choice at this level, so a failure is
                // only shown.
                CommonUtils.showToast(context, "获取地区失败");
            }

        });
    }

    @Override
    public void provideCountiesWith(int cityId, final AddressReceiver<County> addressReceiver) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.addHeader("ClientId", Consts.ClientId);
        client.addHeader("ClientSecret", Consts.ClientSecret);
        RequestParams params=new RequestParams();
        params.put("id",""+cityId);
        client.get(context, "https://api.shop.example/api/v1/prefecture/child_new?"+params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // The reply is logged before parsing, so a body that is not JSON still appears in
                // the log.
                CommonUtils.DebugLog(context,"获取地区下面的县城返回的数据===="+content);
                try {
                    JSONObject result = new JSONObject(content);
                    String resourceList = result.getString("ReObj");
                    Type type = new TypeToken<ArrayList<County>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<County> countys=new ArrayList<>();
                    countys=gson.fromJson(resourceList, type);
                    addressReceiver.send(countys);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(context, "获取地区失败");
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                CommonUtils.DebugLog(context,"获取地区下面的县城返回的数据===="+content);
                CommonUtils.showToast(context, "获取地区失败");
            }

        });
    }

    @Override
    public void provideStreetsWith(int countyId, final AddressReceiver<Street> addressReceiver) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.addHeader("ClientId", Consts.ClientId);
        client.addHeader("ClientSecret", Consts.ClientSecret);
        RequestParams params=new RequestParams();
        params.put("id",""+countyId);
        client.get(context, "https://api.shop.example/api/v1/prefecture/child_new?"+params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                CommonUtils.DebugLog(context,"获取街道返回的数据===="+content);
                try {
                    JSONObject result = new JSONObject(content);
                    String resourceList = result.getString("ReObj");
                    Type type = new TypeToken<ArrayList<Street>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<Street> streets = new ArrayList<>();
                    streets = gson.fromJson(resourceList, type);
                    addressReceiver.send(streets);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(context, "获取地区失败");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                CommonUtils.DebugLog(context, "获取街道返回的数据====" + content);
                CommonUtils.showToast(context, "获取地区失败");
            }
        });
    }

    @Override
    public boolean HaveCities(int parentId) {
        return false;
    }

    @Override
    public boolean HaveCounties(int cityId) {
        return false;
    }

    @Override
    public boolean HaveStreets(int countyId) {
        return false;
    }
}
