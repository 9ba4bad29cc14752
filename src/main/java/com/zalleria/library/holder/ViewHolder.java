/*
 * Per-row cache of child views. The constructor stores the holder as the row view's tag, so an
 * adapter can get it back from a recycled row, and getView looks each id up at most once while it
 * resolves.
 */
package com.zalleria.library.holder;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的控件缓存，随行视图复用
 */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // An id that is not found caches null, so it is searched again on the next call.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }
}
