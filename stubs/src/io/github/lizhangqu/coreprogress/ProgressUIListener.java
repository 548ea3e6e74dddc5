// A small stand-in for coreprogress (not the original), written for this app.
package io.github.lizhangqu.coreprogress;

import android.os.Handler;
import android.os.Looper;

/** A ProgressListener whose onUI* methods run on the main thread, in order. */
public abstract class ProgressUIListener extends ProgressListener {
    private Handler handler;

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(r);
        }
    }

    @Override
    public final void onProgressStart(long totalBytes) {
        onMain(() -> onUIProgressStart(totalBytes));
    }

    @Override
    public final void onProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
        onMain(() -> onUIProgressChanged(numBytes, totalBytes, percent, speed));
    }

    @Override
    public final void onProgressFinish() {
        onMain(this::onUIProgressFinish);
    }

    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public void onUIProgressStart(long totalBytes) {
    }

    public void onUIProgressFinish() {
    }
}
