/*
 * Sets up the layout's title, message and two buttons, and routes both button clicks to onClick.
 * Each text setter updates visibility at once. The title hides when its text is empty, and
 * updateButtons hides any button with empty text and shows the divider only when both buttons
 * remain.
 */
package com.zalleria.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lixin.androidapp.R;

/**
 * 确认框：标题（为空时隐藏）、消息、确定和取消两个按钮。
 * 按钮文字为空时隐藏；点击先关闭弹框，再回调按钮的监听。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView btnConfirm;
    private TextView btnCancel;
    private View buttonDivider;
    private ButtonListener confirmListener;
    private ButtonListener cancelListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.lib_ConfirmDialog);
        setContentView(R.layout.lib_dialog_confirm);
        tvTitle = (TextView) findViewById(R.id.lib_confirm_title);
        tvMessage = (TextView) findViewById(R.id.lib_confirm_message);
        btnConfirm = (TextView) findViewById(R.id.lib_confirm_ok);
        btnCancel = (TextView) findViewById(R.id.lib_confirm_cancel);
        buttonDivider = findViewById(R.id.lib_confirm_button_divider);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Both calls run before any caller text is set, so a fresh dialog has its title hidden,
        // along with any button whose layout text is empty.
        setTitleText(null);
        updateButtons();
    }

    public ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText,
                         ButtonListener confirmListener, ButtonListener cancelListener) {
        // Reuses the basic constructor, then applies each text; a null or empty confirmText or
        // cancelText hides that button.
        this(context);
        setTitleText(title);
        setMessage(message);
        setPositiveButton(confirmText, confirmListener);
        setNegativeButton(cancelText, cancelListener);
    }

    private void setTitleText(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * 消息的对齐方式，取Gravity的值（3即Gravity.LEFT，多行的更新说明用它），默认居中
     */
    public void setType(int type) {
        tvMessage.setGravity(type);
    }

    public void setConfirmText(String text) {
        btnConfirm.setText(text);
        updateButtons();
    }

    public void setPositiveButton(String text, ButtonListener listener) {
        confirmListener = listener;
        setConfirmText(text);
    }

    public void setNegativeButton(String text, ButtonListener listener) {
        cancelListener = listener;
        btnCancel.setText(text);
        updateButtons();
    }

    /**
     * 只设置确定按钮：text为null时保留setConfirmText设置的文字，textColor为0时保留默认颜色
     */
    public void setConfirmButton(String text, int textColor, ButtonListener listener) {
        confirmListener = listener;
        // Unlike setPositiveButton, a null text leaves the button's text and visibility as they
        // were.
        if (text != null) {
            setConfirmText(text);
        }
        if (textColor != 0) {
            btnConfirm.setTextColor(textColor);
        }
    }

    private void updateButtons() {
        // E.g. confirm text "OK" with cancel text "" shows only confirm and hides the divider.
        boolean showConfirm = !TextUtils.isEmpty(btnConfirm.getText());
        boolean showCancel = !TextUtils.isEmpty(btnCancel.getText());
        btnConfirm.setVisibility(showConfirm ? View.VISIBLE : View.GONE);
        btnCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(showConfirm && showCancel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Closes first, then picks the listener by which view was tapped; any view other than the
        // confirm button falls to the cancel listener.
        dismiss();
        ButtonListener listener = v == btnConfirm ? confirmListener : cancelListener;
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Called with no arguments after the dialog is dismissed.
     */
    public interface ButtonListener {
        void onClick();
    }
}
