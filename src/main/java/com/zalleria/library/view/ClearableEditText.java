/*
 * Input field that shows its clear icon only while it is focused and holds text. Text and focus
 * changes both recompute the icon through updateClearIcon, which sets or removes the right
 * compound drawable. A release inside the right padding, where the icon sits, empties the text,
 * and that change in turn hides the icon.
 */
package com.zalleria.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点它清空内容。
 * 布局里给了drawableRight时用它作图标。
 */
public class ClearableEditText extends EditText {

    private Drawable clearDrawable;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable. It is read before updateClearIcon can remove it.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            int size = getLineHeight();
            // setCompoundDrawables draws using the drawable's own bounds, so the fallback icon is
            // sized to one line, for example 48x48 when the line height is 48.
            clearDrawable.setBounds(0, 0, size, size);
        }
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = hasFocus() && length() > 0 ? clearDrawable : null;
        // Keeps the left, top and bottom drawables unchanged.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时就会回调，那时图标还没准备好
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            // The release is consumed, so it does not also reach the normal touch handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
