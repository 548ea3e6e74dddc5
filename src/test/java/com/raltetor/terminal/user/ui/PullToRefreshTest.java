/*
 * Tests PullToRefreshListView on its own, without an activity. setUp builds one with a three-item
 * adapter, counts the refresh callbacks in downs and ups, and lays it out at 480 by 800 so touch
 * and scroll handling have real bounds. Pull-down is driven by synthetic touch events through
 * drag, and pull-up loading by calling onScrollStateChanged with the idle state. Together the
 * tests show that each kind of refresh fires once and not again until its matching complete call.
 */
package com.raltetor.terminal.user.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
    private PullToRefreshListView view;
    /**
     * Counted by the listener set in setUp; JUnit makes a new instance for each test, so both
     * start at zero.
     */
    private int downs, ups;

    @Before
    public void setUp() {
        view = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                downs++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ups++;
            }
        });
        view.getRefreshableView().setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        // Without an exact measure and layout the view has no size, and neither the drag nor the
        // end-of-list check would have anything to work on.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Down at y 10, a move past the touch slop (to y 60 at most), then move to and release at toY. */
    private void drag(float toY) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // For toY 700 the points are 10, 60, 700, 700. For toY 12 they are 10, 12, 12, 12, a pull
        // too short to refresh, as the assert after drag(12) shows.
        float[] ys = {10, Math.min(toY, 60), toY, toY};
        for (int i = 0; i < actions.length; i++) {
            // Every event uses x 100 and zero times. Only the action and y change from step to
            // step.
            MotionEvent event = MotionEvent.obtain(0, 0, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(event);
            // Returns the obtained event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
    }

    @Test
    public void pullingDownPastTheHeaderRefreshes() {
        // With pull refresh disabled, even a pull to y 700 must not call onPullDownToRefresh.
        view.setPullRefreshEnabled(false);
        drag(700);
        assertEquals(0, downs);
        view.setPullRefreshEnabled(true);
        drag(12);
        assertEquals(0, downs);
        drag(700);
        assertEquals(1, downs);
        // No second refresh until the first completes.
        drag(700);
        assertEquals(1, downs);
        view.onPullDownRefreshComplete();
        drag(700);
        assertEquals(2, downs);
    }

    @Test
    public void stoppingAtTheEndLoadsMoreUntilNoMoreData() {
        ListView list = view.getRefreshableView();
        // Scroll loading is off by default, so stopping at the end does not call
        // onPullUpToRefresh.
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, ups);
        view.setScrollLoadEnabled(true);
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second idle call comes while the first load is still running, so ups stays at 1.
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, ups);
        view.onPullUpRefreshComplete();
        // After the load completes, marking no more data makes the next stop at the end do
        // nothing.
        view.setHasMoreData(false);
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, ups);
        // A later reply (e.g. after a pull-down refresh) clears "no more data".
        view.onPullUpRefreshComplete();
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, ups);
    }
}
