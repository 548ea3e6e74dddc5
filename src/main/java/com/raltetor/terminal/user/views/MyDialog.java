/*
 * A dialog at the bottom of the screen at full width that slides up when shown and slides back
 * down before it is dismissed. inDuration, outDuration and heightParam set the slide times and the
 * window height. The height is read in onCreate, so it must be set before the first show; the
 * durations are read on each show and dismiss.
 */
package com.raltetor.terminal.user.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/** Bottom sheet: full width at the bottom of the screen, sliding in and out. */
public class MyDialog extends Dialog {
    /**
     * Both durations default to 0, so without the setters the dialog appears and leaves at once;
     * the height defaults to wrap content.
     */
    private int inDuration, outDuration, height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void inDuration(int ms) {
        inDuration = ms;
    }

    public void outDuration(int ms) {
        outDuration = ms;
    }

    public void heightParam(int height) {
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here: a floating theme resets the window to wrap size in setContentView.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    @Override
    public void show() {
        super.show();
        View decor = getWindow().getDecorView();
        // Starts one full screen height below its place, so the slide hides the dialog at the
        // start whatever its height.
        decor.setTranslationY(getContext().getResources().getDisplayMetrics().heightPixels);
        decor.animate().translationY(0).setDuration(inDuration);
    }

    @Override
    public void dismiss() {
        // The real dismiss runs in the end action, so the window stays until the slide-out has
        // finished.
        getWindow().getDecorView().animate().translationY(getContext().getResources().getDisplayMetrics().heightPixels)
                .setDuration(outDuration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        MyDialog.super.dismiss();
                    }
                });
    }
}
