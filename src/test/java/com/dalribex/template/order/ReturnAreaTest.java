/*
 * Checks the return-area map screen in two ways. Reached from an order's detail page, it draws the
 * areas of the car's city, marks the car and zooms to 15 on it. Opened with no order, it draws the
 * areas of the city where the device is and centres on the device. Both tests wait for the map's
 * overlay counts before asserting, since the areas are added after the screen opens.
 */
package com.dalribex.template.order;

import com.dalribex.template.MyApplication;
import com.dalribex.template.ui.activity.OrderDetailActivity;
import com.dalribex.template.ui.activity.ReturnAreaActivity;
import com.lixin.androidapp.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReturnAreaTest extends OrderHarness {

    /**
     * Reads the Tencent map out of the view with id map; a view of another type fails with
     * ClassCastException.
     */
    private static TencentMap map(ReturnAreaActivity a) {
        return ((MapView) a.findViewById(R.id.map)).getMap();
    }

    @Test
    public void theOrderOpensTheReturnAreasOfTheCarsCity() {
        OrderDetailActivity page = detail(order(member(), 10));
        click(page, R.id.tv_give_back);
        assertTrue(tip(true).startsWith("查看“还车区域”中的还车范围"));
        ReturnAreaActivity area = follow(page, ReturnAreaActivity.class);
        TencentMap map = map(area);
        // Beijing: two round areas (王府井, the airport) and the 望京 polygon, after the
        // transparent accuracy circle of the position.
        waitUntil(() -> map.getCircles().size() == 3 && map.getPolygons().size() == 1);
        // Index 0 is the accuracy circle, so index 1 is the first round area, and its radius must
        // match exactly.
        assertEquals(1500, map.getCircles().get(1).getRadius(), 0);
        LatLng car = map.getMarkers().get(0).getPosition();
        assertEquals(39.9050, car.latitude, 1e-9);
        assertEquals(116.4070, car.longitude, 1e-9);
        assertEquals(15, map.getCameraPosition().zoom, 0);

        // Tapping the return link a second time opens the screen again, and the close button of
        // the first screen still finishes it.
        pause();
        click(page, R.id.tv_give_back);
        follow(page, ReturnAreaActivity.class);
        click(area, R.id.iv_close_map);
        assertTrue(area.isFinishing());
    }

    @Test
    public void withoutACarTheAreasAreThoseOfTheCityTheDeviceIsIn() {
        prepareDevice(31.2310, 121.4740);
        ReturnAreaActivity area = open(ReturnAreaActivity.class);
        TencentMap map = map(area);
        // Shanghai's two round areas, beside the transparent accuracy circle of the position.
        waitUntil(() -> map.getCircles().size() == 3);
        assertEquals("我的位置", map.getMarkers().get(0).getTitle());
        // The device position is also kept in the static MyApplication.currentLatLng, and the
        // camera targets the same latitude.
        assertEquals(31.2310, MyApplication.currentLatLng.latitude, 1e-9);
        assertEquals(31.2310, map.getCameraPosition().target.latitude, 1e-9);
    }
}
