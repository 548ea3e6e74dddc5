// A small stand-in for okhttputils (not the original), written for this app.
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder b) {
        if (content == null) {
            throw new IllegalArgumentException("the content can not be null !");
        }
        return b.post(RequestBody.create(mediaType, content));
    }
}
