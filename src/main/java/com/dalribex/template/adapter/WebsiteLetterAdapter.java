/*
 * Binds site messages into list rows showing the content, the formatted send date and a read-state
 * color. The constructor reads the colors once. bindItem sets the texts and, when a state is
 * present, setStatus colors them: state "0" gives black content with a grey date, and any other
 * value greys both.
 */
package com.dalribex.template.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalribex.template.bean.WebsiteLetterBean;
import com.dalribex.template.util.DataUtils;
import com.lixin.androidapp.R;
import com.zalleria.library.adapter.BaseListAdapter;
import com.zalleria.library.holder.ViewHolder;

import java.util.List;

/**
 * Description: 站内信适配器
 *
 */
public class WebsiteLetterAdapter extends BaseListAdapter<WebsiteLetterBean.DataEntity.ListEntity> {
    private Activity activity;
    private final int blackColor;
    private final int greyColor;
    private final int mainColor;

    public WebsiteLetterAdapter(Activity activity, List<WebsiteLetterBean.DataEntity.ListEntity> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
        blackColor = this.activity.getResources().getColor(R.color.black);
        greyColor = this.activity.getResources().getColor(R.color.transparent_gray);
        mainColor = this.activity.getResources().getColor(R.color.main_color);

    }


    @Override
    public void bindItem(ViewHolder viewHolder, WebsiteLetterBean.DataEntity.ListEntity item) {
        TextView title = viewHolder.getView(R.id.tv_content);
        TextView date = viewHolder.getView(R.id.tv_date);
        TextView status = viewHolder.getView(R.id.tv_read);
        RelativeLayout itemLayout = viewHolder.getView(R.id.rl_item);

        String titleText = item.getContent();
        String dateTimeText = item.getSendDate();
        String statusText = item.getState();
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        } else {
            title.setText("");
        }
        if (!TextUtils.isEmpty(dateTimeText)) {
            // The send date string goes through DataUtils.formatTimestamp, and the row shows
            // whatever text that returns.
            date.setText(DataUtils.formatTimestamp(dateTimeText));
        } else {
            date.setText("");
        }
        // An empty state sets no color, so a recycled row keeps the colors of the message it
        // showed before.
        if (!TextUtils.isEmpty(statusText)) {
            setStatus(title, date, status, statusText);
        }
    }

    // 已读标识
    private void setStatus(TextView title, TextView date, TextView status, String statusText) {
        // Only the exact string "0" counts as the black-title state; every other non-empty value
        // greys the title as well.
        if ("0".equals(statusText)) {
            title.setTextColor(blackColor);
            date.setTextColor(greyColor);
        } else {
            title.setTextColor(greyColor);
            date.setTextColor(greyColor);
        }
    }
}
