/*
 * Lists the coupons from its arguments and, when a usable one is tapped, writes it into the
 * caller's TextView and closes. The arguments must hold a CouponListBean under "couponlistbean".
 * If that bean's data or list is null, the dialog shows an empty list. The choice travels back
 * only through the view's tag and text, so the caller reads it from there.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalribex.template.adapter.CouponListAdapter;
import com.dalribex.template.bean.CouponListBean;
import com.lixin.androidapp.R;
import com.zalleria.library.dialog.BaseFragmentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券弹窗
 */
public class CouponListDialogFragment extends BaseFragmentDialog {

    /**
     * Null until set; with no view set, a valid pick only closes the dialog.
     */
    private TextView couponTextView;

    /**
     * A picked coupon is written into this view: "¥" and the whole amount as text, the coupon id
     * as tag, which the payment sends as couponId.
     */
    public void setCouponTextView(TextView couponTextView) {
        this.couponTextView = couponTextView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_coupon_list, null);
        CouponListBean bean = (CouponListBean) getArguments().getSerializable("couponlistbean");
        // Final so the click listener can index it; the adapter shows rows in list order, so a
        // row's position is the coupon's index.
        final List<CouponListBean.DataEntity.ListEntity> coupons = bean.getData() != null && bean.getData().getList() != null
                ? bean.getData().getList() : new ArrayList<CouponListBean.DataEntity.ListEntity>();
        ListView couponList = (ListView) view.findViewById(R.id.lv_coupon);
        couponList.setAdapter(new CouponListAdapter(getActivity(), coupons, R.layout.item_coupon_list));
        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                CouponListBean.DataEntity.ListEntity coupon = coupons.get(position);
                // Only a coupon marked usable can be picked, as when the order applies one itself.
                if (!"1".equals(coupon.getIsUse())) {
                    Toast.makeText(getActivity(), "该优惠券不可使用", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (couponTextView != null) {
                    couponTextView.setTag(coupon.getId());
                    // The int cast truncates, so money "12.8" shows as ¥12, while the tag keeps
                    // the id unchanged.
                    couponTextView.setText("¥" + (int) Double.valueOf(coupon.getMoney()).doubleValue());
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tv_coupon_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
