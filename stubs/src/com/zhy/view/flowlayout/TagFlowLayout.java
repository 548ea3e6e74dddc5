// A small stand-in for flowlayout (not the original), written for this app.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/** A FlowLayout of checkable tags made by a TagAdapter; a click toggles a tag, then calls the listener. */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener listener;
    private int maxSelect = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.owner = this;
        rebuild();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setMaxSelectCount(int count) {
        if (selected.size() > count) {
            for (int i : selected) {
                ((TagView) getChildAt(i)).setChecked(false);
            }
            selected.clear();
        }
        maxSelect = count;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        selected.clear();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(this, i, adapter.getItem(i));
            final TagView tag = new TagView(getContext());
            if (child.getLayoutParams() != null) {
                tag.setLayoutParams(child.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tag.setLayoutParams(lp);
            }
            child.setDuplicateParentStateEnabled(true);
            tag.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final int position = i;
            tag.setOnClickListener(v -> click(tag, position));
            addView(tag);
        }
    }

    private void click(TagView tag, int position) {
        if (tag.isChecked()) {
            tag.setChecked(false);
            selected.remove(position);
        } else {
            if (maxSelect == 1 && selected.size() == 1) {
                ((TagView) getChildAt(selected.iterator().next())).setChecked(false);
                selected.clear();
            }
            // With a max count of 0 this stub never checks a tag, while the library's
            // TagFlowLayout treats a count of 0 or less as no limit.
            if (maxSelect < 0 || selected.size() < maxSelect) {
                tag.setChecked(true);
                selected.add(position);
            }
        }
        if (listener != null) {
            listener.onTagClick(tag, position, this);
        }
    }

    /** The checkable wrapper around each tag view, so that selectors with state_checked work. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return checked ? mergeDrawableStates(state, CHECKED) : state;
        }
    }
}
