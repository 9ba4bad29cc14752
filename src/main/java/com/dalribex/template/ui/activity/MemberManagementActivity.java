/*
 * Shows the signed-in member's profile page (avatar, masked phone number, points, balance,
 * coupons, unread messages, trip and saving totals, authentication status and invitation code) and
 * routes taps to the related screens. onResume calls checkLoginAndLoad, which either sends a
 * signed findUser request or opens the login screen; the reply arrives in loadNetData with the
 * layout id as request code. Changing the avatar is a chain: the chooser dialog, then
 * onActivityResult to decode, rotate and save the photo, then uploadAvatar with request code 1212,
 * then a save request with code 123, then a fresh profile load. Upload progress travels from
 * onLoading through sendProgress to the main-thread handler, which drives the shared
 * progressDialog. memberInfo holds the last loaded profile and gates the balance tap.
 */
package com.dalribex.template.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.adapter.PhotoChoiceAdapter;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.MemberUserInfoBean;
import com.dalribex.template.bean.MoneyBean;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.bean.UploaderImageBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.util.ShareDialogHelper;
import com.dalribex.template.util.AppUtils;
import com.dalribex.template.model.MemberManagermentModel;
import com.dalribex.template.model.SavePhotoModel;
import com.dalribex.template.model.UploadImageModel;
import com.dalribex.template.widget.TipDialog;
import com.bumptech.glide.Glide;
import com.lixin.androidapp.R;
import com.zalleria.library.util.BitmapUtils;
import com.zalleria.library.dialog.ConfirmDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import commonlibrary.config.ApiConfig;
import commonlibrary.net.NetDataListener;
import commonlibrary.util.FileUtils;
import commonlibrary.volley.RequestMap;
import commonlibrary.volley.Response;
import commonlibrary.volley.UpLoaderParam;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * Acts as its own click listener, network reply listener and upload progress listener, so taps,
 * server replies and progress ticks are all dispatched by view id or request code inside this
 * class.
 */
public class MemberManagementActivity extends BaseActivity implements View.OnClickListener, NetDataListener, Response.LoadingListener {
    @BindView(R.id.rl_set_one)
    LinearLayout rlSetOne;

    @BindView(R.id.text_phone)
    TextView tvPhone;

    private TextView tvNoRead;
    private CircleImageView ivPortrait;
    private TextView tvNickname;
    private TextView tvMileage; //累计减排
    private TextView tvSaveFuel; //累计节油
    private TextView tvTotalTime; //累计用车
    private TextView tvEmission;

    /**
     * Shown in place of a total that is missing or can't be parsed as a number.
     */
    private String emptyText = "--";
    private TextView tvInvitationCodeView;
    private LinearLayout llAccount;            //账户余额
    private LinearLayout llCoupon;            //优惠券
    private LinearLayout llWebsiteLetter;    //站内信
    private LinearLayout llOrder;            //订单
    private LinearLayout llInvoice;            //发票
    private LinearLayout llToken;            //信誉认证
    private TextView tvCouponSize;
    private TextView tvMemberMoney;
    private TextView tvAuthStatus;        //是否已经通过信誉认证
    private ProgressDialog progressDialog;
    /**
     * Relative path from the image upload reply; set in case 1212 and checked again in case 123
     * before the profile is reloaded.
     */
    private String uploadedImagePath;
    private String totalRentHours;
    private String fuel;

    private String emissions;

    private String auditStatus;
    /**
     * Last profile from the server; null until the first load, and while it is null the balance
     * row ignores taps. onEvent adjusts its balance in place.
     */
    private MemberUserInfoBean.DataEntity memberInfo;

    @BindView(R.id.iv_vip)
    ImageView vipView;

    @BindView(R.id.ll_member_management_account)
    LinearLayout llMemberManagementAccount;
    @BindView(R.id.ll_member_management_jifen)
    LinearLayout llMemberManagementJifen;
    @BindView(R.id.ll_member_management_websiteletter)
    LinearLayout llMemberManagementWebsiteletter;
    @BindView(R.id.tv_member_management_mileage)
    TextView tvMemberManagementMileage;
    @BindView(R.id.tv_member_management_savefuel)
    TextView tvMemberManagementSavefuel;
    @BindView(R.id.tv_member_management_totaltime)
    TextView tvMemberManagementTotaltime;
    @BindView(R.id.tv_member_management_invitationcode)
    TextView tvMemberManagementInvitationcode;
    @BindView(R.id.ll_userinfo_token)
    LinearLayout llUserinfoToken;

