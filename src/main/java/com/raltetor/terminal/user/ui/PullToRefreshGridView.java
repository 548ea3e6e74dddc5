/*
 * Supplies a bare GridView as the refreshable list; callers set columns, spacing and adapter
 * through getRefreshableView, as the points gift screen does.
 */
package com.raltetor.terminal.user.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context) {
        return new GridView(context);
    }
}
