/*
 * Connects an EvrentalPaySucceedActivity to its layout. The constructor looks up every required
 * view by id, casts it to the field's type and assigns it to the target. It also routes clicks on
 * the icon to loadPhoto and clicks on the submit text to onClick. unbind reverses all of this: it
 * clears the fields, detaches both click listeners and drops the target, so a second call throws.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.zalleria.library.view.ClearableEditText;

public class EvrentalPaySucceedActivity_ViewBinding<T extends EvrentalPaySucceedActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * target's fields are already null.
     */
    private View viewIvIconSucceed;

    private View viewTvComitDiscuss;

    @UiThread
    public EvrentalPaySucceedActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception that names the quoted field if the id is missing
        // from the layout or the view has a different type.
        target.tvOrderSucceed = Utils.findRequiredViewAsType(source, R.id.tv_order_succeed, "field 'tvOrderSucceed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_icon_succeed, "field 'ivIconSucceed' and method 'loadPhoto'");
        target.ivIconSucceed = Utils.castView(view, R.id.iv_icon_succeed, "field 'ivIconSucceed'", ImageView.class);
        viewIvIconSucceed = view;
        // The debouncing listener ignores a rapid repeat tap, so a double tap on the icon does not
        // open two photo choosers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loadPhoto();
            }
        });
        target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
        target.tvTalkTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_talk_title_one, "field 'tvTalkTitleOne'", TextView.class);
        target.tvTalkTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_talk_title_two, "field 'tvTalkTitleTwo'", TextView.class);
        target.rbtnSmile = Utils.findRequiredViewAsType(source, R.id.rbtn_smile, "field 'rbtnSmile'", RadioButton.class);
        target.rbtnCry = Utils.findRequiredViewAsType(source, R.id.rbtn_cry, "field 'rbtnCry'", RadioButton.class);
        target.llSmile = Utils.findRequiredViewAsType(source, R.id.ll_smile, "field 'llSmile'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_comit_discuss, "field 'tvComitDiscuss' and method 'onClick'");
        target.tvComitDiscuss = Utils.castView(view, R.id.tv_comit_discuss, "field 'tvComitDiscuss'", TextView.class);
        viewTvComitDiscuss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.cetEnter = Utils.findRequiredViewAsType(source, R.id.cet_enter, "field 'cetEnter'", ClearableEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvOrderSucceed = null;
        target.ivIconSucceed = null;
        target.tvPayTitle = null;
        target.tvTalkTitleOne = null;
        target.tvTalkTitleTwo = null;
        target.rbtnSmile = null;
        target.rbtnCry = null;
        target.llSmile = null;
        target.tvComitDiscuss = null;
        target.cetEnter = null;

        // Listeners are removed through the saved views because the target's own fields were
        // nulled just above.
        viewIvIconSucceed.setOnClickListener(null);
        viewIvIconSucceed = null;
        viewTvComitDiscuss.setOnClickListener(null);
        viewTvComitDiscuss = null;

        this.target = null;
    }
}
