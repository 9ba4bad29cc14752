/*
 * Binds AdversimentDialog's view fields for ButterKnife. The constructor looks up five views in
 * source and assigns them to the target's fields. ButterKnife's findRequiredViewAsType throws if
 * an id is missing or has another type. unbind nulls those fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.dalribex.template.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.zalleria.library.view.gallery.BannerLayout;

public class AdversimentDialog_ViewBinding<T extends AdversimentDialog> implements Unbinder {
  protected T target;

  @UiThread
  public AdversimentDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The description string only feeds the exception message raised when R.id.tv_title is absent
    // or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llAddImage = Utils.findRequiredViewAsType(source, R.id.ll_add_image, "field 'llAddImage'", LinearLayout.class);
    target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
    target.llCatenter = Utils.findRequiredViewAsType(source, R.id.ll_catenter, "field 'llCatenter'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.llAddImage = null;
    target.tvKnow = null;
    target.llCatenter = null;
    target.banner = null;

    this.target = null;
  }
}
