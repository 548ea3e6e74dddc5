// A small stand-in for coreprogress (not the original), written for this app.
package io.github.lizhangqu.coreprogress;

import android.os.SystemClock;

public abstract class ProgressListener {
    private boolean started;
    private long lastTime;
    private long lastBytes;

    /**
     * Fed after each chunk downloaded: fires start once, then at most one change every 100 ms (and one at the
     * end), then finish. (-1, -1, -1) means the length is unknown.
     */
    public final void onProgressChanged(long numBytes, long totalBytes, float percent) {
        if (!started) {
            started = true;
            onProgressStart(totalBytes);
        }
        if (numBytes == -1 && totalBytes == -1 && percent == -1) {
            onProgressChanged(-1, -1, -1, -1);
            return;
        }
        long now = SystemClock.elapsedRealtime();
        boolean done = numBytes == totalBytes || percent >= 1;
        if (done || now - lastTime >= 100) {
            float speed = (numBytes - lastBytes) / (float) Math.max(now - lastTime, 1);
            lastTime = now;
            lastBytes = numBytes;
            onProgressChanged(numBytes, totalBytes, percent, speed);
        }
        if (done) {
            onProgressFinish();
        }
    }

    /** speed is in bytes per millisecond. */
    public abstract void onProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public void onProgressStart(long totalBytes) {
    }

    public void onProgressFinish() {
    }
}