    @BindView(R.id.tv_save_oil)
    TextView tvSaveOil;
    @BindView(R.id.tv_reduce_emission)
    TextView tvReduceEmission;


    @BindView(R.id.tv_cumulative_time)
    TextView tvCumulativeTime;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;

    @BindView(R.id.tv_no_authentication)
    TextView tvNoAuthentication;

    @BindView(R.id.ll_wz)
    LinearLayout llWz;

    /**
     * Filled from each profile load; the invitation code view shares only when it is non-empty.
     */
    private String invitationCode;

    /**
     * Created without a Looper, so it handles messages on the thread that builds the activity, the
     * main thread, which lets background progress threads update progressDialog. Message 1233
     * carries a percentage to show and 1515 closes the dialog; sendProgress is the only sender
     * here. Both cases need uploadAvatar to have created progressDialog first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1233:
                    int progress = (Integer) msg.obj;
                    progressDialog.setProgress(progress);
                    break;
                case 1515:
                    progressDialog.dismiss();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_management);
        // Binding must come before initViews, which uses the bound fields llMemberManagementJifen,
        // rlSetOne and tvPhone.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Parameters are put before the token because the signature is computed from the path and the
     * map as it stands at that call. The model delivers its reply to loadNetData with the given
     * requestCode.
     */
    private void requestMemberInfo(int requestCode) {
        RequestMap requestMap = new RequestMap();
        requestMap.put("id", UserSession.getCustomerId());
        requestMap.put("token", Md5Util.signRequest("/customer/findUser", requestMap));
        new MemberManagermentModel(MemberManagementActivity.this, requestMap, requestCode);
    }

    /**
     * Looks up the remaining views by id and registers this activity as their click listener;
     * several of these ids are also bound by ButterKnife, so two fields can refer to the same
     * view. tvPhone gets the hotline string from resources.
     */
    private void initViews() {
        ivPortrait = (CircleImageView) this.findViewById(R.id.iv_member_management_portrait);
        ivPortrait.setOnClickListener(this);
        tvNickname = (TextView) this.findViewById(R.id.tv_member_management_nickname);
        tvInvitationCodeView = (TextView) this.findViewById(R.id.tv_member_management_invitationcode);
        tvInvitationCodeView.setOnClickListener(this);
        tvMileage = (TextView) this.findViewById(R.id.tv_member_management_mileage);
        tvSaveFuel = (TextView) this.findViewById(R.id.tv_member_management_savefuel);
        tvNoRead = (TextView) this.findViewById(R.id.tv_no_read);
        tvTotalTime = (TextView) this.findViewById(R.id.tv_member_management_totaltime);
        tvEmission = (TextView) this.findViewById(R.id.tv_reduce_emission);
        llAccount = (LinearLayout) this.findViewById(R.id.ll_member_management_account);
        llAccount.setOnClickListener(this);
        llCoupon = (LinearLayout) this.findViewById(R.id.ll_member_management_coupon);
        llCoupon.setOnClickListener(this);
        llWebsiteLetter = (LinearLayout) this.findViewById(R.id.ll_member_management_websiteletter);
        llWebsiteLetter.setOnClickListener(this);
        tvAuthStatus = (TextView) this.findViewById(R.id.tv_no_authentication);
        llMemberManagementJifen.setOnClickListener(this);
        llOrder = (LinearLayout) this.findViewById(R.id.ll_order);
        llOrder.setOnClickListener(this);
        llInvoice = (LinearLayout) this.findViewById(R.id.ll_fp);
        llInvoice.setOnClickListener(this);
        llToken = (LinearLayout) this.findViewById(R.id.ll_userinfo_token);
        llToken.setOnClickListener(this);
        tvCouponSize = (TextView) this.findViewById(R.id.tv_coupon_size);
        tvMemberMoney = (TextView) this.findViewById(R.id.tv_member_money);
        rlSetOne.setOnClickListener(this);
        tvPhone.setText(this.getResources().getString(R.string.phone));
    }

