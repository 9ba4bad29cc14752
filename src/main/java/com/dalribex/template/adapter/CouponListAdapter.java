/*
 * Binds coupon entries into list rows, setting each row's background, type icon, type label,
 * end-date text, amount and remark from the entry. The constructor loads the five drawables once,
 * and all rows share them. The expiry flag chooses between a dated deadline and an expired label,
 * and the type field chooses between the time-share and airport label and icon.
 */
package com.dalribex.template.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalribex.template.bean.CouponListBean;
import com.dalribex.template.util.DataUtils;
import com.lixin.androidapp.R;
import com.zalleria.library.adapter.BaseListAdapter;
import com.zalleria.library.holder.ViewHolder;

import java.util.List;

/**
 * Description: 优惠券适配器
 */
public class CouponListAdapter extends BaseListAdapter<CouponListBean.DataEntity.ListEntity> {

    private final Drawable drawableTime;
    private final Drawable drawableExpire;
    private final Drawable drawableTimeAlt;
    private final Drawable drawableAirport;
    private final Drawable drawableTimely;
    private Context context;

    public CouponListAdapter(Context activity, List<CouponListBean.DataEntity.ListEntity> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.context = activity;
        drawableTime = context.getResources().getDrawable(R.drawable.icon_coupon_bg_time);
        drawableExpire = context.getResources().getDrawable(R.drawable.icon_coupon_bg_expire);
        drawableTimeAlt = context.getResources().getDrawable(R.drawable.icon_coupon_bg_time);
        drawableAirport = context.getResources().getDrawable(R.drawable.icon_coupon_airport);
        drawableTimely = context.getResources().getDrawable(R.drawable.icon_coupon_timely);

    }


    @Override
    public void bindItem(ViewHolder viewHolder, CouponListBean.DataEntity.ListEntity item) {
        RelativeLayout background = viewHolder.getView(R.id.rl_couponse);
        TextView moneyType = viewHolder.getView(R.id.tv_coupon_item_type);
        TextView money = viewHolder.getView(R.id.tv_coupon_item_money);
        TextView endDate = viewHolder.getView(R.id.tv_coupon_item_enddate);
        TextView description = viewHolder.getView(R.id.tv_coupon_item_description);
        ImageView icon = viewHolder.getView(R.id.iv_coupon_item_type);
        String validTime = item.getEndDate();
        // Parses the end date as a long, so a null or non-numeric end date throws
        // NumberFormatException before any view of the row is set.
        Long longTime = Long.valueOf(validTime);
        //判断是否过期  0 是未过期，否则是过期
        String expires = item.getExpires();
        // When expires is empty, the background, icon, type label and end date stay as the
        // recycled row had them; only the amount and remark are reset below.
        if (!TextUtils.isEmpty(expires)) {
            if (expires.equals("0")) {
                endDate.setText(DataUtils.formatDate(validTime) + "截止");
                // Type "0" means time-share; any other value takes the airport branch, and a null
                // type throws.
                if (item.getType().equals("0")) {
                    background.setBackgroundDrawable(drawableTime);
                    icon.setImageDrawable(drawableTimely);
                    moneyType.setText("分时租车优惠券");
                } else//机场租车
                {
                    icon.setImageDrawable(drawableAirport);
                    background.setBackgroundDrawable(drawableTimeAlt);
                    moneyType.setText("机场租车优惠券");

                }

            } else//过期
            {

                // Expired coupons share one background whatever their type; only the icon and
                // label still follow the type.
                background.setBackgroundDrawable(drawableExpire);
                endDate.setText("已过期");
                if (item.getType().equals("0")) {
                    moneyType.setText("分时租车优惠券");
                    icon.setImageDrawable(drawableTimely);
                } else//机场租车
                {
                    moneyType.setText("机场租车优惠券");
                    icon.setImageDrawable(drawableAirport);

                }

            }
        }
        String cost = item.getMoney();
        if (!TextUtils.isEmpty(cost)) {
            // For example, a money value of "20" shows as ¥20, and an empty value blanks the text
            // left by a recycled row.
            money.setText("¥" + cost);
        } else {
            money.setText("");
        }
        String remarkText = item.getRemark();
        if (!TextUtils.isEmpty(remarkText)) {
            description.setText(remarkText);
        } else {
            description.setText("");
        }
    }


}
