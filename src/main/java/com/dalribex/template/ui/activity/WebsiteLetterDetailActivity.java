/*
 * Shows one site letter. start passes the list item as an extra, and onCreate sends a signed
 * detail request for its id. The result arrives in loadNetData, keyed by the layout id used as the
 * request tag. On a success code, the first entry's title and content fill the two bound text
 * views.
 */
package com.dalribex.template.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.WebsiteLetterBean;
import com.dalribex.template.bean.WebsiteLetterDetailBean;
import com.dalribex.template.model.WebsiteDelListModel;
import com.dalribex.template.util.Md5Util;
import com.lixin.androidapp.R;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

public class WebsiteLetterDetailActivity extends BaseActivity implements NetDataListener {

    private WebsiteLetterBean.DataEntity.ListEntity letterEntity;

    /**
     * The item travels under the "item" key, so its type must be one that Intent.putExtra can
     * store.
     */
    public static void start(Context context, WebsiteLetterBean.DataEntity.ListEntity item) {
        Intent starter = new Intent(context, WebsiteLetterDetailActivity.class);
        starter.putExtra("item", item);
        context.startActivity(starter);
    }

    @BindView(R.id.tv_websiteletter_detail)
    TextView tvWebsiteletterDetail;
    @BindView(R.id.tv_title)
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_websiteletter_detail);
        ButterKnife.bind(this);
        // Assumes the activity was opened through start; without extras, getExtras returns null
        // and this line throws.
        letterEntity = (WebsiteLetterBean.DataEntity.ListEntity) getIntent().getExtras().get("item");
        RequestMap map = new RequestMap();
        map.setShowNetDialog(this);
        map.put("messageId", letterEntity.getId());
        map.put("type", "0");
        // The signature is computed before the token is added, so it covers only messageId and
        // type.
        String token = Md5Util.signRequest("/message/detail", map);
        map.put("token", token);
        // The layout id doubles as the request tag; loadNetData matches on that same value to
        // recognise this response.
        new WebsiteDelListModel(this, map, R.layout.activity_websiteletter_detail);

    }

    @Override
    public void loadNetData(Object result, int viewId) {
        switch (viewId) {
            case R.layout.activity_websiteletter_detail:
                WebsiteLetterDetailBean detailBean = (WebsiteLetterDetailBean) result;
                // Any code other than "10000" shows the server message and leaves the views
                // unchanged.
                if (!"10000".equals(detailBean.getCode())) {
                    toast(detailBean.getMessage());
                    return;
                }
                // The catch covers missing data or an empty list, where get(0) throws; the screen
                // then keeps its layout defaults.
                try {
                    String title = detailBean.getData().getList().get(0).getTitle();
                    String content = detailBean.getData().getList().get(0).getContent();
                    if (!TextUtils.isEmpty(title))
                        titleView.setText(title);
                    if (!TextUtils.isEmpty(content))
                        tvWebsiteletterDetail.setText(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