    /**
     * Dispatches by view id; ids without a case reach default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_member_management_portrait:
                showAvatarChooser();
                break;
            case R.id.tv_member_management_invitationcode:
                //分享邀请码
                if (isNotEmpty(invitationCode)) {
                    // Sharing is skipped until a profile load has supplied a non-empty invitation
                    // code; the code goes into both the share text and the registration link.
                    ShareDialogHelper.showShareDialog(this, "分享领取优惠券", "使用邀请码" + invitationCode + "注册示例出行即得¥146优惠券。", "http://carshare.example/wap/phone/login/do.jsp?method=registerRC&recommendCode=" + invitationCode, null);
                }
                break;
            case R.id.ll_member_management_account:
                //账户余额
                if (null != memberInfo) {
                    // Balance access needs identityApprove "1". After that, a company account or
                    // memberType 1 opens the account screen, and anyone else is asked to pay the
                    // deposit. Example: identityApprove "1", isCompany 0 and memberType 0 shows
                    // the deposit dialog, while identityApprove "0" shows the authentication
                    // dialog whatever the type.
                    if (TextUtils.equals("1", memberInfo.getIdentityApprove())) {
                        int isCompany = memberInfo.getIsCompany();
                        int memberType = memberInfo.getMemberType();
                        if (isCompany == 1 || memberType == 1) {
                            EvAccountActivity.start(MemberManagementActivity.this,memberInfo);
                        } else {
                            //需要缴纳押金
                            String message = "您还没缴纳" + getResources().getString(R.string.app_name) + "押金，只需要缴纳￥299元押金就可以使用我们的服务啦！";
                            showDepositDialog(message);
                        }
                    } else {
                        //需要信誉认证
                        String msg = "您还未通过信征认证，请先认证";
                        showAuthDialog(msg);
                    }
                }
                break;
            case R.id.ll_member_management_coupon:
                //优惠券
                gotoActivity(CouponActivity.class);
                break;
            case R.id.ll_member_management_jifen:
                //积分
                gotoActivity(JfActivity.class);
                break;
            case R.id.ll_member_management_websiteletter:
                //站内信
                gotoActivity(WebsiteLetterActivity.class);
                break;
            case R.id.ll_order:
                //订单
                gotoActivity(OrderListActivity.class);
                break;
            case R.id.ll_userinfo_token:
                gotoActivity(UserInfoTokenActivity.class);
                break;
            case R.id.ll_fp:
                gotoActivity(InvoiceActivity.class);
                break;
            case R.id.rl_set_one:   //打电话
                // Asks for confirmation before opening the dialer.
                callCustomerService();
                break;
            default:
                break;
        }
    }

    /**
     * Tip dialog prompting authentication; its image action opens UserInfoTokenActivity, the same
     * screen as the token row.
     */
    private void showAuthDialog(String msg) {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setIcon(false, true, R.drawable.ic_return_area_tip);
        tipDialog.setMessageColor(this.getResources().getColor(R.color.main_color));
        tipDialog.setCancelTextColor(this.getResources().getColor(R.color.main_color));
        tipDialog.setConfirmText("去认证");
        tipDialog.setCancelText("知道了");
        tipDialog.setImageActionListener(new TipDialog.ImageActionListener() {
            @Override
            public void onAction() {
                gotoActivity(UserInfoTokenActivity.class);
            }
        });
        tipDialog.setMessage(msg);
        tipDialog.show();
    }

    /**
     * Chooser built from PhotoChoiceAdapter: position 0 starts the camera, 1 the gallery, and 2
     * only closes the dialog. The chosen image comes back through onActivityResult.
     */
    private void showAvatarChooser() {
        DialogPlus.newDialog(this)
                .setAdapter(new PhotoChoiceAdapter(this))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0:
                                AppUtils.captureImage(MemberManagementActivity.this);
                                dialog.dismiss();
                                break;
                            case 1:
                                AppUtils.pickImage(MemberManagementActivity.this);
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setExpanded(false)
                .create()
                .show();
    }


