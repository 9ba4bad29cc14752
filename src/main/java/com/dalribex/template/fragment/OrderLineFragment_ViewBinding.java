/*
 * Binds OrderLineFragment's map view, detail frame and close button from the inflated layout, and
 * sends close-button taps to onClick; unbind reverses this and may run only once.
 */
package com.dalribex.template.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class OrderLineFragment_ViewBinding<T extends OrderLineFragment> implements Unbinder {
  protected T target;

  private View ivCloseMapClickView;

  @UiThread
  public OrderLineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // All three lookups must succeed, since each throws if its id is absent or the view's type
    // does not match.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content_map, "field 'flContent'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close_map, "field 'ivCloseMap' and method 'onClick'");
    target.ivCloseMap = Utils.castView(view, R.id.iv_close_map, "field 'ivCloseMap'", ImageView.class);
    ivCloseMapClickView = view;
    // Debouncing ignores repeat taps until the first has been handled, so a double tap calls
    // finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.flContent = null;
    target.ivCloseMap = null;

    // The listener is cleared through the saved view, because target.ivCloseMap is already null at
    // this point.
    ivCloseMapClickView.setOnClickListener(null);
    ivCloseMapClickView = null;

    this.target = null;
  }
}
