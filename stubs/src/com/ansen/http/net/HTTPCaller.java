// A small stand-in for HTTPCaller (not the original), written for this app.
package com.ansen.http.net;

import android.util.Log;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

public class HTTPCaller {
    private static HTTPCaller instance;
    private final OkHttpClient client = new OkHttpClient();
    /** In-flight calls by URL without its query; a new download of the same path cancels the old one. */
    private final Map<String, Call> calls = new HashMap<>();

    public static synchronized HTTPCaller getInstance() {
        if (instance == null) {
            instance = new HTTPCaller();
        }
        return instance;
    }

    /**
     * Downloads url into saveFilePath, reporting progress to listener on the main thread.
     * The status code is not checked; a failed request is only logged.
     */
    public void downloadFile(String url, final String saveFilePath, Header[] header, final ProgressUIListener listener) {
        Request.Builder b = new Request.Builder().url(url)
                .cacheControl(new CacheControl.Builder().noStore().noCache().build());
        if (header == null) {
            b.header("Connection", "close").header("Accept", "*/*");
        } else {
            for (Header h : header) {
                b.header(h.getName(), h.getValue());
            }
        }
        Call call = client.newCall(b.build());
        Call old = calls.put(url.split("\\?")[0], call);
        if (old != null) {
            old.cancel();
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("HTTPCaller", "download failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = new File(saveFilePath);
                file.delete();
                file.createNewFile();
                long total = response.body().contentLength(), done = 0;
                try (BufferedSource in = response.body().source(); Sink out = Okio.sink(file)) {
                    Buffer buffer = new Buffer();
                    for (long n; (n = in.read(buffer, 8192)) != -1; ) {
                        out.write(buffer, n); // unbuffered: on disk before the listener hears of it
                        done += n;
                        listener.onProgressChanged(total < 0 ? -1 : done, total, total < 0 ? -1 : done / (float) total);
                    }
                }
            }
        });
    }
}
