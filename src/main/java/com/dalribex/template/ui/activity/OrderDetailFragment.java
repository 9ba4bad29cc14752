/*
 * Shows one car-rental order and drives it while the screen is visible: it polls the order detail
 * every 40 seconds, renders it by its numeric orderstatus, and lets the user cancel, unlock, lock,
 * whistle, return the car and pay. The current status is kept as the tag on btn_submit (-1 until
 * the first detail arrives), and every click handler reads that tag to decide which flow runs.
 * Requests are built as signed RequestMaps and handed to model classes. Each model reports back
 * through loadNetData or onErrorCallBack with the request code it was given, so those two switches
 * are where all server results land. Payment goes through balance, the WeChat SDK or the UnionPay
 * plugin, with an optional coupon id taken from the coupon text view's tag.
 */
package com.dalribex.template.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.MyApplication;
import com.dalribex.template.bean.CouponListBean;
import com.dalribex.template.bean.OrderDetailBean;
import com.dalribex.template.bean.OrderPayMentBean;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.DataUtils;
import com.dalribex.template.util.AppUtils;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.fragment.CouponListDialogFragment;
import com.dalribex.template.model.CancelOrderModel;
import com.dalribex.template.model.CouponCountListModel;
import com.dalribex.template.model.ControlOrderCarModel;
import com.dalribex.template.model.OrderDetailModel;
import com.dalribex.template.model.OrderPayMentModel;
import com.dalribex.template.widget.MaterialRippleLayout;
import com.dalribex.template.widget.TipDialog;
import com.lixin.androidapp.R;
import com.zalleria.library.dialog.ConfirmDialog;
import com.zalleria.library.fragment.BaseFragment;
import com.zalleria.library.view.wheel.JudgeDate;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import commonlibrary.callback.ErrorCallback;
import commonlibrary.application.BaseApplication;
import commonlibrary.net.NetDataListener;
import de.greenrobot.event.EventBus;
import commonlibrary.volley.RequestMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Order screen for an order in status 0 or 50. It polls the order detail and hands later statuses
 * over to OrderDetailActivity, which shows them with this fragment.
 */
