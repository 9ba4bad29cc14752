/*
 * Keeps the route's pass points in one list and rebuilds a row for each of them whenever that list
 * is changed through this view. Start and end addresses are plain texts set by the caller, and
 * taps on the add row and on the end address go straight to listeners the caller sets. Tapping a
 * pass point's text hands its index and bean to the select listener. Tapping its cross removes it,
 * redraws the rows, then tells the remove listener.
 */
package com.dalribex.template.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalribex.template.bean.AddressBean;
import com.lixin.androidapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The route of the estimate screen: the start address, the pass points (each can be tapped to be
 * replaced or removed with its cross), a row to add a pass point, and the end address. Removing a
 * pass point reports onItemsChanged() while others remain and onItemRemoved() when it was the last.
 */
public class AddAddressView extends LinearLayout {

    /**
     * Told after a pass point is removed with its cross; which method is called depends on whether
     * any pass points remain.
     */
    public interface AddressRemoveListener {
        void onItemRemoved();

        void onItemsChanged();
    }

    /**
     * Receives a tapped pass point together with its position in the list at the time the rows
     * were last built.
     */
    public interface AddressSelectListener {
        void onAddressSelected(int index, AddressBean addressData);
    }

    private final TextView startView;
    private final LinearLayout passContainer;
    private final View addRow;
    private final TextView endView;
    /**
     * Shared with callers of setPassPoints and getAdressOfPointPass; a change made to it from
     * outside shows nothing until setPassPoints or addPassPoint rebuilds the rows.
     */
    private List<AddressBean> passPoints = new ArrayList<>();
    private AddressRemoveListener removeListener;
    private AddressSelectListener selectListener;

    public AddAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.base_add_address, this, true);
        startView = (TextView) findViewById(R.id.base_address_start);
        passContainer = (LinearLayout) findViewById(R.id.base_address_pass);
        addRow = findViewById(R.id.base_address_add);
        endView = (TextView) findViewById(R.id.base_address_end);
    }

    public void setStartAdress(String address) {
        startView.setText(address);
    }

    public void setEndAdress(String address) {
        endView.setText(address);
    }

    /** The pass points; the list itself, so later changes to it are seen by the caller. */
    public List<AddressBean> getAdressOfPointPass() {
        return passPoints;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws from it; points must not be null,
     * because the rebuild calls size() on it.
     */
    public void setPassPoints(List<AddressBean> points) {
        passPoints = points;
        showPassPoints();
    }

    public void addPassPoint(AddressBean point) {
        passPoints.add(point);
        showPassPoints();
    }

    public void setVisibleAddIcon(boolean visible) {
        addRow.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnAddPassPointClickListener(OnClickListener listener) {
        addRow.setOnClickListener(listener);
    }

    public void setOnEndAddressClickListener(OnClickListener listener) {
        endView.setOnClickListener(listener);
    }

    public void setOnRemoveItemListener(AddressRemoveListener listener) {
        this.removeListener = listener;
    }

    public void setSelectedUpdate(AddressSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Removes every row and inflates a fresh one per pass point, so each row's captured index
     * matches the list as it is now; e.g. after the second of three is removed, the old third row
     * is rebuilt with index 1.
     */
    private void showPassPoints() {
        passContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < passPoints.size(); i++) {
            final int index = i;
            final AddressBean point = passPoints.get(i);
            View row = inflater.inflate(R.layout.base_item_pass_point, passContainer, false);
            TextView addressView = (TextView) row.findViewById(R.id.base_pass_address);
            addressView.setText(point.getAdress());
            addressView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onAddressSelected(index, point);
                    }
                }
            });
            row.findViewById(R.id.base_pass_remove).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first element equal to this row's bean, then rebuilds before
                    // notifying, so a listener that reads the list finds the rows already updated.
                    passPoints.remove(point);
                    showPassPoints();
                    if (removeListener != null) {
                        if (passPoints.isEmpty()) {
                            removeListener.onItemRemoved();
                        } else {
                            removeListener.onItemsChanged();
                        }
                    }
                }
            });
            passContainer.addView(row);
        }
    }
}
