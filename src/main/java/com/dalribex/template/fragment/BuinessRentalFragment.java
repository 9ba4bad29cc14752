/*
 * Gives SuperValuesFragment the weekly business tab's week type and a thumbnail adapter built from
 * parkList.
 */
package com.dalribex.template.fragment;

import com.dalribex.template.adapter.ImageGalleryAdapter;
import com.dalribex.template.adapter.OpenParkThumbAdapter;
import com.zalleria.library.IConfig;

/**
 * 周租：商务计时
 */
public class BuinessRentalFragment extends SuperValuesFragment {

    @Override
    protected String getWeekType() {
        return IConfig.REATAL_BUINESS_WEEK_TYPE;
    }

    @Override
    protected ImageGalleryAdapter createAdapter() {
        // With no parks, null is returned instead of an adapter over an empty list.
        if (parkList == null || parkList.size() == 0) {
            return null;
        }
        return new OpenParkThumbAdapter(getActivity(), parkList);
    }
}
