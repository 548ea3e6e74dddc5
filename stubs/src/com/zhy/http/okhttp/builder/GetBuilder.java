// A small stand-in for okhttputils (not the original), written for this app.
package com.zhy.http.okhttp.builder;

import android.net.Uri;

import java.util.Map;

import okhttp3.Request;

/**
 * Unlike okhttputils, there is no addParams; only params sets query parameters.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private Map<String, String> params;

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder b) {
        if (params != null && !params.isEmpty()) {
            Uri.Builder u = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : params.entrySet()) {
                u.appendQueryParameter(e.getKey(), e.getValue());
            }
            b.url(u.build().toString());
        }
        return b.get();
    }
}
