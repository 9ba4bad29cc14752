/*
 * Shows price and duration cells in a RecyclerView, where at most one cell is selected at a time.
 * The selection lives in the HashMap the caller passes in, keyed by adapter position and shared
 * with the caller, and onBindViewHolder colors each cell's texts from that map. A click on the
 * selected cell removes its entry and reports false to the listener, while a click on another cell
 * clears the map, adds that cell and reports true. Every click then rebinds all cells, so the cell
 * that lost selection is recolored.
 */
package com.dalribex.template.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalribex.template.bean.TitlePriceBean;
import com.dalribex.template.util.DataUtils;
import com.lixin.androidapp.R;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 收费标准适配器
 */
public class TitlePriceAdapter extends RecyclerView.Adapter<TitlePriceAdapter.TitlePriceViewHolder> {
    private final int unselectedColor;
    private final int selectedColor;
    private OnTitlePriceClickListener listener;
    private final String currencySymbol = "¥";
    private List<TitlePriceBean> items;
    private Activity activity;
    private final int itemWidth;
    private HashMap<Integer, TitlePriceBean> selectedMap;

    public TitlePriceAdapter(Activity activity, List<TitlePriceBean> items, HashMap<Integer, TitlePriceBean> selectedMap) {
        this.activity = activity;
        this.selectedMap = selectedMap;
        this.items = items;
        selectedColor = activity.getResources().getColor(R.color.main_color);
        unselectedColor = activity.getResources().getColor(R.color.text_gray);
        int screenWidth = DataUtils.getScreenWidth(activity);
        // For example, a 1080-pixel screen gives (int)(1080 * 0.744) / 5 = 803 / 5 = 160 pixels
        // per cell, so five cells span about three quarters of the width.
        itemWidth = (int) (screenWidth * 0.744) / 5;
    }


    public void setOnItemClickListener(OnTitlePriceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TitlePriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_title_price, parent, false);
        // Replaces the inflated layout params so each cell has the fixed computed width and fills
        // the strip's height.
        convertView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));

        TitlePriceViewHolder holder = new TitlePriceViewHolder(convertView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final TitlePriceViewHolder holder, final int position) {
        final TitlePriceBean entity = items.get(position);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the cell was bound, which is also the map key.
                TitlePriceBean selectedTitlePrice = selectedMap.get(position);
                if (selectedTitlePrice != null) {
                    holder.moneyText.setTextColor(unselectedColor);
                    holder.timeText.setTextColor(unselectedColor);
                    selectedMap.remove(position);
                    if (listener != null) {
                        listener.onItemClick(holder, selectedTitlePrice, false);
                    }
                } else {
                    // Clearing the map keeps at most one entry, so a new choice drops the old one;
                    // the old cell changes color only through the rebind below.
                    if (!selectedMap.isEmpty()) {
                        selectedMap.clear();
                    }
                    holder.moneyText.setTextColor(selectedColor);
                    holder.timeText.setTextColor(selectedColor);
                    selectedMap.put(position, items.get(position));
                    if (listener != null) {
                        listener.onItemClick(holder, items.get(position), true);
                    }
                }
                // Rebinds every cell, which recolors the previously selected cell that this click
                // did not touch directly.
                notifyDataSetChanged();
            }
        });

        String money = entity.getMoney();
        String time = entity.getTime();
        // Empty money or time blanks the text a recycled holder may still show.
        if (!TextUtils.isEmpty(money)) {
            holder.moneyText.setText(currencySymbol + money);
        } else {
            holder.moneyText.setText("");
        }
        if (!TextUtils.isEmpty(time)) {
            holder.timeText.setText(time);
        } else {
            holder.timeText.setText("");
        }

        // Both branches set colors because holders are recycled and would otherwise keep the
        // colors of a cell they showed before.
        if (selectedMap.get(position) != null) {
            holder.moneyText.setTextColor(selectedColor);
            holder.timeText.setTextColor(selectedColor);
        } else {
            holder.moneyText.setTextColor(unselectedColor);
            holder.timeText.setTextColor(unselectedColor);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TitlePriceViewHolder extends RecyclerView.ViewHolder {

        TextView moneyText;

        TextView timeText;

        LinearLayout container;
        View divider;

        public TitlePriceViewHolder(View itemView) {
            super(itemView);
            moneyText = (TextView) itemView.findViewById(R.id.tv_title_price_money);
            timeText = (TextView) itemView.findViewById(R.id.tv_title_price_time);
            container = (LinearLayout) itemView.findViewById(R.id.ll_item);
            divider = itemView.findViewById(R.id.view_line);

        }
    }

    /**
     * Receives the clicked holder, the bean, and true when the cell became selected or false when
     * it was deselected.
     */
    public interface OnTitlePriceClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, TitlePriceBean item, boolean selected);
    }

}
