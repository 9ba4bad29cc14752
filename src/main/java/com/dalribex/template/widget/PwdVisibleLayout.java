/*
 * Inflates an input and a toggle label into this row, and flips the input between masked and plain
 * text on each tap of the label.
 */
package com.dalribex.template.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lixin.androidapp.R;

/**
 * A password field with a switch that shows or hides what was typed. android:hint on the layout
 * becomes the field's hint.
 */
public class PwdVisibleLayout extends LinearLayout {

    private final EditText pwdView;
    private final TextView toggleView;
    /**
     * False until the first tap; each tap inverts it, and the transformation method and the label
     * text follow it.
     */
    private boolean pwdVisible;

    public PwdVisibleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.base_pwd_visible_layout, this, true);
        pwdView = (EditText) findViewById(R.id.base_pwd_input);
        toggleView = (TextView) findViewById(R.id.base_pwd_toggle);
        // Reads android:hint from the layout's attributes; when it is absent, getText returns null
        // and the field gets no hint. The TypedArray is recycled right after use.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        pwdView.setHint(a.getText(0));
        a.recycle();
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdVisible = !pwdVisible;
                pwdView.setTransformationMethod(pwdVisible ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Moves the cursor after the last character, so typing continues at the end after
                // the switch.
                pwdView.setSelection(pwdView.getText().length());
                toggleView.setText(pwdVisible ? R.string.base_pwd_hide : R.string.base_pwd_show);
            }
        });
    }

    public String getPwd() {
        return pwdView.getText().toString();
    }
}
