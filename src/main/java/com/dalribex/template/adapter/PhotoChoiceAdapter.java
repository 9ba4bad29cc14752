/*
 * Supplies three fixed rows for a photo source dialog, in this order: take a photo, choose from
 * the phone album, and cancel. getItem returns the label and getItemId the position, so positions
 * 0, 1 and 2 map to those choices.
 */
package com.dalribex.template.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lixin.androidapp.R;

/**
 * Description: 拍照/相册选择适配器
 */
public class PhotoChoiceAdapter extends BaseAdapter {

    private String[] labels = {"拍照", "从手机相册选择", "取消"};
    private Context context;

    public PhotoChoiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, which costs little
        // with only three rows.
        View row = View.inflate(context, R.layout.item_textview_center, null);
        TextView textView = (TextView) row.findViewById(R.id.tv_member_item_photo);
        textView.setText(labels[position]);
        return row;
    }
}