    /**
     * Only RESULT_OK replies are handled, so a cancelled camera or gallery leaves the avatar
     * unchanged. Both branches decode the image, rotate it by the angle BitmapUtils reads from the
     * file, save it to a new file and hand that file to uploadAvatar; a step that yields null
     * shows the same retry toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == AppUtils.REQUEST_PICK_IMAGE) {
                // The picker reply's data intent supplies the image uri; a null uri ends handling
                // with no message.
                Uri uri = data.getData();
                if (uri != null) {

                    // On API 21 and 22 a file uri's path is used as the file path. Content uris and
                    // other levels look up the MediaStore DATA column and fall back to the uri path
                    // when the query returns no cursor.
                    int sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
                    String filePath;

                    if ((sdkVersion == Build.VERSION_CODES.LOLLIPOP || sdkVersion == Build.VERSION_CODES.LOLLIPOP_MR1) && "file".equals(uri.getScheme())) {
                        filePath = uri.getPath();
                    } else {

                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(uri, proj, null, null, null);    //得到id所对应的图片路径
                        if (cursor == null) {
                            filePath = uri.getPath();
                        } else {

                            // getColumnIndexOrThrow throws if the cursor lacks the DATA column;
                            // the first row's value is used as the path.
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            filePath = cursor.getString(column_index);
                        }
                    }

                    //判断源文件
                    if (isNotEmpty(filePath)) {
                        Bitmap bitmap = BitmapUtils.decodeFile(filePath);
                        //判断角度
                        int degree = BitmapUtils.readPictureDegree(filePath);
                        // A degree of 0 means no rotation; otherwise the decoded bitmap is
                        // replaced by a rotated copy.
                        if (degree != 0) {
                            //对图片的角度进行调整
                            bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
                        }

                        if (null == bitmap) {
                            toast("获取照片失败，请重新尝试");
                        } else {
                            File file = BitmapUtils.saveBitmapToFile(bitmap);
                            if (null != file && file.exists()) {
                                uploadAvatar(file);
                            } else {
                                toast("获取照片失败，请重新尝试");
                            }
                            // Recycled only after saveBitmapToFile has written it, whether or not
                            // a file came back; uploadAvatar works from the file, not the bitmap.
                            bitmap.recycle();
                        }
                    } else {
                        toast("获取照片失败，请重新尝试");
                    }
                }
            } else if (requestCode == AppUtils.REQUEST_CAPTURE_IMAGE) {

                // The photo is read from the FileUtils camera path; the reply intent isn't used in
                // this branch.
                String path = FileUtils.getCameraImagePath();
//                做角度的算法
                Bitmap bitmap = BitmapUtils.decodeFile(path);


                //判断角度
                int degree = BitmapUtils.readPictureDegree(path);
                // Unlike the gallery branch, the null check comes before rotation, so rotateBitmap
                // only receives a decoded bitmap.
                if (null != bitmap) {

                    if (degree != 0) {
                        //对图片的角度进行调整
                        bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
                    }

                    //将bitmap保存成file
                    File file = BitmapUtils.saveBitmapToFile(bitmap);

                    if (null != file && file.exists()) {
                        uploadAvatar(file);
                    } else {
                        toast("获取照片失败，请重新尝试");
                    }
                    bitmap.recycle();
                } else {

                    toast("获取照片失败，请重新尝试");
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (menu != null) {
            // Adds the settings action that onOptionsItemSelected handles.
            getMenuInflater().inflate(R.menu.set_member, menu);
        }
        return true;
    }

    /**
     * Creates a new horizontal progress dialog at 0 of 100 for each upload and posts the file
     * under the "Filedata" key. Because this activity is the loading listener, progress reaches
     * onLoading, and the server reply reaches loadNetData as request code 1212. Cancelling the
     * dialog only hides it.
     */
    private void uploadAvatar(File file) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在上传图片...");
        progressDialog.setProgress(0);
        //设置ProgressDialog最大进度值
        progressDialog.setMax(100);

