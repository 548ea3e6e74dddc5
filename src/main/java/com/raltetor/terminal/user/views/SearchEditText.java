package com.raltetor.terminal.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Search box; the screen filters as the text changes (addTextChangedListener). */
public class SearchEditText extends EditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
