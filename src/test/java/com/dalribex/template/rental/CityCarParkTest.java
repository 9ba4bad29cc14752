/*
 * Tests the park picker opened from the home address row. It lists the current city's parks, and a
 * word search hides that list behind a separate result list until the field is cleared. Weekly
 * mode (type 1) offers only the weekly parks, and airport mode (type 2) only the airport park. The
 * toolbar's city item opens a CityDialogFragment whose pick changes the title, the session city id
 * and the parks, showing the no-data view for a city without parks.
 */
package com.dalribex.template.rental;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.fragment.CityDialogFragment;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.ui.activity.CityCarParkActivity;
import com.lixin.androidapp.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CityCarParkTest extends RentalScreens {

    /**
     * Replaced by each picker() call; list() and parkNames() read it, so a picker must be open
     * first.
     */
    private CityCarParkActivity places;

    private CityCarParkActivity openPlaces() {
        prepareDevice(LAT, LNG);
        openHome();
        return picker();
    }

    private CityCarParkActivity picker() {
        click(main, R.id.rl_adress);
        places = follow(main, CityCarParkActivity.class);
        // Waiting for the adapter makes sure the parks have arrived before their names are read.
        waitUntil(() -> list(R.id.lv_city_car_park).getAdapter() != null);
        return places;
    }

    private ListView list(int id) {
        return (ListView) places.findViewById(id);
    }

    /**
     * Names come from the adapter's items, which must be OpenParkBean.DataBean, rather than from
     * the drawn rows.
     */
    private List<String> parkNames() {
        List<String> names = new ArrayList<>();
        ListView parks = list(R.id.lv_city_car_park);
        for (int i = 0; i < parks.getAdapter().getCount(); i++) {
            names.add(((OpenParkBean.DataBean) parks.getAdapter().getItem(i)).getParkName());
        }
        return names;
    }

    @Test
    public void listsTheCityParksAndFindsPlacesByWord() {
        openPlaces();
        assertEquals(Arrays.asList("王府井停车场", "望京停车场", "首都机场T3停车场"), parkNames());
        type(places, R.id.search_location, "望京");
        ListView found = list(R.id.lv_city_search);
        waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals(View.GONE, list(R.id.lv_city_car_park).getVisibility());
        assertEquals(Arrays.asList("望京停车场", "北京市朝阳区望京街9号"), texts(found));
        type(places, R.id.search_location, "");
        assertEquals(View.VISIBLE, list(R.id.lv_city_car_park).getVisibility());
    }

    @Test
    public void weeklyPanelPicksAmongWeeklyParksAndAirportPanelAmongAirportParks() {
        prepareDevice(LAT, LNG);
        openHome();
        rentalType(1);
        // Each picker() call opens a fresh picker for the current rental type.
        picker();
        assertEquals(Arrays.asList("王府井停车场", "望京停车场"), parkNames());
        rentalType(2);
        picker();
        assertEquals(Arrays.asList("首都机场T3停车场"), parkNames());
    }

    @Test
    public void cityPickedInTheDialogListsItsParks() {
        // No parks are given for this city, so picking it later, at index 2, brings up the no-data
        // view.
        State.City guangzhou = new State.City();
        guangzhou.id = "3";
        guangzhou.cityName = "广州市";
        guangzhou.lat = "23.1291";
        guangzhou.lng = "113.2644";
        state().cities.add(guangzhou);
        openPlaces();
        // The city is the first toolbar menu item, titled with the current city.
        MenuItem city = ((Toolbar) places.findViewById(R.id.base_toolbar)).getMenu().getItem(0);
        assertEquals("北京市", city.getTitle().toString());

        pickCity(city, 1);
        waitUntil(() -> parkNames().equals(Arrays.asList("人民广场停车场", "浦东机场停车场")));
        assertEquals("上海市", city.getTitle().toString());
        // Picking Shanghai also stores its id "2" in UserSession.
        assertEquals("2", UserSession.getCityId());

        pickCity(city, 2);
        waitUntil(() -> places.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(R.id.lv_city_car_park).getVisibility());
    }

    /**
     * Opens the city dialog by selecting the menu item directly, waits for the tagged fragment,
     * picks a row and checks that the dialog is gone.
     */
    private void pickCity(MenuItem city, int index) {
        places.onOptionsItemSelected(city);
        waitUntil(() -> places.getSupportFragmentManager().findFragmentByTag("CityDialogFragment") != null);
        CityDialogFragment dialog = (CityDialogFragment) places.getSupportFragmentManager().findFragmentByTag("CityDialogFragment");
        ListView cities = (ListView) dialog.getView().findViewById(R.id.lv_city);
        assertEquals(Arrays.asList("北京市", "上海市", "广州市"), texts(cities));
        // A null view is enough here, since the position and the id both carry the index.
        cities.performItemClick(null, index, index);
        idle();
        assertFalse(dialog.isAdded());
    }
}
