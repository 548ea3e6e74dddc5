package com.raltetor.terminal.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** Full-height ListView for use inside a ScrollView: measures all its rows, never scrolls itself. */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
