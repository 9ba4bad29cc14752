/*
 * Binds the detail text and title views of a WebsiteLetterDetailActivity and clears them in
 * unbind. There are no click handlers.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class WebsiteLetterDetailActivity_ViewBinding<T extends WebsiteLetterDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebsiteLetterDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Missing ids or wrong view types throw IllegalStateException naming the field.
    target.tvWebsiteletterDetail = Utils.findRequiredViewAsType(source, R.id.tv_websiteletter_detail, "field 'tvWebsiteletterDetail'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so any later call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWebsiteletterDetail = null;
    target.titleView = null;

    this.target = null;
  }
}
