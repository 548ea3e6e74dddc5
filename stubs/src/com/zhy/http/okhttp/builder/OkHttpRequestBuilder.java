// A small stand-in for okhttputils (not the original), written for this app.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    private final Headers.Builder headers = new Headers.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.add(key, val);
        return (T) this;
    }

    /** Sets the method and body (and may change the url) of the request being built. */
    protected abstract Request.Builder method(Request.Builder b);

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        return new RequestCall(method(new Request.Builder().url(url)).headers(headers.build()).build());
    }
}
