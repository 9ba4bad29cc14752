/*
 * Wraps a fixed dialog layout whose texts, colors and visibilities are set through setters before
 * show(). show() decides whether the divider between the buttons appears, judging from the two
 * buttons' visibility at that moment. Each button click closes the dialog first and only then runs
 * the matching listener, which may be null.
 */
package com.dalribex.template.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lixin.androidapp.R;

/**
 * A small prompt: an optional icon and title, the message, and up to two buttons. A button shows
 * once its text is set. Either button closes the dialog; confirm then calls the
 * ImageActionListener, cancel the TipDialog.OnCancelListener.
 */
public class TipDialog extends android.app.Dialog {

    public interface ImageActionListener {
        void onAction();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView confirmView;
    private final TextView cancelView;
    private final View buttonDivider;
    private ImageActionListener actionListener;
    private OnCancelListener cancelListener;

    public TipDialog(Context context) {
        super(context, R.style.BaseTipDialog);
        setContentView(R.layout.base_dialog_tip);
        iconView = (ImageView) findViewById(R.id.base_tip_icon);
        titleView = (TextView) findViewById(R.id.base_tip_title);
        messageView = (TextView) findViewById(R.id.base_tip_message);
        confirmView = (TextView) findViewById(R.id.base_tip_confirm);
        cancelView = (TextView) findViewById(R.id.base_tip_cancel);
        buttonDivider = findViewById(R.id.base_tip_button_divider);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so this dialog is already closed when the
                // listener does its work, e.g. when it shows another dialog.
                dismiss();
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    /**
     * Sets title and icon visibility independently; the image resource is applied even when
     * showIcon is false.
     */
    public void setIcon(boolean showTitle, boolean showIcon, int iconRes) {
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        iconView.setImageResource(iconRes);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    /**
     * Setting a text also makes the button visible; setConfirmVisibility can hide it again
     * afterwards.
     */
    public void setConfirmText(String text) {
        confirmView.setText(text);
        confirmView.setVisibility(View.VISIBLE);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
        cancelView.setVisibility(View.VISIBLE);
    }

    public void setConfirmTextColor(int color) {
        confirmView.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    /**
     * A visibility change made here after show() leaves the divider as it is, because the divider
     * is only set in show().
     */
    public void setConfirmVisibility(int visibility) {
        confirmView.setVisibility(visibility);
    }

    public void setImageActionListener(ImageActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void show() {
        // The divider appears only when both buttons are visible; e.g. if only setConfirmText was
        // called, cancel keeps its layout visibility, and the divider shows only if that
        // visibility is VISIBLE.
        boolean both = confirmView.getVisibility() == View.VISIBLE && cancelView.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
        super.show();
    }
}
