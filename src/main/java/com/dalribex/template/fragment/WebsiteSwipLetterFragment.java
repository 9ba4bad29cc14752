/*
 * Lists the customer's in-site messages and opens a message on tap. It also runs a two-step delete
 * through the host's menu item. loadLetters fetches the list on each resume and after a successful
 * delete. handleMenuItem switches the list to multi-choice on its first call; on the next call it
 * gathers the checked rows' ids, returns to normal mode and posts them for deletion. Both replies
 * reach loadNetData and are told apart by LOAD_LETTERS and DELETE_LETTERS.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalribex.template.adapter.WebsiteLetterAdapter;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.bean.WebsiteLetterBean;
import com.dalribex.template.model.WebsiteLetterDelModel;
import com.dalribex.template.model.WebsiteLetterListModel;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.ui.activity.WebsiteLetterDetailActivity;
import com.dalribex.template.util.Md5Util;
import com.lixin.androidapp.R;
import com.zalleria.library.fragment.BaseFragment;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

import java.util.List;

/**
 * 站内信列表
 */
public class WebsiteSwipLetterFragment extends BaseFragment implements NetDataListener {

    /**
     * Request codes passed to the two models and matched in loadNetData.
     */
    private static final int LOAD_LETTERS = 1;
    private static final int DELETE_LETTERS = 2;

    private ListView letterList;
    /**
     * Replaced on each successful load; tapped and checked positions index into it, matching the
     * adapter built from the same list.
     */
    private List<WebsiteLetterBean.DataEntity.ListEntity> letters;
    /**
     * True while the user picks the messages to delete; a tap then marks a row instead of opening
     * it.
     */
    private boolean choosing;
    /**
     * The item's title from before choosing began, put back when the marked messages are sent or
     * none were marked.
     */
    private CharSequence menuTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_website_letter, null);
        letterList = (ListView) view.findViewById(R.id.lv_website_letter);
        letterList.setEmptyView(view.findViewById(R.id.tv_website_letter_empty));
        letterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // While choosing, ListView's multi-choice handling has already toggled the row's
                // check, so this listener does nothing.
                if (!choosing) {
                    WebsiteLetterDetailActivity.start(getActivity(), letters.get(position));
                }
            }
        });
        return view;
    }

    /**
     * Loads on every resume, so a message read on the detail screen shows as read.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLetters();
    }

    private void loadLetters() {
        RequestMap map = new RequestMap();
        map.setShowNetDialog(getActivity());
        map.put("customerId", UserSession.getCustomerId());
        // customerId is put before the token so that it is signed.
        map.put("token", Md5Util.signRequest("/message/list", map));
        new WebsiteLetterListModel(this, map, LOAD_LETTERS);
    }

    /**
     * The delete item of the host's menu: the first tap lets the user mark messages, the second
     * deletes the marked ones.
     */
    public void handleMenuItem(MenuItem item) {
        if (!choosing) {
            choosing = true;
            menuTitle = item.getTitle();
            item.setTitle("删除选中");
            // Multi-choice lets taps toggle rows, which getCheckedItemPositions reads back on the
            // next call.
            letterList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            toast("请选择要删除的消息");
            return;
        }
        StringBuilder ids = new StringBuilder();
        // The array can also hold rows that were checked and then unchecked, stored with false, so
        // only true entries are used.
        SparseBooleanArray checked = letterList.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                // For example, checks at positions 0 and 2 with ids 7 and 9 give "7,9".
                ids.append(letters.get(checked.keyAt(i)).getId());
            }
        }
        // Choosing ends before the empty check, so a second tap with nothing marked only leaves
        // the mode and sends nothing.
        choosing = false;
        item.setTitle(menuTitle);
        letterList.clearChoices();
        letterList.setChoiceMode(ListView.CHOICE_MODE_NONE);
        if (ids.length() == 0) {
            return;
        }
        RequestMap map = new RequestMap();
        map.setShowNetDialog(getActivity());
        map.put("customerId", UserSession.getCustomerId());
        map.put("messageIds", ids.toString());
        map.put("token", Md5Util.signRequest("/message/delete", map));
        new WebsiteLetterDelModel(this, map, DELETE_LETTERS);
    }

    @Override
    public void loadNetData(Object data, int requestCode) {
        switch (requestCode) {
            case LOAD_LETTERS:
                WebsiteLetterBean bean = (WebsiteLetterBean) data;
                // A failure code or a missing data object keeps the current list and adapter.
                if ("10000".equals(bean.getCode()) && bean.getData() != null) {
                    letters = bean.getData().getList();
                    letterList.setAdapter(new WebsiteLetterAdapter(getActivity(), letters, R.layout.item_website_letter));
                }
                break;
            case DELETE_LETTERS:
                StatusBean statusBean = (StatusBean) data;
                // On success the list is reloaded, so deleted messages disappear; on failure the
                // server's message is shown.
                if ("10000".equals(statusBean.getCode())) {
                    toast("删除成功");
                    loadLetters();
                } else {
                    toast(statusBean.getMessage());
                }
                break;
        }
    }
}
