/*
 * Connects the map view and close icon of a ReturnAreaActivity, sends clicks on the icon to
 * onClick through a debouncing listener, and undoes both on unbind.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class ReturnAreaActivity_ViewBinding<T extends ReturnAreaActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View clickView;

    @UiThread
    public ReturnAreaActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close_map, "field 'ivCloseMap' and method 'onClick'");
        target.ivCloseMap = Utils.castView(view, R.id.iv_close_map, "field 'ivCloseMap'", ImageView.class);
        clickView = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMapView = null;
        target.ivCloseMap = null;

        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
