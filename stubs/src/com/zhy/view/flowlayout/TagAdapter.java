// A small stand-in for flowlayout (not the original), written for this app.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    TagFlowLayout owner;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Makes the owning layout drop its selection and rebuild every tag. */
    public void notifyDataChanged() {
        if (owner != null) {
            owner.rebuild();
        }
    }
}
