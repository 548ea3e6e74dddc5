/*
 * Decides, from touch and scroll events, when the list's owner should refresh or load more.
 * onInterceptTouchEvent takes a downward drag away from the list once the list is at its top;
 * onTouchEvent then sizes the header and moves it through its states. onScrollStateChanged drives
 * the footer. The header and footer states gate everything: a REFRESHING header blocks new pulls,
 * and a footer not in RESET blocks new loads.
 */
package com.raltetor.terminal.user.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A header, the refreshable list and a load-more footer stacked vertically. Pulling the list
 * down past the header height and releasing calls onPullDownToRefresh; with scroll (or pull)
 * loading enabled, a scroll that stops at the end calls onPullUpToRefresh until
 * setHasMoreData(false). The complete calls reset the header or footer.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout implements AbsListView.OnScrollListener {

    public interface OnRefreshListener<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final LoadingLayout mHeader, mFooter;
    private final T mRefreshableView;
    /**
     * Minimum downward travel before a drag is taken from the list, so taps and small jitters
     * still reach the list.
     */
    private final int mTouchSlop;
    private OnRefreshListener<T> mListener;
    private boolean mPullRefreshEnabled = true, mPullLoadEnabled, mScrollLoadEnabled;
    /**
     * Also set on ACTION_DOWN in onInterceptTouchEvent, since onTouchEvent never sees the DOWN
     * when the list took the gesture first.
     */
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new LoadingLayout(context, true);
        mFooter = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context);
        // AbsListView keeps a single scroll listener, so setting another one on the returned list
        // would cut off footer loading.
        mRefreshableView.setOnScrollListener(this);
        // The header starts at zero height and grows only while pulled or refreshing; the list
        // fills the remaining height through weight 1.
        addView(mHeader, LayoutParams.MATCH_PARENT, 0);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Called from this constructor before a subclass's own field initializers have run, so
     * implementations must not depend on them.
     */
    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeader;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /** Loading at the end of the list; either this or scroll loading enables it. */
    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        mFooter.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
    }

    public void onPullDownRefreshComplete() {
        mHeader.setState(ILoadingLayout.State.RESET);
        setHeaderHeight(0);
    }

    /** Also clears "no more data": callers call it on every reply, then setHasMoreData(false). */
    public void onPullUpRefreshComplete() {
        mFooter.setState(ILoadingLayout.State.RESET);
    }

    private void setHeaderHeight(int height) {
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        // Takes the gesture only on a downward move past the slop while the list sits at its top;
        // with a 16 px slop, a 20 px drag there is taken.
        return ev.getAction() == MotionEvent.ACTION_MOVE && mPullRefreshEnabled
                && mHeader.getState() != ILoadingLayout.State.REFRESHING
                && ev.getY() - mDownY > mTouchSlop && !mRefreshableView.canScrollList(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPullRefreshEnabled || mHeader.getState() == ILoadingLayout.State.REFRESHING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Header height is half the finger travel and never negative: a 300 px drag gives
                // 150 px, and with 120 px of header content the scale is 1.25, which means
                // RELEASE_TO_REFRESH.
                int offset = (int) Math.max(0, (ev.getY() - mDownY) / 2);
                setHeaderHeight(offset);
                mHeader.onPull((float) offset / mHeader.getContentSize());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mHeader.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                    mHeader.setState(ILoadingLayout.State.REFRESHING);
                    // Holds the header at its full content height, showing REFRESHING, until the
                    // caller calls onPullDownRefreshComplete.
                    setHeaderHeight(mHeader.getContentSize());
                    if (mListener != null) {
                        mListener.onPullDownToRefresh(this);
                    }
                } else {
                    onPullDownRefreshComplete();
                }
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling comes to rest and the list cannot scroll further down; requiring a
        // RESET footer stops repeat calls while a load runs or after NO_MORE_DATA.
        if (scrollState == SCROLL_STATE_IDLE && (mScrollLoadEnabled || mPullLoadEnabled)
                && mFooter.getState() == ILoadingLayout.State.RESET && !view.canScrollList(1)) {
            mFooter.setState(ILoadingLayout.State.REFRESHING);
            if (mListener != null) {
                mListener.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
