package com.dalribex.template.callback;

import android.widget.ScrollView;

/**
 * Implemented by the map host. A rental dialog fragment hands it the ScrollView of its panel, so
 * that the host can decide when dragging moves the panel and when it scrolls the content.
 */
public interface BusinessCallback {

    void setScrollView(ScrollView scrollView);
}
