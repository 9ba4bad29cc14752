/*
 * Lets the member trade points for coupons. On each resume it fetches the point balance and the
 * coupons on offer and shows them in a single-choice list; the exchange button posts the checked
 * coupon's id. Both replies arrive in loadNetData and are told apart by request code: the layout
 * id for the list and the button id for the exchange. A successful exchange reloads the list, so
 * the balance and the offers shown are refreshed. items holds the last loaded list and maps the
 * checked position to a coupon id.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.bean.CouponSpendListBean;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.model.CouponSpendListModel;
import com.dalribex.template.model.ExchangeCouponModel;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.widget.JfenView;
import com.lixin.androidapp.R;
import com.zalleria.library.adapter.BaseListAdapter;
import com.zalleria.library.fragment.BaseFragment;
import com.zalleria.library.holder.ViewHolder;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

import java.util.List;

/**
 * 积分兑换优惠券
 */
public class JfenListFragment extends BaseFragment implements NetDataListener {
    @BindView(R.id.fl_content)
    JfenView flContent;
    @BindView(R.id.btn_dh)
    Button btnDh;

    private ListView spendList;
    private TextView tvIntegrate;
    /**
     * Replaced on each successful list load; onClick turns the checked position into a coupon id
     * through it, and these line up because the adapter is built from the same list.
     */
    private List<CouponSpendListBean.DataEntity.ListEntity> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jfen_list, null);
        // bind has to run right after inflation and before the view is used, since it fills
        // flContent and btnDh and wires the button.
        ButterKnife.bind(this, view);
        tvIntegrate = (TextView) view.findViewById(R.id.tv_jfen_integrate);
        spendList = (ListView) view.findViewById(R.id.lv_jfen);
        // Single choice makes getCheckedItemPosition in onClick return the one coupon the user
        // picked.
        spendList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        spendList.setEmptyView(view.findViewById(R.id.tv_jfen_empty));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSpendList();
    }

    /**
     * The member's points and the coupons they can buy; loaded again after an exchange.
     */
    private void loadSpendList() {
        RequestMap map = new RequestMap();
        map.setShowNetDialog(getActivity());
        map.put("customerId", UserSession.getCustomerId());
        map.put("token", Md5Util.signRequest("/integral/couponSpendList", map));
        new CouponSpendListModel(this, map, R.layout.fragment_jfen_list);
    }

    @OnClick(R.id.btn_dh)
    public void onClick() {
        // INVALID_POSITION means nothing is checked, for example right after a reload has cleared
        // the choices.
        int position = spendList.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            toast("请选择要兑换的优惠券");
            return;
        }
        RequestMap map = new RequestMap();
        map.setShowNetDialog(getActivity());
        map.put("customerId", UserSession.getCustomerId());
        // couponSpendId is put before the token so that it is part of what gets signed.
        map.put("couponSpendId", items.get(position).getId());
        map.put("token", Md5Util.signRequest("/coupon/exchange", map));
        // The button id serves as the request code, so this reply is handled by the btn_dh case.
        new ExchangeCouponModel(this, map, R.id.btn_dh);
    }

    @Override
    public void loadNetData(Object data, int requestCode) {
        switch (requestCode) {
            case R.layout.fragment_jfen_list:
                CouponSpendListBean bean = (CouponSpendListBean) data;
                // On a failure code or missing data, the balance text and the list stay as they
                // were.
                if (!"10000".equals(bean.getCode()) || bean.getData() == null) {
                    break;
                }
                tvIntegrate.setText("我的积分：" + bean.getData().getIntegrate());
                items = bean.getData().getList();
                // Clearing first drops a check left over from the old list, which could otherwise
                // point at a different coupon in the new one.
                spendList.clearChoices();
                spendList.setAdapter(new BaseListAdapter<CouponSpendListBean.DataEntity.ListEntity>(getActivity(), items, R.layout.item_jfen_list) {
                    @Override
                    public void bindItem(ViewHolder holder, CouponSpendListBean.DataEntity.ListEntity item) {
                        TextView tvMoney = holder.getView(R.id.tv_jfen_money);
                        TextView tvIntegral = holder.getView(R.id.tv_jfen_integral);
                        TextView tvRemark = holder.getView(R.id.tv_jfen_remark);
                        // For example, a money of 10 and an integral of 200 show as "¥10优惠券" and
                        // "200积分".
                        tvMoney.setText("¥" + item.getMoney() + "优惠券");
                        tvIntegral.setText(item.getIntegral() + "积分");
                        tvRemark.setText(item.getRemark());
                    }
                });
                break;
            case R.id.btn_dh:
                StatusBean statusBean = (StatusBean) data;
                // The server's message is toasted on success and on failure alike; only the
                // success code triggers a reload.
                toast(statusBean.getMessage());
                if ("10000".equals(statusBean.getCode())) {
                    loadSpendList();
                }
                break;
        }
    }
}
