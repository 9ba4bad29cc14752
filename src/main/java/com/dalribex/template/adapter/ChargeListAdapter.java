/*
 * Lists charge options as rows of icon, name and check mark, where the mark shows on the row whose
 * position equals selectedPosition. The hosting code sets the list with setItems and moves the
 * mark with setSelectedPosition, and each call triggers notifyDataSetChanged so that getView
 * rebinds the visible rows. A list that was never set counts as empty.
 */
package com.dalribex.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalribex.template.bean.ChargeBean;
import com.lixin.androidapp.R;

import java.util.List;

public class ChargeListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChargeBean> items;
    /**
     * Starts at 0, so the first row shows its check mark until another position is set.
     */
    private int selectedPosition;

    public ChargeListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<ChargeBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ChargeBean getItemAt(int position) {
        // Returns null only when no list is set; a position outside a set list throws from
        // List.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取"数据项"的屏幕View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChargeViewHolder holder;
        if (convertView == null) {
            // Views are looked up once per inflated row and kept in the tag, so recycled rows skip
            // the findViewById calls.
            convertView = inflater.inflate(R.layout.item_charge_list, null);
            holder = new ChargeViewHolder();

            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.rb_charge);

            // 当一个view被创建的时候，通常会调用setTag(Object obj)方法来设置这个view的tag，
            // 以便以后使用。当需要这个view的tag的时候，就调用getTag()方法
            // 将其他数据“隐藏”在View里面
            convertView.setTag(holder);
        } else {
            holder = (ChargeViewHolder) convertView.getTag();
        }
        ChargeBean item = getItemAt(position);
        if (item != null) {
            holder.iconView.setImageResource(item.getIcon());
            holder.nameText.setText(item.getName());
            // INVISIBLE rather than GONE keeps the check mark's space, so names stay aligned
            // across marked and unmarked rows.
            if (selectedPosition == position) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    class ChargeViewHolder {

        ImageView iconView;

        TextView nameText;

        ImageView checkView;
    }

}
