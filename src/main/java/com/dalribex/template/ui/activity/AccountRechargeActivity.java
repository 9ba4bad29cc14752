/*
 * Lets a logged-in user top up a balance through WeChat Pay or UnionPay. The launching Intent's
 * "type" extra sets the payment type, which picks the label and icon. A tap on the confirm ripple
 * reads and cleans the amount, and submitRecharge sends a signed request through
 * EventalSetMoneyModel. The reply arrives in loadNetData, which starts the matching payment SDK.
 * The UnionPay outcome is read in onActivityResult, and a SuccessBean event received on EventBus
 * is handled the same way; both post the recharged amount as a MoneyBean. rechargeAmount is the
 * state shared across these steps.
 */
package com.dalribex.template.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.MoneyBean;
import com.dalribex.template.bean.OrderPayMentBean;
import com.dalribex.template.bean.SuccessBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.DataUtils;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.model.EventalSetMoneyModel;
import com.dalribex.template.widget.MaterialRippleLayout;
import com.lixin.androidapp.R;
import com.zalleria.library.IConfig;
import com.zalleria.library.view.ClearableEditText;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import commonlibrary.application.BaseApplication;
import commonlibrary.callback.NetDataCallback;
import de.greenrobot.event.EventBus;
import commonlibrary.volley.RequestMap;

