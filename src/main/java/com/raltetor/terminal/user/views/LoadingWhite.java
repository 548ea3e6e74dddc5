/*
 * FrameLayout that overlays a loading_white panel on its own children to show loading, empty or
 * failed states. Each constructor inflates the panel detached and looks up its views, so the text,
 * colour and background setters work before it is shown. setloading, setEmpty and setFail attach
 * the panel once, tracked by hasadd, then show or hide the spinner row; dismiss detaches it.
 */
package com.raltetor.terminal.user.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetor.terminal.user.R;

public class LoadingWhite extends FrameLayout {

    View content;
    LinearLayout li_loading;
    TextView protext;
    RelativeLayout rl_loading;
    /**
     * True while content is a child of this layout; it keeps the panel from being added twice and
     * keeps dismiss from removing it when it is absent.
     */
    public boolean hasadd = false;

    public LoadingWhite(Context context) {
        super(context);
        content = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.loading_white, null);
        li_loading = (LinearLayout) content.findViewById(R.id.li_loading);
        protext = (TextView) content.findViewById(R.id.protext);
        rl_loading = (RelativeLayout) content.findViewById(R.id.rl_loading);
    }

    public LoadingWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.loading_white, null);
        li_loading = (LinearLayout) content.findViewById(R.id.li_loading);
        protext = (TextView) content.findViewById(R.id.protext);
        rl_loading = (RelativeLayout) content.findViewById(R.id.rl_loading);
    }

    public LoadingWhite(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        content = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.loading_white, null);
        li_loading = (LinearLayout) content.findViewById(R.id.li_loading);
        rl_loading = (RelativeLayout) content.findViewById(R.id.rl_loading);
        protext = (TextView) content.findViewById(R.id.protext);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }



    public void show() {
        setloading();
        protext.setText("正在努力获取数据...");
    }

    public void show(String message) {
        setloading();
        protext.setText(message);
    }

    public void setEmpty() {
        if (!hasadd) {
            // Index getChildCount places the panel last, so it draws above the existing children.
            addView(content, getChildCount());
            hasadd = true;
        }
        // INVISIBLE hides the spinner row but keeps its space, so the rest of the panel does not
        // shift.
        li_loading.setVisibility(View.INVISIBLE);
    }

    /**
     * Same steps as setEmpty: attach if needed and hide the spinner row.
     */
    public void setFail() {
        if (!hasadd) {
            addView(content, getChildCount());
            hasadd = true;
        }
        li_loading.setVisibility(View.INVISIBLE);
    }

    public void setloading() {
        if (!hasadd) {
            addView(content, getChildCount());
            hasadd = true;
        }
        li_loading.setVisibility(View.VISIBLE);

    }

    public void setLoadingText(String data){
        protext.setText(data);
    }

    public void setLoadingBackground(int resource){
        rl_loading.setBackgroundResource(resource);
    }
    public void setTextcolor(int color){
        protext.setTextColor(color);
    }

    public void dismiss() {
        if (hasadd) {
            // Makes the spinner row visible again before removing the panel, so the next attach
            // shows loading unless setEmpty or setFail hides it.
            setloading();
            removeView(content);
            hasadd = false;
        }

    }

}
