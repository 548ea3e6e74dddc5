package com.raltetor.terminal.user.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raltetor.terminal.user.lisenter.CountDownFinishLisenter;

import java.util.Locale;

/** HH:MM:SS countdown (hours may pass 99); ticks each second and calls finishCountDown at zero. */
public class SnapUpCountDownTimerView extends TextView {
    private CountDownFinishLisenter lisenter;
    private long seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                seconds--;
            }
            showTime();
            if (seconds > 0) {
                postDelayed(this, 1000);
            } else {
                lisenter.finishCountDown();
            }
        }
    };

    public SnapUpCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shown in large white digits on the red-bag page.
        setTextColor(Color.WHITE);
        setTextSize(22);
    }

    public void SetLisenter(CountDownFinishLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public void setTime(int hours, int minutes, int seconds) {
        this.seconds = hours * 3600L + minutes * 60 + seconds;
        showTime();
    }

    /** Restarts from the time last set, dropping any running countdown. */
    public void start() {
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    private void showTime() {
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
