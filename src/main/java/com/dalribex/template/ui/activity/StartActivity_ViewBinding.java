/*
 * Attaches StartActivity's bound fields and the splash click handler to the layout, and detaches
 * them in unbind. The one_splash view is looked up once and serves both as the oneSplash field and
 * as the source of clicks routed to target.onClick().
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.zalleria.library.view.gallery.BannerLayout;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View splashClickView;

  @UiThread
  public StartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.one_splash, "field 'oneSplash' and method 'onClick'");
    target.oneSplash = Utils.castView(view, R.id.one_splash, "field 'oneSplash'", RelativeLayout.class);
    splashClickView = view;
    // The debouncing listener ignores repeat taps that arrive before clicks are re-enabled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llImageShaps = Utils.findRequiredViewAsType(source, R.id.ll_image_shaps, "field 'llImageShaps'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oneSplash = null;
    target.llImageShaps = null;
    target.banner = null;

    // After this, the view can no longer call back into the released target.
    splashClickView.setOnClickListener(null);
    splashClickView = null;

    this.target = null;
  }
}
