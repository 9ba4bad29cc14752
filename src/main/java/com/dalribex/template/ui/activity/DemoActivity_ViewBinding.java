/*
 * Assigns the eight views DemoActivity declares, the item row, map container, sliding panel, title
 * RecyclerView, close and location buttons, drag view and rental text, to its fields by id, and
 * clears them on unbind. Lookup throws on a missing id or a wrong view type, so a layout that no
 * longer matches fails at bind time.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class DemoActivity_ViewBinding<T extends DemoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DemoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
        target.flContentMap = Utils.findRequiredViewAsType(source, R.id.fl_content_map, "field 'flContentMap'", FrameLayout.class);
        // The sliding layout must resolve here, as onCreate configures it right after binding and
        // both the panel and touch listeners read it.
        target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
        target.recyclerviewTitle = Utils.findRequiredViewAsType(source, R.id.recyclerview_title, "field 'recyclerviewTitle'", RecyclerView.class);
        target.ivCloseMap = Utils.findRequiredViewAsType(source, R.id.iv_close_map, "field 'ivCloseMap'", ImageView.class);
        target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'", LinearLayout.class);
        target.btnShowLocation = Utils.findRequiredViewAsType(source, R.id.btn_show_location, "field 'btnShowLocation'", ImageButton.class);
        target.tvRentalCar = Utils.findRequiredViewAsType(source, R.id.tv_rental_car, "field 'tvRentalCar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbind runs once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlItem = null;
        target.flContentMap = null;
        target.slidingLayout = null;
        target.recyclerviewTitle = null;
        target.ivCloseMap = null;
        target.dragview = null;
        target.btnShowLocation = null;
        target.tvRentalCar = null;

        // Clearing target drops this binding's hold on the activity.
        this.target = null;
    }
}
