/*
 * Shows a list of city names, and a tap posts the matching city object on the default EventBus and
 * closes the dialog. onCreateView needs arguments holding the data under "data", which newInstance
 * sets. The names are built in the same order as the cities, so a tapped row's position indexes
 * straight into the city list.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalribex.template.bean.CityBean;
import com.lixin.androidapp.R;
import com.zalleria.library.dialog.BaseFragmentDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择弹窗
 */
public class CityDialogFragment extends BaseFragmentDialog {

    /**
     * The picked city is posted on EventBus as a CityBean.DataEntity.ListEntity.
     */
    public static CityDialogFragment newInstance(CityBean.DataEntity data) {
        CityDialogFragment fragment = new CityDialogFragment();
        Bundle bundle = new Bundle();
        // Stored as Serializable in the arguments, so the data is still there when the fragment is
        // recreated from them.
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_city, null);
        CityBean.DataEntity data = (CityBean.DataEntity) getArguments().getSerializable("data");
        // A null list becomes empty, giving a dialog with no rows instead of a failure in the loop
        // below.
        final List<CityBean.DataEntity.ListEntity> cities = data.getList() != null ? data.getList() : new ArrayList<CityBean.DataEntity.ListEntity>();
        List<String> names = new ArrayList<>();
        for (CityBean.DataEntity.ListEntity city : cities) {
            names.add(city.getCityName());
        }
        ListView cityList = (ListView) view.findViewById(R.id.lv_city);
        cityList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Posts the city object itself, not its name, so subscribers to that type receive
                // it; the dialog then closes.
                EventBus.getDefault().post(cities.get(position));
                dismiss();
            }
        });
        view.findViewById(R.id.tv_city_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
