/*
 * Edit text that, after every edit, reports its trimmed content to one listener: showContent with
 * the text when something remains, clearContent otherwise.
 */
package com.zalleria.library.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索框：输入有内容（去掉首尾空格）时回调showContent，清空时回调clearContent
 */
public class SearcheViewEditText extends EditText {

    private OnContentListener listener;

    public SearcheViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener, edits are ignored.
                if (listener == null) {
                    return;
                }
                // "  ab " reports "ab", and all spaces count as empty. Each keystroke fires again,
                // so clearContent can repeat.
                String content = s.toString().trim();
                if (content.length() > 0) {
                    listener.showContent(content);
                } else {
                    listener.clearContent();
                }
            }
        });
    }

    public void setOnContentLisnter(OnContentListener listener) {
        // Replaces any earlier listener. Passing null stops the callbacks.
        this.listener = listener;
    }

    public interface OnContentListener {
        void clearContent();

        void showContent(String content);
    }
}
