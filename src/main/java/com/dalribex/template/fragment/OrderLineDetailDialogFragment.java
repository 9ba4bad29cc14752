/*
 * A dialog that fills its content frame with one OrderDetailFragment for the order id in its
 * arguments, and closes when the half-screen area is tapped. initContent calls loadFragment for
 * fl_content, and the overrides here supply the fragment class, its arguments and the container
 * id.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.ui.activity.OrderDetailFragment;
import com.lixin.androidapp.R;
import com.zalleria.library.dialog.BaseFragmentGroupDialog;

/**
 * 订单详情弹窗
 */
public class OrderLineDetailDialogFragment extends BaseFragmentGroupDialog {
    @BindView(R.id.ll_half)
    View llHalf;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private String                                orderId;
    /**
     * The Root view.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_order_detail_map, null);
        ButterKnife.bind(this, rootView);
        // getArguments must be non-null; a missing "orderId" key gives null, which
        // getFragmentArguments then passes on.
        orderId = getArguments().getString("orderId");
        return rootView;
    }

    @Override
    protected void initContent() {
        loadFragment(R.id.fl_content);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass(int position) {
        // position is ignored, so every position maps to the same fragment class.
        return OrderDetailFragment.class;
    }


    @Override
    protected Bundle getFragmentArguments(int position) {
        Bundle bundle = new Bundle();
        // orderId is only set in onCreateView, so a bundle built before then carries null.
        bundle.putString("orderId", orderId);
        return bundle;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.ll_half)
    public void onClick() {
        dismiss();
    }
}
