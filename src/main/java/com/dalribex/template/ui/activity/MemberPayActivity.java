/*
 * Runs the deposit payment. The user picks a channel from a list, onPay sends the customer id, the
 * fixed price and a payment type through MemberPayModel, and loadNetData hands the server's order
 * data to the WeChat, UnionPay or Alipay SDK. The WeChat path hands off and closes this screen;
 * Alipay runs on a worker thread and reports back through payHandler. A pay_result extra arriving
 * in onActivityResult under request code 10 is also handled, and success on either of these last
 * two opens MemberPaySucessActivity and finishes. A user with customer id "-1" is sent to login,
 * and leaving by the home button asks for confirmation.
 */
package com.dalribex.template.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dalribex.template.MyApplication;
import com.dalribex.template.adapter.ChargeListAdapter;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.ChargeBean;
import com.dalribex.template.bean.OrderPayMentBean;
import com.dalribex.template.bean.PayResult;
import com.dalribex.template.model.MemberPayModel;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.widget.TipDialog;
import com.lixin.androidapp.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.zalleria.library.IConfig;

import commonlibrary.callback.NetDataCallback;
import commonlibrary.volley.RequestMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberPayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, NetDataCallback {

    @BindView(R.id.lv_charge_way)
    ListView chargeListView;
    @BindView(R.id.tv_protocol)
    TextView protocolView;
    @BindView(R.id.tv_phone)
    TextView phoneView;
    @BindView(R.id.tv_protocol_tips)
    TextView tipsView;
    private ChargeListAdapter chargeAdapter;
    /**
     * chargeNames and chargeIcons are parallel: entry i of each makes list row i. initView loops
     * over chargeIcons, so chargeNames needs at least as many entries.
     */
    private final  String[] chargeNames = new String[]{"微信"};
    private final int[] chargeIcons = new int[]{R.drawable.icon_charge_wechat};
    /**
     * Sent as orderPrice on every request; MainActivity's deposit dialog quotes the same 299.
     */
    private final String price = "299";
    /**
     * Defaults to row 0, WeChat, so paying without tapping a row still requests a WeChat order.
     */
    private int selectedWay = 0;
    /**
     * Created and registered on the first WeChat payment and reused after that.
     */
    private IWXAPI wxApi;
    private final int wechatPayType = 1; //微信1，银联2，支付宝4
    /**
     * The request code that onActivityResult matches before reading pay_result.
     */
    private final int payResultRequestCode = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_pay);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button does not leave directly; it asks for confirmation first.
            showExitDialog();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void initView() {
        List<ChargeBean> chargeBeanList = new ArrayList<>();
        for (int i = 0; i < chargeIcons.length; i++) {
            ChargeBean chargeBean = new ChargeBean();
            chargeBean.setIcon(chargeIcons[i]);
            chargeBean.setName(chargeNames[i]);
            chargeBeanList.add(chargeBean);
        }
        chargeAdapter = new ChargeListAdapter(this);
        chargeListView.setAdapter(chargeAdapter);
        chargeAdapter.setItems(chargeBeanList);
        chargeListView.setOnItemClickListener(this);

        // Underline and antialiasing are set on the TextView's own Paint so the protocol text
        // reads as a link.
        protocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        protocolView.getPaint().setAntiAlias(true);//抗锯齿
        protocolView.setOnClickListener(this);

        phoneView.setText(UserSession.getPhone());

        tipsView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chargeAdapter.setSelectedPosition(position);
        // The adapter highlights the row, and selectedWay keeps the position for onPay.
        selectedWay = position;
    }

    @OnClick(R.id.btn_pay)
    public void onPay() {
        String customerId = UserSession.getCustomerId();
        // Customer id "-1" means no logged-in user, so login opens instead of a payment request.
        if (TextUtils.equals(customerId, "-1")) {
            gotoActivity(LoginActivity.class);
        } else {
                // The list position maps to a payment type: 0 to 1 (WeChat), 1 to 4 (Alipay), 2 to
                // 2 (UnionPay). Any other position sends nothing.
                switch (selectedWay) {
                    case 0:
                        requestPayment(wechatPayType, customerId);
                        break;
                    case 1:
                        requestPayment(4, customerId);
                        break;
                    case 2:
                        requestPayment(2, customerId);
                        break;
                    default:
                        break;

                }
        }
    }

    /**
     * Puts customerId, orderPrice and paymentType into the map as strings and passes it with the
     * type to MemberPayModel. loadNetData switches on the same values 1, 2 and 4 that are passed
     * here as type.
     */
    private void requestPayment(int type, String customerId) {
        Log.i("sssaaaasss2", "type-" + type + "-customerId-" + customerId);
        RequestMap requestMap = new RequestMap();
        requestMap.setShowNetDialog(this);
        requestMap.put("customerId", customerId);
        requestMap.put("orderPrice", price);
        requestMap.put("paymentType", String.valueOf(type));
        new MemberPayModel(this, requestMap, type);
    }


    @Override
    public void loadNetData(Object deserialized, int requestCode) {
        // Each branch casts to OrderPayMentBean and goes on only when the code is "10000". A
        // missing data entity shows a data-error toast and stops; any other code is ignored with
        // no message. Case 1 goes to WeChat, 2 to UnionPay and 4 to Alipay.
        switch (requestCode) {
            case 1:
                OrderPayMentBean wechatBean = (OrderPayMentBean) deserialized;
                if (TextUtils.equals(wechatBean.getCode(), "10000")) {
                    Log.i("sssaaaasss2", "loadNetData-success");
                    OrderPayMentBean.DataEntity entity = wechatBean.getData();
                    if (entity == null) {
                        toast("数据错误");
                        return;
                    }
                    Log.i("sssaaaasss2", "loadNetData-payByWechat(data);");
                    payByWechat(entity);
                }
                break;
            case 2:
                OrderPayMentBean unionBean = (OrderPayMentBean) deserialized;
                if (TextUtils.equals(unionBean.getCode(), "10000")) {
                    OrderPayMentBean.DataEntity dataEntity = unionBean.getData();
                    if (dataEntity == null) {
                        toast("数据错误");
                        return;
                    }
                    payByUnionPay(dataEntity);
                }
                break;
            case 4:
                OrderPayMentBean alipayBean = (OrderPayMentBean) deserialized;
                if (TextUtils.equals(alipayBean.getCode(), "10000")) {
                    OrderPayMentBean.DataEntity dataEntity = alipayBean.getData();
                    if (dataEntity == null) {
                        toast("数据错误");
                        return;
                    }
                    payByAlipay(dataEntity);
                }
                break;
            default:
                break;
        }
    }

    private void payByWechat(OrderPayMentBean.DataEntity data) {
        String appid = data.getAppid();
        // The server's app id goes into the static IConfig.WXData.WX_APP_ID on every call, so the
        // field holds the latest order's id even when wxApi already exists.
        IConfig.WXData.WX_APP_ID = appid;
        // registerApp runs only when wxApi is first created, so a later order with a different
        // appid reuses the first registration.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, null);
            wxApi.registerApp(appid);
            Log.i("sssaaaasss2", "payByWechat-api.registerApp(appid);--" + appid);
        }
        // lowest WeChat API level that supports payment
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 0x22000001;
        if (isPaySupported) {
            String noncestr = data.getNoncestr();
            String partnerid = data.getPartnerid();
            String prepayid = data.getPrepayid();
            String sign = data.getSign();
            String timestamp = data.getTimestamp();

            // Uses "Sign=WXPay" unless the server sends a non-empty wx_package, which then
            // replaces it.
            String packageStr = "Sign=WXPay";
            if (!TextUtils.isEmpty(data.getWx_package())) {
                packageStr = data.getWx_package();
            }

            PayReq req = new PayReq();

            req.appId = appid;
            req.partnerId = partnerid;
            req.prepayId = prepayid;
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.extData = "recharge";
            req.packageValue = packageStr;
            req.sign = sign;
            // The static flag is raised before sendReq, so it is already set when WeChat takes
            // over.
            MyApplication.wxPayStarted = true;
            wxApi.sendReq(req);
            Log.i("sssaaaasss2", "payByWechat-req.appId-" + appid + "-req.partnerId-" + req.partnerId + "-req.prepayId-" + req.prepayId
                    + "-req.nonceStr-" + req.nonceStr + "-req.timeStamp-" + req.timeStamp + "-packageStr-" + packageStr);
            // This screen closes as soon as the request goes to WeChat, so the payment outcome is
            // not handled here: WeChat hands it to WXPayEntryActivity.
            finish();
        } else {
            // When the installed WeChat reports a lower API level, nothing is sent and the screen
            // stays open.
            toast("请您下载支持充值的微信版本");
        }
    }


    private void payByAlipay(OrderPayMentBean.DataEntity data) {
        //获取签名
        final String sign = data.getSign();
        // An empty signed order string fails at once with a toast, and no thread is started.
        if (TextUtils.isEmpty(sign)) {
            toast("付款失败");
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MemberPayActivity.this);
                Map<String, String> result = alipay.payV2(sign, true);
                Message msg = payHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // payV2 blocks until Alipay finishes, so it runs on a new thread. The result map goes to
        // payHandler as message 1, and the UI work happens there on the main thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payByUnionPay(OrderPayMentBean.DataEntity data) {
        String tn = data.getTn();
        // An empty transaction number fails with a toast; otherwise UnionPay starts with this
        // activity and the number.
        if (TextUtils.isEmpty(tn)) {
            toast("付款失败");
        } else {
            UPPayAssistEx.startPay(this, null, null, tn, "00");
        }
    }

    /**
     * Built by a field initializer on the main thread, so its messages are handled there; only
     * message 1, the Alipay result map, is acted on.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        gotoActivity(MemberPaySucessActivity.class);
                        finish();
                    } else {
                        toast("付款失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled, and a null intent is ignored. pay_result is compared
        // ignoring case: success opens the success screen and finishes, fail and cancel each show
        // their own toast, and any other value does nothing.
        if (requestCode == payResultRequestCode) {
            if (data == null) return;
            String msg = "";
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                gotoActivity(MemberPaySucessActivity.class);
                finish();
            } else if (str.equalsIgnoreCase("fail")) {
                msg = " 付款失败！ ";
                toast(msg);
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = " 你已取消了本次付款！";
                toast(msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The protocol link and its tips text both open the agreement screen.
        switch (v.getId()) {
            case R.id.tv_protocol:
            case R.id.tv_protocol_tips:
                gotoActivity(AgreeMentActivity.class);
                break;

        }
    }

    /**
     * Confirming finishes this screen with no payment. The message warns that the rental service
     * needs the deposit.
     */
    private void showExitDialog() {
        TipDialog dialog = new TipDialog(this);
        dialog.setIcon(false, true, R.drawable.icon_user_token_tips);
        dialog.setConfirmTextColor(getResources().getColor(R.color.main_color));
        dialog.setCancelTextColor(getResources().getColor(R.color.main_color));
        dialog.setConfirmText("确认退出");
        dialog.setCancelText("我再想想");
        dialog.setImageActionListener(new TipDialog.ImageActionListener() {
            @Override
            public void onAction() {
                finish();
            }
        });
        dialog.setMessage("只有缴纳"+getResources().getString(R.string.app_name)+"押金后才可以享用租车服务哦，确定要放弃缴纳押金吗？");
        dialog.show();
    }
}
