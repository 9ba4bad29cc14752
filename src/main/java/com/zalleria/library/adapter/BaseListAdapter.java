/*
 * Inflates the single row layout when no recycled row is given, and otherwise takes the ViewHolder
 * from the row's tag. It then passes the holder and the item to the subclass's bindItem.
 */
package com.zalleria.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalleria.library.holder.ViewHolder;

import java.util.List;

/**
 * 单一行布局的列表适配器，子类在bindItem里填充一行
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Kept by reference, not copied; changes to the caller's list show after notifyDataSetChanged.
     */
    private final List<T> items;
    private final int layoutResId;

    public BaseListAdapter(Context context, List<T> items, int layoutResId) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(holder, getItem(position));
        return convertView;
    }

    public abstract void bindItem(ViewHolder holder, T item);
}