        //设置ProgressDialog可以被取消
        progressDialog.setCancelable(true);
        progressDialog.show();
        UpLoaderParam upLoaderParam = new UpLoaderParam();
        upLoaderParam.setLoadingListener(this);
        upLoaderParam.setIsAes(false);
        upLoaderParam.put("Filedata", file);
        new UploadImageModel(this, upLoaderParam, 1212);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        // Only the settings item is handled here; everything else, including Home/Up, goes to the
        // superclass.
        if (id == R.id.action_set) {
            gotoActivity(SettingActivity.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes each network reply by request code: the layout id for the profile, 1212 for the image
     * upload and 123 for saving the avatar path. Each model is cast to the bean type that matches
     * its code.
     */
    @Override
    public void loadNetData(final Object model, int requestCode) {
        switch (requestCode) {
            case R.layout.activity_member_management:
                //加载头像等信息
                MemberUserInfoBean memberUserInfoBean = (MemberUserInfoBean) model;
                // Fields are read and shown only when the reply code is "10000"; any other code
                // leaves the screen as it was.
                if (memberUserInfoBean.getCode().equals("10000")) {

                    memberInfo = memberUserInfoBean.getData();

                    String imgPath = memberInfo.getImgPath();
                    String phone = memberInfo.getMobile();
                    String nickName = memberInfo.getNickName();
                    invitationCode = memberInfo.getInvitationCode();
                    String couponsize = memberInfo.getCouponsize();
                    String messsize = memberInfo.getMesssize();
                    String jifen = memberInfo.getIntegrate();
                    if (isNotEmpty(jifen)) {
                        // Points arrive as a decimal string and are truncated toward zero for
                        // display, so "12.7" shows as 12.
                        double jf = Double.valueOf(jifen);
                        int jfInt = (int) jf;
                        tvJifen.setText(String.valueOf(jfInt));
                    }
                    String identityApprove = memberInfo.getIdentityApprove();
                    totalRentHours = memberInfo.getTotalRentHours();
                    fuel = memberInfo.getFuel();
                    //审核状态
                    auditStatus = memberInfo.getAuditStatus();
                    //排放量
                    emissions = memberInfo.getEmissions();
                    if (isNotEmpty(messsize)) {
                        tvNoRead.setText(messsize);
                    }
                    // Rental hours are shown as received with an "h" suffix, so "35" shows "35h";
                    // an empty value shows the placeholder.
                    if (isNotEmpty(totalRentHours)) {
                        tvTotalTime.setText(totalRentHours + "h");
                    } else {
                        tvTotalTime.setText(emptyText);
                    }

                    if (isNotEmpty(fuel)) {

                        // A value that doesn't parse as a double shows the placeholder instead of
                        // throwing.
                        try {
                            double fuelDouble = Double.valueOf(fuel);
                            String fuelString = AppUtils.formatMoney(fuelDouble);
                            tvSaveFuel.setText(fuelString + "L");
                        } catch (Exception e) {
                            tvSaveFuel.setText(emptyText);
                        }
                    } else {
                        tvSaveFuel.setText(emptyText);
                    }
                    if (isNotEmpty(identityApprove)) {
                        // Saved to the session before mapping. "0", "1" and "2" map to unverified,
                        // verified and rejected, and any other non-empty value is shown as under
                        // review. An empty value leaves the label as it was.
                        UserSession.saveIdentityApprove(identityApprove);
                        if (identityApprove.equals("0")) {
                            tvAuthStatus.setText("未认证");
                        } else if (identityApprove.equals("1")) {
                            tvAuthStatus.setText("已认证");
                        } else if (identityApprove.equals("2")) {
                            tvAuthStatus.setText("未通过（请重新认证）");
                        } else {
                            tvAuthStatus.setText("认证中");
                        }

                    }
                    String money = memberInfo.getRemainMoney();
                    if (!TextUtils.isEmpty(money)) {
                        // The formatted balance is shown with a yuan sign and also cached in the
                        // session.
                        double moneyDouble = Double.valueOf(money);
                        String moneyString = AppUtils.formatMoney(moneyDouble);
                        tvMemberMoney.setText("¥" + moneyString);
                        UserSession.saveRemainMoney(moneyString);
                    }
                    // 减排量
                    if (isNotEmpty(emissions)) {
                        // Same parse-or-placeholder handling as fuel; the emission total goes into
                        // tvMileage with a "kg" suffix.
                        try {
                            double emissionsDouble = Double.valueOf(emissions);
                            String emissionString = AppUtils.formatMoney(emissionsDouble);
                            tvMileage.setText(emissionString + "kg");
                        } catch (Exception e) {
                            tvMileage.setText(emptyText);
                        }
                    } else {
                        tvMileage.setText(emptyText);
                    }

                    // When the count is empty the session is reset to "0", but the label keeps its
                    // previous text.
                    if (!TextUtils.isEmpty(couponsize)) {
                        tvCouponSize.setText(couponsize);
                        UserSession.saveCouponSize(couponsize);
                    } else {
                        UserSession.saveCouponSize("0");
                    }
                    android.util.Log.i("ImageUrl", ApiConfig.IMAGE_BASE_URL + imgPath);
                    // Loaded with the application context, so the request is not tied to this
                    // activity's lifecycle; the car icon serves as both placeholder and error
                    // image.
                    Glide.with(this.getApplicationContext()).load(ApiConfig.IMAGE_BASE_URL + imgPath).dontAnimate().placeholder(R.drawable.icon_gray_car_ufo).error(R.drawable.icon_gray_car_ufo).centerCrop().into(ivPortrait);

                    //电话号码
                    if (!TextUtils.isEmpty(phone)) {

                        // Masks the middle of the number, keeping the first three and last four
                        // characters: "13812345678" has length 11, so indices 3 to 6 become stars,
                        // giving "138****5678". Lengths 5 to 7 mask nothing. Four characters or
                        // fewer leave sb empty, so the plain number is shown.
                        int length = phone.length();
                        StringBuilder sb = new StringBuilder();
                        if (length > 4) {
                            for (int i = 0; i < length; i++) {
                                String c = String.valueOf(phone.charAt(i));
                                if (i > 2 && i < length - 4) {
                                    sb.append("*");
                                } else {
                                    sb.append(c);
                                }
                            }
                        }
                        if (isNotEmpty(phone)) {
                            tvNickname.setText(sb.length() > 0 ? sb : phone);
                        } else {
                            //显示默认
                            String name = UserSession.getNickName();
                            if (isNotEmpty(name)) {
                                tvNickname.setText(name);
                            }
                        }
                    }
                    //邀请码
                    if (!TextUtils.isEmpty(invitationCode)) {
                        // The invitation label is only updated when a code is present, so a
                        // missing code keeps the previous text.
                        tvInvitationCodeView.setText("邀请码：" + invitationCode);
                    }

                    // Member type is cached in the session; 1 shows the VIP badge and any other
                    // value hides it.
                    int memberType = memberInfo.getMemberType();
                    UserSession.saveMemberType(memberType);
                    if (memberType == 1) {
                        //是会员，显示会员logo
                        vipView.setVisibility(View.VISIBLE);
                    } else {
                        vipView.setVisibility(View.GONE);
                    }
                }
                break;
            // Reply to saving the avatar path. It closes the saving dialog and, when the code is
            // "10000" and an uploaded path exists, reloads the profile so the new avatar is
            // fetched.
            case 123://更改头像
                dismissDialog();
                StatusBean statusBean = (StatusBean) model;
                if (statusBean.getCode().equals("10000") && isNotEmpty(uploadedImagePath)) {
                    checkLoginAndLoad();
                }
                break;

            case 1212:
                // Reply to the image upload. On code "10000" the returned relative path is sent
                // with the customer id to saveHeadImg, signed like the profile request, and that
                // reply returns as case 123. Any other code ends the chain with no message.
                UploaderImageBean imageBean = (UploaderImageBean) model;
                if (imageBean.getCode().equals("10000")) {
                    showDialog(this, true, "保存头像...");
                    uploadedImagePath = imageBean.getData().getRelativePath();
                    if (isNotEmpty(uploadedImagePath)) {
                        RequestMap requestMap = new RequestMap();
                        requestMap.put("id", UserSession.getCustomerId());
                        requestMap.put("Imgpath", uploadedImagePath);
                        requestMap.put("token", Md5Util.signRequest("/customer/saveHeadImg", requestMap));
                        new SavePhotoModel(MemberManagementActivity.this, requestMap, 123);
                    }
                }
                break;
        }
    }

    /**
     * Each progress callback starts a thread that waits one second and then turns the byte counts
     * into a percentage: done 512 of total 1024 gives 50. The result goes to sendProgress with the
     * activity's handler, so the dialog is updated on the main thread, about a second behind the
     * upload.
     */
    @Override
    public void onLoading(final long total, final long done) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                int progress = (int) ((done * 100) / total);
                sendProgress(progress, handler);
            }
        }.start();
    }

    /**
     * Turns a percentage into a handler message. Exactly 100 sends 1515, which closes the dialog;
     * any other positive value sends 1233 with the value; 0 or less sends nothing.
     */
    public void sendProgress(int progress, Handler handler) {

        if (progress == 100) {
            Message msg = Message.obtain();
            msg.obj = progress;
            msg.what = 1515;
            handler.sendMessage(msg);
        } else if (progress > 0) {
            Message msg = Message.obtain();
            msg.obj = progress;
            msg.what = 1233;
            handler.sendMessage(msg);
        }
    }


    /**
     * A customer id of "-1" is treated as signed out and opens the login screen. Otherwise the
     * profile is requested with the layout id as request code, which loadNetData recognises.
     */
    private void checkLoginAndLoad() {
        if (!UserSession.getCustomerId().equals("-1")) {
            requestMemberInfo(R.layout.activity_member_management);
        } else {
            gotoActivity(LoginActivity.class);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched again each time the screen returns to the foreground, including
        // after the account, payment or authentication screens it opens.
        checkLoginAndLoad();
    }

    /**
     * Adds the event's amount to the cached balance string in memberInfo. Nothing happens before
     * the first profile load, or when the cached balance is empty or not numeric. The balance
     * label is not redrawn here, and the next profile load replaces memberInfo entirely.
     */
    public void onEvent(MoneyBean moneyBean) {
        double countMoney = moneyBean.getCountMoney();
        if (null != memberInfo) {
            String money = memberInfo.getRemainMoney();
            if (isNotEmpty(money)) {

                try {
                    double moneyDouble = Double.valueOf(money);
                    moneyDouble = moneyDouble + countMoney;
                    memberInfo.setRemainMoney(String.valueOf(moneyDouble));
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * The confirm dialog shows the phone string. On confirm, ACTION_DIAL opens the dialer with the
     * telphone string filled in but doesn't place the call, and a failure to start it shows a
     * toast asking the user to dial by hand.
     */
    private void callCustomerService() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(MemberManagementActivity.this);
        confirmDialog.setMessage("拨打客服热线 : " + getResources().getString(R.string.phone));
        confirmDialog.setNegativeButton("取消", null);
        confirmDialog.setPositiveButton("拨打", new ConfirmDialog.ButtonListener() {
            @Override
            public void onClick() {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MemberManagementActivity.this.getResources().getString(R.string.telphone)));
                    startActivity(intent);
                } catch (Exception e) {
                    toast("请手动拨打客服电话！");
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Deposit prompt; its image action opens MemberPayActivity.
     */
    private void showDepositDialog(String message) {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setIcon(false, true, R.drawable.icon_user_token_tips);
        tipDialog.setMessageColor(this.getResources().getColor(R.color.main_color));
        tipDialog.setCancelTextColor(this.getResources().getColor(R.color.main_color));
        tipDialog.setConfirmText("交押金");
        tipDialog.setCancelText("我再想想");
        tipDialog.setImageActionListener(new TipDialog.ImageActionListener() {
            @Override
            public void onAction() {
                gotoActivity(MemberPayActivity.class);
            }
        });
        tipDialog.setMessage(message);
        tipDialog.show();
    }


}
