// A small stand-in for okhttputils (not the original), written for this app.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static OkHttpClient client;
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            // A default OkHttpClient is made here on first use, whereas okhttputils takes its
            // client from OkHttpUtils, where one can be set with initClient.
            client = new OkHttpClient();
        }
        return client;
    }

    /** Enqueues the request; the callback is run on the main thread, with id 0. */
    public <T> void execute(final Callback<T> callback) {
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        error(callback, call, new IOException("Canceled!"));
                    } else if (!response.isSuccessful()) {
                        error(callback, call, new IOException("request failed , reponse's code is : " + response.code()));
                    } else {
                        final T result = callback.parseNetworkResponse(response, 0);
                        post(() -> callback.onResponse(result, 0));
                    }
                } catch (Exception e) {
                    error(callback, call, e);
                } finally {
                    response.body().close();
                }
            }
        });
    }

    private static void error(Callback<?> callback, Call call, Exception e) {
        post(() -> callback.onError(call, e, 0));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
