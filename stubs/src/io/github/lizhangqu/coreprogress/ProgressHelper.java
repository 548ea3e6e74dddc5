// A small stand-in for coreprogress (not the original), written for this app.
package io.github.lizhangqu.coreprogress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressHelper {
    /** Wraps body so that reading it reports progress to listener. */
    public static ResponseBody withProgress(final ResponseBody body, final ProgressListener listener) {
        return new ResponseBody() {
            private BufferedSource source;

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                if (source == null) {
                    source = Okio.buffer(new ForwardingSource(body.source()) {
                        private long read;

                        @Override
                        public long read(Buffer sink, long byteCount) throws IOException {
                            long n = super.read(sink, byteCount);
                            if (n >= 0) {
                                read += n;
                                long total = contentLength();
                                if (total < 0) {
                                    listener.onProgressChanged(-1, -1, -1);
                                } else {
                                    listener.onProgressChanged(read, total, read / (float) total);
                                }
                            }
                            return n;
                        }
                    });
                }
                return source;
            }
        };
    }
}
