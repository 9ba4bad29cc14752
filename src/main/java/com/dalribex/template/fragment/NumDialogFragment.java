/*
 * A dialog where the user picks a count from "1" to "5" on a NumPickView. The chosen string goes
 * to a SelectionCallback if one was set, and otherwise is posted as an event on the default
 * EventBus. newInstance stores the preselected value under "data", and onCreateView reads it,
 * fills the picker and preselects a matching item. Tapping confirm submits the choice and closes
 * the dialog; tapping the half-screen area closes it without submitting.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.callback.SelectionCallback;
import com.dalribex.template.widget.NumPickView;
import com.lixin.androidapp.R;
import com.zalleria.library.dialog.BaseFragmentDialog;

import commonlibrary.net.NetDataListener;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 数量选择弹窗
 */
public class NumDialogFragment extends BaseFragmentDialog implements NetDataListener {
    @BindView(R.id.view_half)
    View viewHalf;
    @BindView(R.id.tv_park_comit)
    TextView tvParkComit;
    @BindView(R.id.lineview)
    View lineview;
    @BindView(R.id.pick_view)
    NumPickView pickView;
    
    private String argData;
    private int selectedIndex = -1;
    private String initialValue;
    
    private List<String> items;
    private String selectedValue;
    private boolean userPicked;
    private SelectionCallback callback;
    
    public static final NumDialogFragment newInstance(String carJfen) {
        NumDialogFragment fragment = new NumDialogFragment();
        Bundle args = new Bundle();
        // The value is stored with putSerializable but read back with getString, which works
        // because it is a String.
        args.putSerializable("data", carJfen);
        fragment.setArguments(args);
        return fragment;
    }
    
    public NumDialogFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.dialog_fragment_num, null);
        ButterKnife.bind(this, inflate);
        // getArguments must be non-null here, so the dialog needs to be created through
        // newInstance.
        argData = getArguments().getString("data");
        items = new ArrayList<>();
        // Builds the strings "1" through "5"; i stops before 6.
        for (int i = 1; i < 6; i++) {
            items.add("" + i);
        }
        for (int i = 0; i < items.size(); i++) {
            String num = items.get(i);
            // For example, "3" gives initialValue "3" and selectedIndex 2, while a value outside
            // the set leaves initialValue null and selectedIndex -1.
            if (isNotEmpty(argData) && num.equals(argData)) {
                initialValue = num;
                selectedIndex = i;
                break;
            }
        }
        pickView.setOnSelectListener(new NumPickView.OnSelectListener() {
            @Override
            public void onSelect(String text1, String text) {
                // Once the picker reports a selection, confirm sends selectedValue, which is the
                // listener's second argument, instead of reading the picker's index.
                userPicked = true;
                selectedValue = text;
            }
        });
        pickView.setData(items);
        pickView.setSelected(initialValue);
        return inflate;
    }
    
    /**
     * Must be set before confirm is tapped; with no callback the choice is posted to EventBus
     * instead.
     */
    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }
    
    @OnClick(R.id.tv_park_comit)
    public void comitSelectedContent(View view) {
        if (callback != null) {
            if (userPicked) {
                if (selectedValue != null) {
                    callback.onSelected(selectedValue);
                }
            } else {
                // With no reported pick, the picker's own selectedIndex is used, and it must lie
                // in 0..4 or items.get throws.
                int selectedNum = pickView.selectedIndex;
                String num = items.get(selectedNum);
                if (num != null) {
                    callback.onSelected(num);
                }
            }
        } else {
            if (userPicked) {
                if (selectedValue != null) {
                    // The event is a plain String, so subscribers pick it up by the type String.
                    EventBus.getDefault().post(selectedValue);
                }
            } else {
                int selectedNum = pickView.selectedIndex;
                String num = items.get(selectedNum);
                if (num != null) {
                    EventBus.getDefault().post(num);
                }
            }
        }
        // The dialog closes even when nothing was sent, for example when a reported pick was null.
        dismiss();
    }
    
    @OnClick(R.id.view_half)
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void loadNetData(Object bean, int requestCode) {
        
    }
}
