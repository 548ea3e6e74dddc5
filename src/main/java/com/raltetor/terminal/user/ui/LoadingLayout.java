package com.raltetor.terminal.user.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Hint shown by PullToRefreshBase: the pull-down header (with the last-updated label) or the
 * load-more footer, which is hidden while RESET.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final boolean mHeader;
    private final TextView mHint, mTime;
    private State mState;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        mHeader = header;
        setOrientation(VERTICAL);
        // Bottom gravity: a header shorter than its content shows its lower part first.
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mHint = new TextView(context);
        mHint.setTextColor(Color.GRAY);
        mTime = new TextView(context);
        mTime.setTextColor(Color.GRAY);
        mTime.setTextSize(12);
        mTime.setVisibility(GONE);
        addView(mHint);
        addView(mTime);
        setState(State.RESET);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mTime.setText("最后更新：" + label);
        mTime.setVisibility(VISIBLE);
    }

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public void setState(State state) {
        mState = state;
        switch (state) {
            case RELEASE_TO_REFRESH:
                mHint.setText("松开刷新");
                break;
            case REFRESHING:
                mHint.setText("正在加载...");
                break;
            case NO_MORE_DATA:
                mHint.setText("没有更多数据了");
                break;
            default:
                mHint.setText("下拉刷新");
        }
        if (!mHeader) {
            setVisibility(state == State.RESET ? GONE : VISIBLE);
        }
    }

    /** scale is the pulled distance over getContentSize(); past 1 a release refreshes. */
    @Override
    public void onPull(float scale) {
        setState(scale >= 1 ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
    }

    /** Full height of the hint, whatever height the parent gives it now. */
    @Override
    public int getContentSize() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }
}
