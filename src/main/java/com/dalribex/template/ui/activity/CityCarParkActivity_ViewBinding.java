/*
 * Binds the four views CityCarParkActivity uses, the no-data text, the search box and the two
 * lists, by id into its fields, and nulls them on unbind. Each lookup throws when the layout lacks
 * the id or the view has another type, so a layout change surfaces at bind time rather than later.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.zalleria.library.view.widget.SearcheViewEditText;

public class CityCarParkActivity_ViewBinding<T extends CityCarParkActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CityCarParkActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
        target.searchLocation = Utils.findRequiredViewAsType(source, R.id.search_location, "field 'searchLocation'", SearcheViewEditText.class);
        target.lvCitySearch = Utils.findRequiredViewAsType(source, R.id.lv_city_search, "field 'lvCitySearch'", ListView.class);
        target.lvCityCarPark = Utils.findRequiredViewAsType(source, R.id.lv_city_car_park, "field 'lvCityCarPark'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A cleared target marks a finished unbind; a repeated call throws instead of nulling
        // again.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNodata = null;
        target.searchLocation = null;
        target.lvCitySearch = null;
        target.lvCityCarPark = null;

        this.target = null;
    }
}
