/*
 * Gives a ListView a fixed height equal to the sum of its measured rows plus the dividers between
 * them, for a list placed inside a scrolling parent.
 */
package com.dalribex.template.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView that sits inside a ScrollView to the full height of its rows.
 */
public class ListViewHelper {

    /**
     * Each row is inflated fresh and measured with no size limit. For example, three rows of 50px
     * with a 1px divider give 150 + 1 × 2 = 152. An adapter must already be set, and an empty one
     * yields height 0.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        // The list must already have layout params, such as from being inflated into a parent,
        // because the height is written into them and then reapplied.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
