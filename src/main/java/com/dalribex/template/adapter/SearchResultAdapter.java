/*
 * Shows results from the lbssearch location search as rows with a title and an address. The layout
 * passed in must contain views with the ids tv_park_name and tv_park_adress, which getView fills.
 * setResults replaces the list and refreshes the view, and a null argument there becomes an empty
 * list.
 */
package com.dalribex.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lixin.androidapp.R;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 搜索结果适配器
 */
public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private int layoutResId;
    private List<SearchResultObject.SearchResultData> results;

    public SearchResultAdapter(Context context, int layoutResId, List<SearchResultObject.SearchResultData> results) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.results = results;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; the constructor stores its argument as given, so a null list
        // passed there throws here.
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return getResultAt(position);
    }

    public SearchResultObject.SearchResultData getResultAt(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultObject.SearchResultData result = results.get(position);
        SearchResultHolder holder;
        // Views are looked up once per inflated row and kept in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, null);
            holder = new SearchResultHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_park_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_park_adress);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }
        holder.titleText.setText(result.title);
        holder.addressText.setText(result.address);
        return convertView;
    }

    public void setResults(List<SearchResultObject.SearchResultData> results) {
        if (results == null) {
            // A fresh empty list keeps getCount at 0 rather than letting it fail on null.
            this.results = new ArrayList<>();
            notifyDataSetChanged();
        } else {
            this.results = results;
            notifyDataSetChanged();
        }
    }

    private class SearchResultHolder {
        TextView titleText;
        TextView addressText;
    }

}
