/*
 * Supplies a bare ListView as the refreshable list; pulling, header and footer behaviour all come
 * from PullToRefreshBase.
 */
package com.raltetor.terminal.user.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }
}