public class OrderDetailFragment extends BaseFragment implements ErrorCallback, NetDataListener {

    
    /**
     * What of the polling message: onResume's run() and the runnable send it, handleMessage
     * answers it with a detail request, and onPause removes any still queued.
     */
    private static final int MSG_REQUESST = 0xe1;
    @BindView(R.id.iv_car)
    ImageView iv_car;
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(R.id.tv_car_adress)
    TextView mTvGetCarAdress;
    @BindView(R.id.tv_interval)
    TextView tv_interval;
    @BindView(R.id.tv_total_cost)
    TextView tv_total_cost;
    @BindView(R.id.tv_rental_money)
    TextView tv_rental_money;
    @BindView(R.id.tv_coupon_money)
    TextView tv_coupon_money;
    @BindView(R.id.tv_get_car_time)
    TextView tv_get_car_time;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_return_time)
    TextView tv_return_time;
    @BindView(R.id.layout_car_controll_one)
    LinearLayout layout_car_controll_one;
    @BindView(R.id.layout_car_controll_two)
    LinearLayout layout_car_controll_two;
    @BindView(R.id.tv_timing)
    TextView tv_timing;
    @BindView(R.id.tv_charging_status)
    TextView tv_charging_status;
    @BindView(R.id.layout_pay_option)
    LinearLayout layout_pay_option;
    @BindView(R.id.layout_pay_weixin)
    LinearLayout layout_pay_weixin;
    @BindView(R.id.layout_pay_card)
    LinearLayout layout_pay_card;
    @BindView(R.id.layout_pay_alipay)
    LinearLayout layout_pay_alipay;
    @BindView(R.id.layout_pay_account)
    LinearLayout layout_pay_account;
    @BindView(R.id.layout_coupon)
    LinearLayout layout_coupon;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.scroll_main)
    ScrollView scrollMain;
    @BindView(R.id.tv_whistle)
    ImageButton ibtn_whistle;
    @BindView(R.id.tv_open)
    ImageButton ibtn_open;
    @BindView(R.id.tv_close)
    ImageButton ibtn_close;
    @BindView(R.id.tv_give_back)
    ImageButton ibtn_give_back;
    @BindView(R.id.tv_open_lock_text)
    TextView mTvOpenLock;
    @BindView(R.id.tv_lock_text)
    TextView mTvLockText;
    @BindView(R.id.tv_gave_text)
    TextView mTvGaveCar;
    @BindView(R.id.tv_xunche_text)
    TextView mTvXunChe;
    @BindView(R.id.tv_password)
    TextView mTvPassword;

    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.rl_onclick_price)
    RelativeLayout rlOnClickPrice;
    @BindView(R.id.iv_detail_cost)
    ImageView ivDetailCost;
    @BindView(R.id.tv_act_content)
    TextView tvActContent;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_selected)
    ImageView ivSelected;
    @BindView(R.id.tv_gongli)
    TextView tvGongliPrice;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_car_status)
    ImageView iv_car_status;
    @BindView(R.id.ripple_submit)
    MaterialRippleLayout ripple_submit;


    /**
     * Request codes given to the models and returned as requestCode in loadNetData and
     * onErrorCallBack. The four 0x19x control codes are picked in setRegisterControlCarModel from
     * the control type: 1 open, 2 lock, 3 return, 4 whistle. The coupon list request uses
     * R.id.layout_coupon as its code instead.
     */
    private static final int LOOK_ORDER_MODEL = 0x65;
    private static final int CANCEL_ORDER_MODEL = 0xc9;
    private static final int CONTROL_ORDER_CAR_MODEL = 0x12d;
    private static final int CONTROL_CAR_LOCK_MODEL = 0x191;
    private static final int CONTROL_CAR_OPEN_LOCK_MODEL = 0x192;
    private static final int CONTROL_CAR_GAVE_BACK_MODEL = 0x193;
    private static final int CONTROL_CAR_SELECT_MODEL = 0x194;
    private static final int COMIT_WAIT_PAY = 0x195;
    private static final int ENRENTAL_PAY = 0x196;//余额支付
    private static final int WEIXIN_PAY = 0x197;//微信支付
    private static final int UNIT_CARD = 0x198;//银联

    /**
     * Order status values as the server sends them in orderstatus. The ones compared in this class
     * are 0, 10, 20, 30, 40 and 50, and the same values are stored as the btn_submit tag.
     */
    private static final int WAIT_GET_CAR = 0;
    private static final int CHARGING = 1;
    private static final int SCRAP = 2;
    private static final int COLLECT = 3;
    private static final int ALREADY_GET_CAR = 10;
    private static final int ALREADY_SEND_CAR = 20;
    private static final int ALREADY_SCRAP = 40;
    private static final int WAIT_PAY = 30;
    private static final int ALREADY_COMLETE = 50;

    /**
     * Created and registered on the first WeChat payment, using the appid from that payment
     * response, and reused afterwards.
     */
    private IWXAPI api;
    /**
     * Starts as the application's currentLatLng when the view is created and is replaced by every
     * LatLng event. Control requests send it as lat/lon when it is non-null.
     */
    private LatLng latLng;    //当前位置
    private MyApplication mApplication;
    /**
     * Car coordinates from the latest order detail. They are passed to ReturnAreaActivity and to
     * the LatLonListener.
     */
    private String carLat, carLon;
    private View view;
    /**
     * Set by the coupon-list response. Once non-null, setVisibleView stops requesting coupons and
     * the coupon row opens the picker dialog.
     */
    private CouponListBean couponListBean;
    private final int REQUEST_CODE_UNIONPAY = 10;

    /**
     * Selected payment method: 1, 2 or 3 by position in buttonList, or -1 when none is picked.
     * With -1 the pay branch builds a map but sends nothing.
     */
    private int currentIndex = -1;
    /**
     * Filled by initView in the order WeChat, card, balance. That order gives currentIndex its
     * 1/2/3 meaning in btnClickStatus.
     */
    private List<LinearLayout> buttonList = new ArrayList<LinearLayout>();

    private boolean isReturn = false;
    /**
     * Last control type chosen: 1 open, 2 lock, 3 return, 4 whistle. showNoticeDialog reads it
     * when its confirm action fires, so it must be set before that dialog is shown.
     */
    private int TYPE = 0;
    /**
     * True while the displayed order is waiting for pickup. After a whistle succeeds it decides
     * whether the submit tag goes back to 0 or 10.
     */
    private boolean isWaitGetCar;


    public OrderDetailFragment() {
        super();
    }

    /**
     * Sends a message instead of requesting directly, so every poll runs through handleMessage,
     * which also schedules the next run.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = MSG_REQUESST;
            handler.sendMessage(message);
        }
    };


    /**
     * Starts from the fragment arguments and is overwritten with the server's id on each detail
     * response. When it is empty, no detail request is sent.
     */
    private String orDerId = "";
    private static final String ORDER_ID = "orderId";

    /**
     * Told the car's coordinates each time a detail response carries both carlat and carlon.
     */
    public interface LatLonListener {
        public void updateLatLon(String carLat, String carLon);
    }

    private LatLonListener onlatlon;

    public void setLatLon(LatLonListener onlatlon) {
        this.onlatlon = onlatlon;
    }

    /**
     * isBack is reset so poll results are shown again after returning. Calling run() here fires a
     * detail request at once and starts the 40-second cycle that onPause stops.
     */
    @Override
    public void onResume() {
        super.onResume();
        isBack = false;
        //开启轮询
        runnable.run();
    }

    /**
     * 设置点击状态
     */
    public void setEnableBtn(boolean enableWhistle, boolean enableOpen, boolean enableClose, boolean enableGiveBack) {
        // Each control is an icon plus its text label, and both are enabled or disabled together
        // so they look the same. Example: setEnableBtn(true, true, false, true) leaves only the
        // lock pair disabled.
        if (enableWhistle) {
            ibtn_whistle.setEnabled(true);
            mTvXunChe.setEnabled(true);
        } else {
            ibtn_whistle.setEnabled(false);
            mTvXunChe.setEnabled(false);
        }

        if (enableOpen) {
            ibtn_open.setEnabled(true);
            mTvOpenLock.setEnabled(true);
        } else {
            ibtn_open.setEnabled(false);
            mTvOpenLock.setEnabled(false);
        }

        if (enableClose) {
            ibtn_close.setEnabled(true);
            mTvLockText.setEnabled(true);
        } else {
            ibtn_close.setEnabled(false);
            mTvLockText.setEnabled(false);
        }

        ibtn_give_back.setEnabled(enableGiveBack);
        mTvGaveCar.setEnabled(enableGiveBack);


    }


    /**
     * Both removals are needed. The runnable may be waiting on its 40-second delay, and a
     * MSG_REQUESST message may already be queued, for example from onResume just before pausing.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
        handler.removeMessages(MSG_REQUESST);//移除旗下未处理的消息
    }

    /**
     * Only stores the order id in the arguments bundle. getBundleData reads it back when the view
     * is created.
     */
    public static final OrderDetailFragment getInstanceFragment(Activity ct, String orderId) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_ID, orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent container, so the view's layout params are not
        // taken from the container.
        view = inflater.inflate(R.layout.activity_order_detail, null);
        ButterKnife.bind(this, view);
        if (isAdded()) {
            mApplication = (MyApplication) getActivity().getApplication();
            latLng = mApplication.currentLatLng;
        }
        // Steps run in this order: register for LatLng events, set the tag to -1 so clicks before
        // the first response show "no order", read the order id, then request the detail with a
        // loading dialog. The request needs orDerId to be set first.
        EventBus.getDefault().register(this);
        btn_submit.setTag(-1);
        getBundleData();
        setRegisterOrderModel(true);
        initView();
        //计费详情
        rlOnClickPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnChargeDetail();
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getBundleData() {
        Bundle argument = getArguments();
        if (argument != null) {
            orDerId = argument.getString(ORDER_ID);
        }
    }

    private void initView() {
        buttonList.add(layout_pay_weixin);
        buttonList.add(layout_pay_card);
        buttonList.add(layout_pay_account);
    }

    public void btnChargeDetail() {
        // For status 0 or 40 the details open only when the total is non-zero after stripping "¥"
        // and trimming. For example, "¥ 0" becomes "0" and nothing opens, while "¥ 12.50" opens.
        // For any other status they open once a detail response has set item.
        int tagStatus = (int) btn_submit.getTag();
        if (tagStatus == WAIT_GET_CAR || tagStatus == ALREADY_SCRAP) {
            String trim = tv_total_cost.getText().toString().replaceAll("¥", "").trim();
            if (!("0".equals(trim) || "0.00".equals(trim))) {
                TotalConsumptionActivity.start(getActivity(), orDerId);
            }
        } else {
            if (item != null) {
                TotalConsumptionActivity.start(getActivity(), orDerId);
            }
        }
    }

    @OnClick({R.id.tv_whistle, R.id.tv_open, R.id.tv_close, R.id.tv_give_back, R.id.layout_coupon, R.id.btn_submit})
    public void onClick(View v) {
        // Repeated taps on the same view are dropped before any status is read.
        if (AppUtils.isDuplicateClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.tv_whistle://鸣笛找车
                // A tag of -1 means no detail response has been shown yet, so there is no order
                // state to act on.
                int btnStatus = (int) btn_submit.getTag();
                if (btnStatus == -1) {
                    toast("订单已作废");
                    return;
                }
                // Whistle goes through btnCarClickStatus. It is sent for statuses 0, 10 and 20,
                // while 30, 40 and 50 only show a toast.
                TYPE = 4;
                btnCarClickStatus(btnStatus, TYPE);
                break;
            case R.id.tv_open://开锁
                int btnStatusOpen = (int) btn_submit.getTag();
                if (btnStatusOpen == -1) {
                    toast("订单已作废");
                    return;
                }
                //开锁
                TYPE = 1;
                // isFirstUnLock "0" sends the tap through the status-0 flow, which shows the
                // confirmation dialog before unlocking. Any other value sends the unlock request
                // directly.
                if ("0".equals(item != null ? item.getIsFirstUnLock() : "1")) {//判断是否是第一次开锁
                    btnCarClickStatus(WAIT_GET_CAR, TYPE);//走开锁流程
                } else {
                    btnCarClickStatus(ALREADY_GET_CAR, TYPE);
                }
                break;
            case R.id.tv_close://关锁
                // Lock uses the real status, so status 0 shows the "pick up the car first" toast
                // and status 20 shows the "please pay" toast.
                int btnStatusClose = (int) btn_submit.getTag();
                if (btnStatusClose == -1) {
                    toast("暂无订单");
                    return;
                }
                //关锁
                TYPE = 2;
                btnCarClickStatus(btnStatusClose, TYPE);
                break;
            case R.id.tv_give_back://还车区域
                int btnStatusGive = (int) btn_submit.getTag();
                if (btnStatusGive == -1) {
                    toast("暂无订单");
                    return;
                }
                // Only the first return-area tap in this fragment instance shows the explanation
                // dialog. Later taps open the map directly, with empty coordinates when the order
                // id or either coordinate is missing.
                if (isFirstArea) {
                    isFirstArea = false;
                    showReturnArea();
                } else {
                    if (isNotEmpty(orDerId) && isNotEmpty(carLat) && isNotEmpty(carLon)) {
                        ReturnAreaActivity.start(getActivity(), carLat, carLon);
                    } else {
                        ReturnAreaActivity.start(getActivity(), "", "");
                    }
                }
                break;
            case R.id.layout_coupon://选择优惠劵
                // Nothing happens until the coupon list has arrived, which is only requested once
                // the order reaches status 20 or 30.
                if (couponListBean != null) {
                    showDialogCouponlistScreen(couponListBean);
                }
                break;
            case R.id.btn_submit://提交按钮
                // The submit button's action depends on its tag: 0 cancels, 10 returns the car, 30
                // pays. Other tags fall through btnClickStatus and do nothing.
                int btnSubmitTag = (int) btn_submit.getTag();
                if (btnSubmitTag == -1) {
                    toast("暂无订单");
                    return;
                }
                btnClickStatus(btnSubmitTag);
                break;
        }
    }

    /**
     * Cleared on the first return-area tap and never set again, so the tip dialog appears once per
     * fragment instance.
     */
    private boolean isFirstArea = true;
    /**
     * 取消订单对话框
     */
    private void cancelDialog() {
        // Confirming the dialog sends the cancel request. Its result is handled under
        // CANCEL_ORDER_MODEL.
        TipDialog dlg = new TipDialog(getActivity());
        dlg.setIcon(false, true,
                R.drawable.ic_cancel_order_tip);
        dlg.setMessageColor(getResources().getColor(R.color.main_color));
        dlg.setCancelTextColor(getResources().getColor(R.color.main_color));
        dlg.setConfirmText("确认取消当前订单");
        dlg.setCancelText("再想想");
        dlg.setImageActionListener(new TipDialog.ImageActionListener() {

            @Override
            public void onAction() {
                setRegisterCancelOrderModel();
            }
        });
        dlg.setMessage("24小时内取消订单数不可超过3次，否则将无法下单");
        dlg.show();
    }

    /**
     * 弹窗
     */
    private void showNoticeDialog() {
        // Shown only from takeToken. The unlock request goes out only when the user confirms here.
        TipDialog dlg = new TipDialog(getActivity());
        dlg.setIcon(false, true,
                R.drawable.ic_open_lock);
        dlg.setMessageColor(getResources().getColor(R.color.main_color));
        dlg.setCancelTextColor(getResources().getColor(R.color.main_color));
        dlg.setConfirmText("车已找到,开锁");
        dlg.setCancelText("取消");
        dlg.setImageActionListener(new TipDialog.ImageActionListener() {

            @Override
            public void onAction() {
                // TYPE is 1 at this point because only the open-lock tap leads here.
                setRegisterControlCarModel(TYPE);
            }
        });
        dlg.setMessage("开锁后订单将开始计费,在此之前请确保已到达车辆所在的位置");
        dlg.show();
    }

    /***
     * 点击状态
     */
    private void btnClickStatus(int btnSubmitTag) {
        switch (btnSubmitTag) {
            case WAIT_PAY://支付
                // A customer id of "-1" is treated as logged out, so the user is sent to login and
                // nothing is paid.
                if (UserSession.getCustomerId().equals("-1")) {
                    gotoActivity(LoginActivity.class);
                    return;
                }
                if (!TextUtils.isEmpty(orDerId)) {
                    RequestMap map = new RequestMap();
                    map.setShowNetDialog(getActivity());
                    map.put("orderId", orDerId);
                    // Maps the selection to paymentType and the model request code: 1 gives "1"
                    // and WEIXIN_PAY, 2 gives "2" and UNIT_CARD, 3 gives "0" and ENRENTAL_PAY. A
                    // selection of -1 falls through with no request.
                    switch (currentIndex) {
                        case 1:
                            map.put("paymentType", "1");//微信
                                //签名
                            map.put("token", Md5Util.signRequest("/consumption/doPayment", map));
                            // The chosen coupon id lives in the coupon text view's tag. It is set
                            // by the coupon response and passed to the coupon dialog, and it is
                            // sent only when non-empty.
                            String couponId = "";
                            if (tv_coupon_money.getTag() != null) {
                                couponId = (String) tv_coupon_money.getTag();
                            }
                            if (!TextUtils.isEmpty(couponId)) {
                                map.put("couponId", couponId);
                            }
                            new OrderPayMentModel(this, map, WEIXIN_PAY);
                            break;
                        case 2:
                            map.put("paymentType", "2");//银联
                            map.put("token", Md5Util.signRequest("/consumption/doPayment", map));
                            String couponIdUnit = "";
                            if (tv_coupon_money.getTag() != null) {
                                couponIdUnit = (String) tv_coupon_money.getTag();
                            }
                            if (!TextUtils.isEmpty(couponIdUnit)) {
                                map.put("couponId", couponIdUnit);
                            }
                            new OrderPayMentModel(this, map, UNIT_CARD);
                            break;
                        case 3://余额
                            map.put("paymentType", "0");//余额
                            //签名
                            map.put("token", Md5Util.signRequest("/consumption/doPayment", map));
                            String couponIdBalance = "";
                            if (tv_coupon_money.getTag() != null) {
                                couponIdBalance = (String) tv_coupon_money.getTag();
                            }
                            if (!TextUtils.isEmpty(couponIdBalance)) {
                                map.put("couponId", couponIdBalance);
                            }
                            new OrderPayMentModel(this, map, ENRENTAL_PAY);
                            break;
                    }
                }
                break;
            // In status 0 the submit button reads "取消订单", and tapping it asks for confirmation
            // before cancelling.
            case WAIT_GET_CAR://取消订单
                cancelDialog();
                break;
            case ALREADY_GET_CAR://还车
                int btnStatus = (int) btn_submit.getTag();
                if (btnStatus == WAIT_GET_CAR && btnStatus == -1) {
                    toast("暂无订单");
                    return;
                }
                // Return is sent with TYPE 3 and the current tag. With tag 10 it goes straight to
                // setControlStatus.
                TYPE = 3;
                btnCarClickStatus(btnStatus, TYPE);
                break;
        }
    }

    /***
     * 按钮点击状态
     * 0:待取车 10:已取车 20:已还车 30:待支付 40:作废 50:完成
     * 点击类型 1：开锁 2：关锁 3：还车 4:鸣笛找车
     */
    private void btnCarClickStatus(int btnStatus, int type) {
        switch (btnStatus) {
            // Status 0 allows unlock, which goes through takeToken and its dialogs, and whistle.
            // Lock and return only show a toast.
            case WAIT_GET_CAR://待取车
                if (type == 1) {//开锁
                    takeToken();
                } else if (type == 2) {//关锁
                    toast("您还没有取车，点击开锁取车");
                } else if (type == 3) {//还车
                    toast("您还没有取车，点击开锁取车");
                } else if (type == 4) {//鸣笛找车
                    setControlStatus(type);
                }
                break;
            case ALREADY_GET_CAR://已取车
                // Once the car is picked up, every control type is sent without further checks.
                setControlStatus(type);
                break;
            case ALREADY_SEND_CAR://已还车
                // After return, unlock and lock are refused with a "please pay" toast, while
                // return and whistle are still sent.
                if (type == 1) {//开锁
                    toast("您已还车，请支付");
                } else if (type == 2) {//关锁
                    toast("您已还车，请支付");
                } else if (type == 3) {//还车
                    setControlStatus(type);
                } else if (type == 4){//鸣笛找车
                    setControlStatus(type);
                }
                break;
            case WAIT_PAY://支付
                toast("请支付");
                break;
            case ALREADY_SCRAP://作废
                toast("此订单作废");
                break;
            case ALREADY_COMLETE://完成
                toast("此订单已完成");
                break;
        }
    }

    /**
     * 设置控制
     */
    private void setControlStatus(int type) {
        // Passes the type straight through as the request model. Types outside 1 to 4 send
        // nothing.
        switch (type) {
            case 1://开锁
                setRegisterControlCarModel(1);
                break;
            case 2://关锁
                setRegisterControlCarModel(2);
                break;
            case 3://还车
                setRegisterControlCarModel(3);
                break;
            case 4://鸣笛找车
                setRegisterControlCarModel(4);
                break;

        }
    }

    private void setVisibleView(OrderDetailBean.DataEntity data, int orderStatus) {
        // Guards against updating views after the fragment is detached, for example when a poll
        // response arrives late.
        if (isAdded()) {

            /*** 0:待取，10:已取，20已还，30待付，40已作废，50已完成**/
            switch (orderStatus) {
                case WAIT_GET_CAR:
                    mTvGetCarAdress.setVisibility(View.VISIBLE);
                    //等待接车
                    llPassword.setVisibility(View.GONE);
                    // countdown is in milliseconds until billing starts. "90000" starts a
                    // one-second ticking timer, while "500" gives 0 whole seconds and "-3" is
                    // clamped to 0, so neither starts a timer. A value that is not a number is
                    // swallowed and leaves any running timer as it is.
                    try {
                        String countDown = data.getCountdown();
                        long countdown = Long.valueOf(countDown);
                        if (countdown < 0) {
                            countdown = 0;
                        }
                        if ((countdown / 1000) > 0) {
                            coundTime(0, countdown, 1000);
                        }
                    } catch (Exception e) {

                    }

                    // Without a plate number no car is assigned yet, so whistle and unlock are
                    // disabled and only the return-area control stays usable.
                    if (isNotEmpty(data.getPlatenumber())) {
                        setEnableBtn(true, true, false, true);
                    } else {
                        setEnableBtn(false, false, false, true);
                    }

                    layout_car_controll_one.setVisibility(View.VISIBLE);
                    layout_car_controll_two.setVisibility(View.VISIBLE);
                    layout_pay_option.setVisibility(View.GONE);
                    // Remembered so that a successful whistle can restore tag 0 rather than 10.
                    isWaitGetCar = true;
                    btn_submit.setTag(WAIT_GET_CAR);
                    btn_submit.setText("取消订单");
                    break;
                case ALREADY_GET_CAR:
                    mTvGetCarAdress.setVisibility(View.GONE);
                    setEnableBtn(true, true, true, true);
                    // The tag is set before the hand-over check, so clicks read 10 even if this
                    // screen is about to finish.
                    btn_submit.setTag(ALREADY_GET_CAR);
                    // Every status except 0 (waiting for pickup) and 50 (complete) is handed over
                    // to OrderDetailActivity (see handOver), which shows it here.
                    if (!handOver(false)) {
                        btn_submit.setText("还车");
                    }
                    break;

                // Statuses 20 and 30 share one branch. Both are shown as the payment state with
                // tag WAIT_PAY.
                case ALREADY_SEND_CAR:
                case WAIT_PAY:
                    mTvGetCarAdress.setVisibility(View.GONE);
                    if (!handOver(true)) {
                        llPassword.setVisibility(View.GONE);
                        layout_car_controll_one.setVisibility(View.GONE);
                        layout_car_controll_two.setVisibility(View.GONE);
                        layout_pay_option.setVisibility(View.VISIBLE);
                        btn_submit.setTag(WAIT_PAY);
                        btn_submit.setText("支付");
                        // The coupon list is requested only while couponListBean is null, so later
                        // polls do not repeat it once a response has arrived.
                        if (couponListBean == null) {
                            setRegisterCouponListModel(data);
                        }
                    }
                    break;
                case ALREADY_SCRAP:
                    mTvGetCarAdress.setVisibility(View.GONE);
                    setEnableBtn(false, false, false, false);//全部为不可点击
                    // The tag is set to 40 before the hand-over check. If the order is kept here,
                    // the controls stay disabled and the button reads "已作废".
                    btn_submit.setTag(ALREADY_SCRAP);

                    //跳转到该订单
                    if (!handOver(false)) {
                        btn_submit.setText("已作废");
                    }
                    break;
                case ALREADY_COMLETE:
                    mTvGetCarAdress.setVisibility(View.GONE);
                    // A completed order keeps the control rows visible but disabled, hides the
                    // payment options and sets tag 50. btnCarClickStatus then answers every
                    // control with a "complete" toast.
                    setEnableBtn(false, false, false, false);//全部为不可点击

                    layout_car_controll_one.setVisibility(View.VISIBLE);
                    layout_car_controll_two.setVisibility(View.VISIBLE);
                    layout_pay_option.setVisibility(View.GONE);
                    btn_submit.setTag(ALREADY_COMLETE);
                    btn_submit.setText("已完成");
                    break;
            }

        }
    }

    /**
     * The map screen (OrderLineDetailActivity) hands an order that is no longer waiting over to
     * OrderDetailActivity and closes; inside OrderDetailActivity the order stays here. True when
     * handed over.
     */
    private boolean handOver(boolean payable) {
        if (getActivity() instanceof OrderDetailActivity) {
            return false;
        }
        // payable is true only for statuses 20 and 30. The map screen is finished right after, so
        // it does not keep polling behind the new screen.
        OrderDetailActivity.skipToActivity(getActivity(), orDerId, payable);
        getActivity().finish();
        return true;
    }

    //可用的优惠券，只要订单这一类的（分时"0"，其余机场"1"），回复的第一张自动选中
    private void setRegisterCouponListModel(OrderDetailBean.DataEntity data) {
        RequestMap map = new RequestMap();
        map.put("customerId", UserSession.getCustomerId());
        map.put("type", "0".equals(data.getReserveOrder()) ? "0" : "1");
        map.put("token", Md5Util.signRequest("/coupon/list", map));
        // R.id.layout_coupon doubles as the request code, so the response arrives in loadNetData
        // under that case.
        new CouponCountListModel(this, map, R.id.layout_coupon);
    }

    /**
     * True only when the last detail was status 0 outside an event. In that case the pickup time
     * is shown as "--".
     */
    private boolean isAlreadyCancel = false;

    public void setIsActivity(boolean isActivity) {
        // Both branches set every text colour, so switching between event and non-event looks
        // consistent. Only the event branch sets the label text; otherwise the caller writes "待取"
        // or "计费".
        if (isActivity) {
            tv_charging_status.setBackgroundResource(R.drawable.curve_angle_red);
            tv_charging_status.setTextColor(getResources().getColor(R.color.white));
            tvPrice.setTextColor(getResources().getColor(R.color.black));
            tvActContent.setTextColor(getResources().getColor(R.color.black));
            tv_charging_status.setText("限时特惠");
        } else {
            tv_charging_status.setBackgroundResource(R.drawable.curve_angle_gray);
            tv_charging_status.setTextColor(getResources().getColor(R.color.black));
            tvPrice.setTextColor(getResources().getColor(R.color.black));
            tvActContent.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * @param status 1计费 3待取
     */
    public void setTotalMoneyStatus(int status) {
        // Status values other than 1 and 3 leave the label unchanged.
        switch (status) {
            case 1:
                tv_charging_status.setText("计费");
                break;
            case 3:
                tv_charging_status.setText("待取");
                break;
        }
    }

    @OnClick({R.id.layout_pay_weixin, R.id.layout_pay_card, R.id.layout_pay_alipay, R.id.layout_pay_account})
    public void btnPaySelect(View v) {
        // The alipay row is wired to this handler but is not in buttonList. Tapping it hides every
        // check mark and leaves currentIndex at its previous value.
        btn_submit.setText("支付");
        changeButton(v);
    }

    private void changeButton(View v) {
        for (int i = 0; i < buttonList.size(); i++) {
            LinearLayout child = buttonList.get(i);
            // Child 1 of each payment row is its check mark. INVISIBLE rather than GONE keeps the
            // row layout from shifting.
            if (v.getId() == child.getId()) {
                currentIndex = i + 1;
                child.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                child.getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void loadNetData(Object bean, int requestCode) {
        // Every response first closes any loading dialog, whichever request it belongs to.
        dismissDialog();
        switch (requestCode) {
            case LOOK_ORDER_MODEL:
                // While the low-balance dialog is open, poll results are dropped so the screen
                // does not change under it. The dialog's dismiss listener clears the flag and
                // refreshes.
                if (isBack) {//dialog被打开 不显示
                    return;
                }
                OrderDetailBean orderDetailBean = (OrderDetailBean) bean;
                String code = orderDetailBean.getCode();

                // "10000" is the only code that updates the screen. Any other code leaves the
                // previous state shown.
                if (code.equals("10000")) {
                    OrderDetailBean.DataEntity data = orderDetailBean.getData();
                    if (data != null) {
                        try {
                            // Exceptions from rendering, such as a non-numeric orderstatus, are
                            // printed and swallowed. Fields after the failing step keep their
                            // earlier values.
                            justVisibleView(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    return;
                }

                break;
            case CANCEL_ORDER_MODEL:
                StatusBean cancelOrderBean = (StatusBean) bean;
                String cancelOrderCode = cancelOrderBean.getCode();
                // After a successful cancel, the controls are disabled and the order opens in
                // OrderDetailActivity, while this screen closes.
                if (cancelOrderCode.equals("10000")) {
                    setEnableBtn(false, false, false, false);//全部为不可点击
                    OrderDetailActivity.skipToActivity(getActivity(), orDerId, false);
                    getActivity().finish();
                }
                break;

            case CONTROL_CAR_LOCK_MODEL:
                //关锁
                StatusBean lockCarBean = (StatusBean) bean;
                // This runs before the code check, so the timing labels become visible even when
                // the lock request fails.
                setIsMoneyTitleCar(true);
                String lockCarCode = lockCarBean.getCode();
                if (lockCarCode.equals("10000")) {
                    setEnableBtn(true, true, true, true);//全部为点击
                    toast("已锁车");
                    layout_car_controll_one.setVisibility(View.VISIBLE);
                    layout_car_controll_two.setVisibility(View.VISIBLE);
                    layout_pay_option.setVisibility(View.GONE);
                    btn_submit.setTag(ALREADY_GET_CAR);
                    btn_submit.setText("还车");
                }
                break;

            case CONTROL_CAR_OPEN_LOCK_MODEL:
                //开锁
                StatusBean openCarBean = (StatusBean) bean;
                String openCarCode = openCarBean.getCode();
                if (openCarCode.equals("10000")) {
                    setEnableBtn(true, true, true, true);//全部为点击
                    // After unlocking, the detail is reloaded with a loading dialog so timing and
                    // prices reflect the billed state. The local button state is also switched to
                    // 10 at once.
                    setRegisterOrderModel(true);
                    toast("已开车锁");
                    layout_car_controll_one.setVisibility(View.VISIBLE);
                    layout_car_controll_two.setVisibility(View.VISIBLE);
                    layout_pay_option.setVisibility(View.GONE);
                    llPassword.setVisibility(View.GONE);
                    btn_submit.setTag(ALREADY_GET_CAR);
                    setIsMoneyTitleCar(true);
                    //按钮显示还车
                    btn_submit.setText("还车");
                } else if (TextUtils.equals("10009", openCarCode)) {
                    //用户余额不足
                    showOpenDoorMoneyDialog(openCarBean.getMessage());
                }
                break;
            case CONTROL_CAR_GAVE_BACK_MODEL:
                //还车
                StatusBean givebackBean = (StatusBean) bean;
                String givebackCode = givebackBean.getCode();
                // After a return, the screen moves to payment locally and reloads the detail,
                // which may then hand the order over in setVisibleView.
                if (givebackCode.equals("10000")) {
                    llPassword.setVisibility(View.GONE);
                    isWaitGetCar = false;
                    setRegisterOrderModel(true);
                    layout_car_controll_one.setVisibility(View.GONE);
                    layout_car_controll_two.setVisibility(View.GONE);
                    layout_pay_option.setVisibility(View.VISIBLE);
                    btn_submit.setTag(WAIT_PAY);
                    btn_submit.setText("支付");
                    setIsMoneyTitleCar(true);
                }
                break;
            case CONTROL_CAR_SELECT_MODEL:
                //寻车
                StatusBean selectCarBean = (StatusBean) bean;
                String selectCarCode = selectCarBean.getCode();
                if (selectCarCode.equals("10000")) {
                    toast("鸣笛成功");
                    //不影响操作
                    layout_car_controll_one.setVisibility(View.VISIBLE);
                    layout_car_controll_two.setVisibility(View.VISIBLE);
                    layout_pay_option.setVisibility(View.GONE);
                    // A whistle does not change the order state, so the tag is restored from
                    // isWaitGetCar rather than left as it was.
                    if (isWaitGetCar) {
                        btn_submit.setTag(WAIT_GET_CAR);
                    } else {
                        btn_submit.setTag(ALREADY_GET_CAR);
                    }
                    setIsMoneyTitleCar(true);
                }
                break;
            case ENRENTAL_PAY:
                //余额支付
                OrderPayMentBean payMentBean = (OrderPayMentBean) bean;
                String payMentCode = payMentBean.getCode();
                // A balance payment only needs the success code. Any failure shows nothing here.
                if (payMentCode.equals("10000")) {
                    //跳转到支付成功界面
                    EvrentalPaySucceedActivity.launch(getActivity(), orDerId);
                }
                break;
            case WEIXIN_PAY:
                OrderPayMentBean orderPayMentBean = (OrderPayMentBean) bean;
                String weixinPayCode = orderPayMentBean.getCode();
                // On success the server's signed parameters are handed to the WeChat app.
                // Otherwise the server message is shown if there is one.
                if (weixinPayCode.equals("10000")) {
                    payByWxchart(orderPayMentBean);
                } else {
                    String weixinPayMessage = orderPayMentBean.getMessage();
                    if (!TextUtils.isEmpty(weixinPayMessage)) {
                        toast(weixinPayMessage);
                    }
                }
                break;
            case UNIT_CARD:
                OrderPayMentBean unionPayBean = (OrderPayMentBean) bean;
                String unionPayCode = unionPayBean.getCode();
                if (unionPayCode.equals("10000")) {
                    OrderPayMentBean.DataEntity payData = unionPayBean.getData();
                    // tn is the transaction number the UnionPay plugin needs to start. An empty tn
                    // shows a failure toast instead.
                    String tn = payData.getTn();
                    if (!TextUtils.isEmpty(tn)) {
                        payByUnionPay(tn);
                    } else {
                        toast("银联支付失败");
                    }
                }
                break;
            //领取的优惠券
            case R.id.layout_coupon:
                // The coupon picked here is the first usable entry in the server's order, one with
                // isUse "1". Its id goes into the coupon view's tag, where the payment request
                // reads it.
                couponListBean = (CouponListBean) bean;
                if (couponListBean.getData() != null) {
                    List<CouponListBean.DataEntity.ListEntity> list = couponListBean.getData().getList();
                    for (CouponListBean.DataEntity.ListEntity listEntity : list) {
                        String isUse = listEntity.getIsUse();
                        String money = listEntity.getMoney();
                        String couponId = listEntity.getId();
                        if (isNotEmpty(isUse)) {
                            if (isUse.equals("1")) {//优惠券可以使用
                                // The amount is truncated, not rounded, for display. For example,
                                // "5.8" is shown as "¥5".
                                Double aDouble = Double.valueOf(money);
                                tv_coupon_money.setTag(couponId);
                                tv_coupon_money.setText("¥" + (int) aDouble.doubleValue());
                                // This break leaves the for loop, so only the first usable coupon
                                // is selected.
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Set while the low-balance dialog is shown and cleared on dismiss or onResume. loadNetData
     * checks it to drop poll results.
     */
    private boolean isBack = false;

    private void showOpenDoorMoneyDialog(@Nullable String openCarMessage) {
        TipDialog dlg = new TipDialog(getActivity());
        dlg.setIcon(false, true,
                R.drawable.ic_open_lock);
        dlg.setMessageColor(getResources().getColor(R.color.black));
        dlg.setCancelText("知道了");
        dlg.setConfirmVisibility(View.GONE);
        // The dialog shows only the server's message. The confirm button is hidden, so dismissing
        // is the only action.
        dlg.setMessage(openCarMessage);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isBack = false;
                setRegisterOrderModel(false);
            }
        });
        // The flag is set before showing, so a poll answer arriving while the dialog is up is
        // ignored.
        isBack = true;
        dlg.show();
    }


    /**
     * Created without a looper argument, so it uses the looper of the thread that creates the
     * fragment. removeCallbacks in onPause relies on this same instance.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUESST:
                    setRegisterOrderModel(false);
                    // Each handled poll schedules the next one 40 seconds later. onPause breaks
                    // the cycle by removing the runnable and the message.
                    handler.postDelayed(runnable, 40000);
                    break;
            }
        }

    };

    /**
     * Latest order detail. btnChargeDetail uses it, and so does the unlock tap, which reads
     * isFirstUnLock from it.
     */
    private OrderDetailBean.DataEntity item;
    /**
     * Placeholder text for missing dates and prices.
     */
    private final static String noData = "--";

    private void justVisibleView(OrderDetailBean.DataEntity data) throws Exception {
        if (data == null) {
            return;
        }
        // item, the order id and the car coordinates are replaced before anything else, so later
        // handlers use this response even if rendering throws halfway.
        item = data;
        orDerId = data.getId();
        carLat = data.getCarlat();
        carLon = data.getCarlon();


        String orderstatus = data.getOrderstatus();
        String orderTime = data.getChargingstartdate();
        String strorderTime = data.getStrordertime();

        String isevent = data.getIsevent();//是否在活动时间内 1是
        String platenumber = data.getPlatenumber();//车牌号
        String rentParkPosition = data.getRentParkPosition();
        String rentbranchname = data.getRentbranchname();

        if (mTvGetCarAdress != null) {
            // The branch name is preferred. The parking position is used only when the branch name
            // is empty, and when both are empty the previous text stays.
            if (!TextUtils.isEmpty(rentbranchname)) {
                mTvGetCarAdress.setText(rentbranchname);
            } else {
                if (isNotEmpty(rentParkPosition)) {
                    mTvGetCarAdress.setText(rentParkPosition);
                }
            }
        }

        // The listener is told only when both coordinates are non-empty.
        if (isNotEmpty(carLat) && isNotEmpty(carLon)) {
            if (onlatlon != null) {
                onlatlon.updateLatLon(carLat, carLon);
            }
        }

        String controlpassword = data.getControlpassword();
        String discountminmoney = data.getDiscountminmoney();
        String discountmileagemoney = data.getDiscountmileagemoney();//活动内容

        if (isNotEmpty(discountminmoney)) {
            if (tvPrice != null) {
                tvPrice.setText("¥" + discountminmoney);
            }
        }

        if (isNotEmpty(discountmileagemoney)) {
            if (tvActContent != null) {
                tvActContent.setText("¥" + discountmileagemoney);
            }
        }

        if (isNotEmpty(controlpassword)) {
            if (mTvPassword != null) {
                // The unlock code comes from the server. The lock code is a fixed "##" string.
                mTvPassword.setText("开锁码：" + controlpassword + "　锁门码：##");
            }
        } else {
            if (mTvPassword != null) {
                mTvPassword.setText("暂无密码");
            }
        }

        if (isNotEmpty(orderstatus)) {
            // Integer.valueOf throws on a non-numeric status. loadNetData catches it, and the rest
            // of this method is skipped.
            int orderStatus = Integer.valueOf(orderstatus);

            // A void order hides the timing and status labels. isAlreadyCancel is false, so a
            // pickup time is still shown if present.
            if (orderStatus == ALREADY_SCRAP) {
                isAlreadyCancel = false;
                setIsMoneyTitleCar(false);
            } else {
                if (orderStatus == WAIT_GET_CAR) {//0
                    setIsMoneyTitleCar(true);
                    // isevent "1" marks an event price and shows the "限时特惠" badge. Otherwise the
                    // label reads "待取" and the pickup time is blanked to "--".
                    if (isNotEmpty(isevent) && isevent.equals("1")) {
                        setIsActivity(true);
                    } else {
                        setIsActivity(false);
                        isAlreadyCancel = true;
                        tv_charging_status.setText("待取");
                    }
                } else {
                    isAlreadyCancel = false;
                    // For any status other than 0 and 40, tv_timing shows the server's
                    // strordertime text, or is cleared when it is empty.
                    if (isNotEmpty(strorderTime)) {
                        tv_timing.setText(strorderTime);
                    } else {
                        tv_timing.setText("");
                    }
                    if (isNotEmpty(isevent) && isevent.equals("1")) {
                        setIsActivity(true);
                    } else {
                        setIsActivity(false);
                        tv_charging_status.setText("计费");
                    }

                }
            }
            // setVisibleView runs after the labels above so it can overwrite them, for example
            // with the countdown text in status 0.
            setVisibleView(data, orderStatus);
        }

        // These values are read from item, which is the same object as data.
        String orderprice = item.getOrderprice();//订单总价
        String modelname = item.getModelname();
        String vehicleid = item.getVehicleid();
        String minutemoney = item.getMinutemoney();
        String imgurl = item.getImgurl();
        String couponId = item.getCouponId();
        String createdate = item.getCreatedate();
        String returnvehicledate = item.getReturnvehicledate();
        String paymentdate = item.getPaymentdate();

        //车型车牌
        if (isNotEmpty(modelname)) {
            // Missing model or plate parts are replaced by their own placeholder text, so the
            // "model/plate" format is kept in all four cases.
            if (isNotEmpty(platenumber)) {
                tv_car_model.setText(modelname + "/" + platenumber);
            } else {
                tv_car_model.setText(modelname + "/" + "暂无车牌号");
            }
        } else {
            if (isNotEmpty(platenumber)) {
                tv_car_model.setText("暂无车名/" + platenumber);
            } else {
                tv_car_model.setText("暂无车名/" + "暂无车牌号");
            }
        }

        //**用车信息**

        //下单时间
        if (isNotEmpty(createdate)) {
            // Dates are shown through DataUtils.formatShortDateTime, and an empty value shows
            // "--".
            String dateTime = DataUtils.formatShortDateTime(createdate);
            tv_order_time.setText(dateTime);
        } else {
            tv_order_time.setText(noData);
        }

        //取车时间
        if (isAlreadyCancel) {
            // The chargingstartdate value is ignored while isAlreadyCancel is true, that is in
            // status 0 outside an event.
            tv_get_car_time.setText(noData);
        } else {
            if (isNotEmpty(orderTime)) {
                String dateTime = DataUtils.formatShortDateTime(orderTime);
                tv_get_car_time.setText(dateTime);
            } else {
                tv_get_car_time.setText(noData);
            }
        }

        //还车时间
        if (isNotEmpty(returnvehicledate)) {
            String dateTime = DataUtils.formatShortDateTime(returnvehicledate);
            tv_return_time.setText(dateTime);
        } else {
            tv_return_time.setText(noData);
        }

        //分钟车费
        if (isNotEmpty(minutemoney)) {
            // The per-interval price is truncated to whole units. For example, "15.9" is shown as
            // "¥15/30分钟".
            Double aDouble = Double.valueOf(minutemoney);
            tv_interval.setText("¥" + (int) aDouble.doubleValue() + "/30分钟");
        } else {
            tv_interval.setText(noData);
        }

        // A total that cannot be parsed shows "¥ 0", the same as an empty one. btnChargeDetail
        // treats that "0" as nothing to show.
        try {
            //总消费
            if (isNotEmpty(orderprice)) {
                tv_total_cost.setText("¥ " + AppUtils.formatMoney(Double.valueOf(orderprice)));
            } else {
                tv_total_cost.setText("¥ 0");
            }
        } catch (Exception e) {
            tv_total_cost.setText("¥ 0");
            e.printStackTrace();
        }

        if (isNotEmpty(imgurl)) {
            // The car image is loaded only when a URL is present, so a previous image stays when
            // it is missing.
            DataUtils.displayImage(imgurl, iv_car, DataUtils.BITMAP_OPTIONS);
        }

    }

    @Override
    public void onErrorCallBack(String code, String message, int requestCode) {
        // Only the four car-control requests close their loading dialog on error. Errors for other
        // request codes do nothing here.
        switch (requestCode) {
            case CONTROL_CAR_LOCK_MODEL:
                //关锁
                dismissDialog();
                break;

            case CONTROL_CAR_OPEN_LOCK_MODEL:
                //开锁
                dismissDialog();
                break;
            case CONTROL_CAR_GAVE_BACK_MODEL:
                //还车
                dismissDialog();
                break;
            case CONTROL_CAR_SELECT_MODEL:
                //寻车
                dismissDialog();
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for every posted LatLng while the fragment is
     * registered, between onCreateView and onDestroy.
     */
    public void onEventMainThread(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * 设置计费时间和计费状态是否显示
     */
    public void setIsMoneyTitleCar(boolean isMoneyTitleCar) {
        // INVISIBLE keeps the space of both labels, so the layout does not jump when they are
        // hidden.
        if (isMoneyTitleCar) {
            tv_timing.setVisibility(View.VISIBLE);
            tv_charging_status.setVisibility(View.VISIBLE);
        } else {
            tv_timing.setVisibility(View.INVISIBLE);
            tv_charging_status.setVisibility(View.INVISIBLE);
        }

    }


    //取消当前订单
    private void setRegisterCancelOrderModel() {
        // A logged-out user, with customer id "-1", is sent to login and no cancel request is
        // made.
        if (!UserSession.getCustomerId().equals("-1")) {
            RequestMap map = new RequestMap();
            map.setShowNetDialog(getActivity());
            map.put("customerId", UserSession.getCustomerId());
            if (isNotEmpty(orDerId)) {
                map.put("orderId", orDerId);
            }
            map.put("token", Md5Util.signRequest("/order/orderCancel", map));
            new CancelOrderModel(this, map, CANCEL_ORDER_MODEL);
        } else {
            gotoActivity(LoginActivity.class);
        }
    }

    private void setRegisterOrderModel(boolean isNetDialog) {
        if (!UserSession.getCustomerId().equals("-1")) {
            RequestMap map = new RequestMap();
            // Polls, the countdown finish and the low-balance dismiss pass false, so those
            // refreshes run without a loading dialog. The first load and post-action reloads pass
            // true.
            if (isNetDialog) {
                map.setShowNetDialog(getActivity());//显示网络加载框
            }
            // Without an order id nothing is requested, so the screen keeps its current content.
            if (isNotEmpty(orDerId)) {
                map.put("orderId", orDerId);
                map.put("token", Md5Util.signRequest("/order/getOrderDetail", map));
                new OrderDetailModel(this, map, LOOK_ORDER_MODEL);
            }
        } else {
            gotoActivity(LoginActivity.class);
        }
    }

    //开锁关锁还车
    private void setRegisterControlCarModel(int model) {
//        model=1 开锁
//        model=2 关锁
//        model=3 还车
//        model=4 鸣笛找车
        if (!UserSession.getCustomerId().equals("-1")) {
            RequestMap map = new RequestMap();
            //如果网络可用 显示网络弹窗
            if (isNetworkAvailable(getActivity())) {
                // The loading dialog is shown only when the network is available. loadNetData or
                // onErrorCallBack close it again.
                showDialog(getActivity(), false);
            }
            map.put("customerId", UserSession.getCustomerId());
            if (isNotEmpty(orDerId)) {
                map.put("orderId", orDerId);
                map.put("type", String.valueOf(model));
                map.put("token", Md5Util.signRequest("/operation/lock", map));
                // The user's position is added only when known. It comes from the application at
                // view creation or from later LatLng events.
                if (latLng != null) {
                    map.put("lat", String.valueOf(latLng.latitude));//纬度
                    map.put("lon", String.valueOf(latLng.longitude));//经度
                }
                // The control type both goes to the server as "type" and picks the request code
                // that decides how loadNetData handles the answer.
                if (model == 1) {//开锁
                    new ControlOrderCarModel(this, map, CONTROL_CAR_OPEN_LOCK_MODEL);
                } else if (model == 2) {//关锁
                    new ControlOrderCarModel(this, map, CONTROL_CAR_LOCK_MODEL);
                } else if (model == 3) {//还车
                    new ControlOrderCarModel(this, map, CONTROL_CAR_GAVE_BACK_MODEL);
                } else if (model == 4) {//寻找车辆
                    new ControlOrderCarModel(this, map, CONTROL_CAR_SELECT_MODEL);
                }
            }
        } else {
            gotoActivity(LoginActivity.class);
        }
    }


    /**
     * 微信支付
     *
     * @param orderPayMentBean
     */
    private void payByWxchart(OrderPayMentBean orderPayMentBean) {
        OrderPayMentBean.DataEntity data = orderPayMentBean.getData();
        if (data != null) {
            String appid = data.getAppid();
            // The API is registered with the first payment response's appid. Later payments reuse
            // it without registering again.
            if (api == null) {
                api = WXAPIFactory.createWXAPI(getActivity(), null);
                api.registerApp(appid);
            }
            // The installed WeChat app's API level is compared with a minimum. Below it, the user
            // is asked to install a newer version and nothing is sent.
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            if (isPaySupported) {//表示是否支持微信支付
                String amount = data.getAmount();
                String noncestr = data.getNoncestr();
                String orderId = data.getOrderId();
                String orderSn = data.getOrderSn();
                String partnerid = data.getPartnerid();
                String prepayid = data.getPrepayid();
                String sign = data.getSign();
                String timestamp = data.getTimestamp();
                String wx_package = data.getWx_package();
                // An empty package value from the server is replaced with "Sign=WXPay".
                if (TextUtils.isEmpty(wx_package)) {
                    wx_package = "Sign=WXPay";
                }
                PayReq req = new PayReq();
                req.appId = appid;//应用APPID
                req.partnerId = partnerid;//商户号
                req.prepayId = prepayid;//支付交易会话ID
                req.nonceStr = noncestr;//随机字符串
                req.timeStamp = timestamp;//时间戳
                req.packageValue = wx_package;
                req.sign = sign;
                api.sendReq(req);
            } else {
                toast("请您下载支持支付的微信版本");
            }
        }
    }

    private void payByUnionPay(String tn) {
        // Debug builds pass "01" as the UnionPay server mode, and other builds pass "00".
        String serverMode = "00";
        if (BaseApplication.isDebug) {
            serverMode = "01";
        }
        UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class,
                null, null, tn, serverMode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_UNIONPAY) {
            // A cancelled result can arrive without an Intent, which would leave nothing to read.
            if (null == data) return;
            String msg = "";
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
	         */
            String payResult = data.getExtras().getString("pay_result");
            // Results other than success, fail and cancel show no message.
            if (payResult.equalsIgnoreCase("success")) {
                msg = " 支付成功！ ";
                toast(msg);
            } else if (payResult.equalsIgnoreCase("fail")) {
                msg = " 支付失败！ ";
                toast(msg);
            } else if (payResult.equalsIgnoreCase("cancel")) {
                msg = " 你已取消了本次订单的支付！ ";
                toast(msg);
            }
        }
    }

    public void showDialogCouponlistScreen(CouponListBean couponlistBean) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        CouponListDialogFragment addPopDialog = new CouponListDialogFragment();
        Bundle bundle = new Bundle();
        // The coupon list is passed as the "couponlistbean" argument, and the dialog is given
        // tv_coupon_money to work with.
        bundle.putSerializable("couponlistbean",
                couponlistBean);
        addPopDialog.setArguments(bundle);
        addPopDialog.setCouponTextView(tv_coupon_money);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_bottom,
                R.anim.slide_in_from_bottom, R.anim.slide_in_from_bottom, R.anim.slide_in_from_bottom);
        fragmentTransaction.addToBackStack(null);
        addPopDialog.show(fragmentManager, "dialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here stops it from firing a request through this fragment after
        // it is destroyed. Unregistering pairs with the register call in onCreateView.
        cancelTimerCount();
        EventBus.getDefault().unregister(this);
    }

    private CountDownTimer countTimer;

    private void coundTime(final int mode, long totalTime,
                           long changeTime) {
        // Any earlier countdown is cancelled first, so repeated polls in status 0 do not leave
        // several timers writing to tv_timing.
        cancelTimerCount();
        countTimer = new CountDownTimer(totalTime, changeTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows the remaining time until billing as hours and minutes. Only mode
                // 0 writes text.
                String format = JudgeDate.getDurationLongHourMinute(millisUntilFinished);
                switch (mode) {
                    case 0: // 开始计费倒计时
                        if (tv_timing != null) {
                            tv_timing.setText(format + "后计费");
                        }
                        break;
                }
            }

            @Override
            public void onFinish() {
                // When the countdown runs out, billing should have started, so the detail is
                // reloaded without a dialog to pick up the new state.
                setRegisterOrderModel(false);
                countTimer.cancel();
            }
        };
        countTimer.start();
    }

    private void cancelTimerCount() {
        // The field is cleared after cancelling so a later cancel has nothing left to act on.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
    }

    /**
     * 实名认证状态
     * "0"代表未实名 需要实名
     * "1"代表已认证
     * "2"代表驳回
     * 其他代表认证中
     */
    private void takeToken() {
        // realNameStatus is fixed to "1" here, so the unlock notice dialog is what runs. Each
        // other branch shows a confirm dialog whose positive button opens UserInfoTokenActivity.
        String realNameStatus = "1";
        if (isNotEmpty(realNameStatus)) {
            if ("0".equals(realNameStatus)) {
                //跳转到实名认证界面 您还没有实名认证，确定认证吗
                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.setMessage("您还没有实名认证，确定认证吗");
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("确定", new ConfirmDialog.ButtonListener() {

                    @Override
                    public void onClick() {
                        gotoActivity(UserInfoTokenActivity.class);
                    }
                });
                dialog.show();
            } else if ("1".equals(realNameStatus)) {
                //弹框  确认后开锁
                showNoticeDialog();
            } else if ("2".equals(realNameStatus)) {
//                身份认证被驳回，确定重新认证吗
                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.setMessage("您的身份认证被驳回，确定重新认证吗");
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("确定", new ConfirmDialog.ButtonListener() {

                    @Override
                    public void onClick() {
                        gotoActivity(UserInfoTokenActivity.class);
                    }
                });
                dialog.show();
            } else {
                //身份认证中，跳转到认证详情
                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.setMessage("身份认证中，确定查看认证详情吗");
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("确定", new ConfirmDialog.ButtonListener() {

                    @Override
                    public void onClick() {
                        gotoActivity(UserInfoTokenActivity.class);
                    }
                });
                dialog.show();
            }
        } else {
            //跳转到实名认证界面 您还没有实名认证，确定认证吗
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setMessage("您还没有实名认证，确定认证吗");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确定", new ConfirmDialog.ButtonListener() {
                @Override
                public void onClick() {
                    gotoActivity(UserInfoTokenActivity.class);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showReturnArea() {
        TipDialog dlg = new TipDialog(getActivity());
        dlg.setIcon(false, true,
                R.drawable.ic_return_area_tip);
        dlg.setMessageColor(getResources().getColor(R.color.main_color));
        dlg.setCancelTextColor(getResources().getColor(R.color.main_color));
        dlg.setConfirmText("查看还车区域");
        dlg.setCancelText("知道了");
        // The confirm action opens the return-area map. It sends empty coordinates when the order
        // id or either car coordinate is missing, the same rule as later return-area taps.
        dlg.setImageActionListener(new TipDialog.ImageActionListener() {
            @Override
            public void onAction() {
                if (isNotEmpty(orDerId) && isNotEmpty(carLat) && isNotEmpty(carLon)) {
                    ReturnAreaActivity.start(getActivity(), carLat, carLon);
                } else {
                    ReturnAreaActivity.start(getActivity(), "", "");
                }
            }
        });
        dlg.setMessage("查看“还车区域”中的还车范围，在任意\n" +
                "还车区域内安全停靠并“锁门”后\n" +
                "即可还车操作。");
        dlg.show();
    }
}