public class AccountRechargeActivity extends BaseActivity implements NetDataCallback {
    @BindView(R.id.iv_accountrecharge_icon)
    ImageView ivAccountrechargeIcon;
    @BindView(R.id.tv_accountrecharge_paymenttype)
    TextView tvAccountrechargePaymenttype;
    @BindView(R.id.et_accountrecharge_rechargesum)
    ClearableEditText etAccountrechargeRechargesum;
    @BindView(R.id.btn_accountrecharge_confrim)
    Button btnAccountrechargeConfrim;
    @BindView(R.id.ripple_accountrecharge_comfrim)
    MaterialRippleLayout rippleAccountrechargeComfrim;
    private final int defaultPayType = 1;
    /**
     * Holds the "type" extra, or -1 when it is absent. submitRecharge maps 1, 2 and 3 to a
     * paymentType parameter, and 2 and 3 also select the WeChat and UnionPay labels.
     */
    private int paymentType = 0;
    /**
     * Last amount the user confirmed, with any ¥ removed. onActivityResult and onEvent parse it
     * into the MoneyBean they post.
     */
    private String rechargeAmount;
    /**
     * Created on the first WeChat payment and reused for later ones.
     */
    private IWXAPI wxApi;
    private Drawable wxIcon;
    private Drawable unionPayIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_recharge);
        ButterKnife.bind(this);
        wxIcon = getResources().getDrawable(R.drawable.icon_weixin_recharge);
        unionPayIcon = getResources().getDrawable(R.drawable.icon_charge_unipay);
        // Only positive types change the header. Type 1 and a missing extra leave the label and
        // icon the layout declares.
        paymentType = getIntent().getIntExtra("type",-1);
        if (paymentType > 0){
            updatePaymentView();
        }
    }

    /**
     * 提交充值请求
     */
    protected void submitRecharge(String rechargeAmount) {
        // A customer id of "-1" is treated as not logged in: the user is sent to LoginActivity and
        // no request is made.
        String customerId = UserSession.getCustomerId();
        if (customerId.equals("-1")) {
            gotoActivity(LoginActivity.class);
            return;
        }
        RequestMap map = new RequestMap();
        map.setShowNetDialog(this);
        map.put("customerId", customerId);
        map.put("orderPrice", rechargeAmount);
        // Any type other than 1, 2 or 3 sends the request without a paymentType entry.
        switch (paymentType) {
            case 1:
                map.put("paymentType", "1");
                break;
            case 2:
                map.put("paymentType", "2");
                break;
            case 3:
                map.put("paymentType", "3");
                break;
        }
        // signRequest receives the endpoint path and the map with every other parameter, so token
        // is put in only after the map is complete.
        String token = Md5Util.signRequest("/consumption/payBalance", map);
        map.put("token", token);
        // loadNetData later switches on tags 2 and 3, the same values as the WeChat and UnionPay
        // payment types handed over here.
        new EventalSetMoneyModel(this, map, paymentType);
    }

    private void updatePaymentView() {
        switch (paymentType) {
            case 2:
                tvAccountrechargePaymenttype.setText("微信充值");
                ivAccountrechargeIcon.setImageDrawable(wxIcon);
                break;
            case 3:
                tvAccountrechargePaymenttype.setText("银联充值");
                ivAccountrechargeIcon.setImageDrawable(unionPayIcon);
                break;
        }
    }

    @OnClick(R.id.ripple_accountrecharge_comfrim)
    public void charge(View view) {
        // Example: "¥100" becomes "100" and is submitted. Empty text gets a prompt, but text that
        // DataUtils.isInteger rejects is dropped with no message.
        rechargeAmount = etAccountrechargeRechargesum.getText().toString();
        if (rechargeAmount.contains("¥")) {
            rechargeAmount = rechargeAmount.replace("¥", "");
        }
        if (!TextUtils.isEmpty(rechargeAmount)) {
            if (DataUtils.isInteger(rechargeAmount)) {
                submitRecharge(rechargeAmount);
            }
        } else {
            toast("请输入充值金额");
        }

    }

    @Override
    public void loadNetData(Object object, int tag) {
        // Both cases act only when the reply code is "10000"; other codes and other tags are
        // ignored without a message.
        switch (tag) {
            case 2:
                OrderPayMentBean bean = (OrderPayMentBean) object;
                if (bean.getCode().equals("10000")) {
                    startWeChatPay(bean);
                }
                break;
            case 3:
                OrderPayMentBean unionpayBean = (OrderPayMentBean) object;
                if (unionpayBean.getCode().equals("10000")) {
                    // An empty tn cannot start UnionPay, so the user is told the recharge failed
                    // instead.
                    String tn = unionpayBean.getData().getTn();
                    if (!TextUtils.isEmpty(tn)) {
                        startUnionPay(tn);
                    } else {
                        toast("银联充值失败");
                    }
                }
                break;

        }
    }


    /**
     * 银联支付
     */
    private void startUnionPay(String tn) {
        String mode = BaseApplication.isDebugMode ? "01" : "00";  //01:测试环境;00:正式环境
        // Hands the server-issued tn to the UnionPay SDK, which shows its own PayActivity;
        // onActivityResult reads the pay_result it returns.
        UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, mode);
    }


    /**
     * 微信支付
     */
    private void startWeChatPay(OrderPayMentBean bean) {
        OrderPayMentBean.DataEntity data = bean.getData();
        // A reply without data does nothing, not even a toast.
        if (data != null) {
            String appId = data.getAppid();
            // The server's appid is written into the static IConfig.WXData.WX_APP_ID before any
            // request, replacing whatever value it held.
            IConfig.WXData.WX_APP_ID = appId;
            // The API object is registered only once, with the appId of the first payment, and
            // later payments reuse it.
            if(wxApi == null){
                wxApi = WXAPIFactory.createWXAPI(this, null);
                wxApi.registerApp(appId);
            }
            // Payment goes ahead only if the installed WeChat reports a supported API level at or
            // above this fixed minimum; otherwise the user is asked to install a version that can
            // recharge.
            boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 0x22000001;
            if (isPaySupported) {
                String amount = data.getAmount();
                String nonceStr = data.getNoncestr();
                String orderId = data.getOrderId();
                String orderSn = data.getOrderSn();
                String partnerId = data.getPartnerid();
                String prepayId = data.getPrepayid();
                String sign = data.getSign();
                String timestamp = data.getTimestamp();
                String weChatPackage;
                // When the server leaves wx_package empty, the fixed value "Sign=WXPay" is used.
                if (!TextUtils.isEmpty(data.getWx_package())) {
                    weChatPackage = data.getWx_package();
                } else {
                    weChatPackage = "Sign=WXPay";
                }
                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.nonceStr = nonceStr;
                request.timeStamp = timestamp;
                // WeChat returns extData in its payment response, so the "recharge" marker
                // identifies this flow there.
                request.extData = "recharge";
                request.packageValue = weChatPackage;
                request.sign = sign;
                wxApi.sendReq(request);
                // The screen closes as soon as the request is sent; the outcome is not awaited
                // here: WeChat hands it to WXPayEntryActivity.
                finish();
            } else {
                toast("请您下载支持充值的微信版本");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 10 and a non-null Intent are read. The pay_result string
        // then selects success, fail or cancel, and any other value shows nothing.
        if (requestCode == 10) {
            if (data != null) {
                String str = data.getExtras().getString("pay_result"); //客户端自行处理支付结果，建议以服务器端异步通知或交易查询接口为准，不要仅依赖此处的返回值。
                if (str.equalsIgnoreCase("success")) {
                    // On success the entered amount is posted as a MoneyBean. If it does not parse
                    // as an int, for example "1e3", the bean carries 0 instead. When isNotEmpty
                    // rejects rechargeAmount, nothing is posted, but the success toast still
                    // shows.
                    MoneyBean moneyBean=new MoneyBean();
                    if (isNotEmpty(rechargeAmount)){
                        try {
                            int money= Integer.valueOf(rechargeAmount);
                            moneyBean.setCountMoney(money);
                            EventBus.getDefault().post(moneyBean);
                        } catch (Exception e) {
                            moneyBean.setCountMoney(0);
                            EventBus.getDefault().post(moneyBean);
                        }
                    }
                    toast(" 充值成功！ ");
                } else if (str.equalsIgnoreCase("fail")) {
                    toast(" 充值失败！ ");
                } else if (str.equalsIgnoreCase("cancel")) {
                    toast(" 你已取消了本次的充值！ ");
                }
            }
        }
    }

    /**
     * When a SuccessBean reports success, posts the recharged amount as a MoneyBean the same way
     * onActivityResult does, with 0 when rechargeAmount does not parse. Nothing is posted for an
     * unsuccessful bean.
     */
    public void onEvent(SuccessBean bean) {
        MoneyBean moneyBean=new MoneyBean();
        if (bean.isSuccess()){
            if (isNotEmpty(rechargeAmount)){
                try {
                    int money= Integer.valueOf(rechargeAmount);
                    moneyBean.setCountMoney(money);
                    EventBus.getDefault().post(moneyBean);
                } catch (Exception e) {
                    moneyBean.setCountMoney(0);
                    EventBus.getDefault().post(moneyBean);
                }
            }
        }
    }

}
