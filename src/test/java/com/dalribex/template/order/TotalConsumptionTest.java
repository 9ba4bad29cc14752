/*
 * Checks the cost-detail screen. From a status-30 order's detail page, it lists each price line as
 * a name followed by an amount. For a status-0 order, the price row on the map screen opens
 * nothing, and the screen opened directly shows the "暂无数据" toast and no lines.
 */
package com.dalribex.template.order;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalribex.template.ui.activity.OrderDetailActivity;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.dalribex.template.ui.activity.TotalConsumptionActivity;
import com.lixin.androidapp.R;
import com.zalleria.library.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TotalConsumptionTest extends OrderHarness {

    /**
     * Collects the texts of every row the adapter builds, in row order; with no adapter yet the
     * result is empty. For example, two rows of name and price give four strings.
     */
    private static List<String> lines(TotalConsumptionActivity a) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.ref_total_money)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.addAll(texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    @Test
    public void theCostDetailListsThePriceLinesOfTheOrder() {
        State.Account acc = member();
        OrderDetailActivity page = detail(order(acc, 30));
        click(page, R.id.rl_onclick_price);
        TotalConsumptionActivity detail = follow(page, TotalConsumptionActivity.class);
        waitUntil(() -> lines(detail).size() == 4);
        assertEquals("[时长费, ¥15.00, 基础险, ¥20.00]", lines(detail).toString());

        // A waiting order costs nothing yet: no detail opens; an order without lines shows none.
        State.Order waiting = order(acc, 0);
        OrderLineDetailActivity waitingPage = mapScreen(waiting);
        click(waitingPage, R.id.rl_onclick_price);
        // A null next started activity means the price tap started nothing.
        assertNull(shadowOf(waitingPage).peekNextStartedActivity());
        TotalConsumptionActivity empty = open(TotalConsumptionActivity.class, new Intent().putExtra("orderId", waiting.id));
        waitUntil(() -> "暂无数据".equals(toast()));
        assertEquals(0, lines(empty).size());
    }
}
