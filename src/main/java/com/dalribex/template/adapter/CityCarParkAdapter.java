/*
 * Binds open car parks into list rows through BaseListAdapter, which creates the ViewHolder and
 * calls bindItem for each item. Each row shows the park name and its detailed location, and the
 * activity is handed to the base class as its context.
 */
package com.dalribex.template.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.ui.activity.CityCarParkActivity;
import com.lixin.androidapp.R;
import com.zalleria.library.adapter.BaseListAdapter;
import com.zalleria.library.holder.ViewHolder;

import java.util.List;

public class CityCarParkAdapter extends BaseListAdapter<OpenParkBean.DataBean> {

    private CityCarParkActivity activity;

    public CityCarParkAdapter(CityCarParkActivity activity, List<OpenParkBean.DataBean> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
    }

    /**
     * An empty name or address clears its view, so a reused row shows nothing of its previous park.
     */
    @Override
    public void bindItem(ViewHolder viewHolder, OpenParkBean.DataBean item) {
        TextView parkName = viewHolder.getView(R.id.tv_park_name);
        TextView parkAddress = viewHolder.getView(R.id.tv_park_adress);
        String name = item.getParkName();
        // The address row shows the detailed location field of the park.
        String address = item.getDetailLocation();
        if (!TextUtils.isEmpty(name)) {
            parkName.setText(name);
        } else {
            parkName.setText("");
        }
        if (!TextUtils.isEmpty(address)) {
            parkAddress.setText(address);
        } else {
            parkAddress.setText("");
        }
    }
}
