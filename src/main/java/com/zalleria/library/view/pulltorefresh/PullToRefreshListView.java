/*
 * Frame layout that creates one ListView filling it. Callers set the adapter and listeners on the
 * instance returned by getRefreshableView.
 */
package com.zalleria.library.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 列表容器，里面的ListView由getRefreshableView取出，适配器设置在它上面
 */
public class PullToRefreshListView extends FrameLayout {

    private final ListView listView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getRefreshableView() {
        return listView;
    }
}
