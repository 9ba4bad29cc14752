package com.dalribex.template.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The content area of the points screen.
 */
public class JfenView extends FrameLayout {

    public JfenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
