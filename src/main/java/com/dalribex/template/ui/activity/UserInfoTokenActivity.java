/*
 * Runs an identity verification screen. It loads the customer's current verification record, lets
 * the user pick or shoot three document photos (driving licence, hand-held ID and ID card),
 * uploads each photo as soon as it is chosen, and then submits the name, the ID number and the
 * image paths the uploads returned. Every network result from the model classes arrives in
 * loadNetData and is told apart by the int type given when the request was built: 1 to 3 for
 * uploads, the layout id for the record fetch and the submit button id for the submission.
 * selectedPhotoType is set by the tapped slot before the chooser opens, and onActivityResult,
 * uploadPhoto and the handler read it again later, so only one photo is in flight at a time.
 * Upload progress goes from background threads to the main thread through messageHandler, which
 * shows the decoded bitmap in the matching slot when progress reaches 100.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.adapter.PhotoChoiceAdapter;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.bean.UploaderImageBean;
import com.dalribex.template.bean.UserInfoTokenBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.AppUtils;
import com.dalribex.template.util.DataUtils;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.model.UploadImageModel;
import com.dalribex.template.model.UserInfoTokenModel;
import com.dalribex.template.model.UserTokenInfoComitModel;
import com.dalribex.template.widget.TipDialog;
import com.lixin.androidapp.R;
import com.zalleria.library.util.BitmapUtils;
import com.zalleria.library.view.ClearableEditText;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import commonlibrary.net.NetDataListener;
import commonlibrary.util.FileUtils;
import commonlibrary.volley.RequestMap;
import commonlibrary.volley.Response;
import commonlibrary.volley.UpLoaderParam;

import java.io.File;

/**
 * 用户审核页面
 */
public class UserInfoTokenActivity extends BaseActivity implements NetDataListener, Response.LoadingListener {
    /**
     * Submit button whose text also works as state: loadNetData sets it from identityApprove, and
     * comitPhoto reads it to decide whether a submission may go ahead.
     */
    @BindView(R.id.tv_comit)
    TextView tvComit;
    @BindView(R.id.rl_up_user_img)
    RelativeLayout rl_up_user_img;
    @BindView(R.id.tv_up_user_car_img)
    TextView tvUpUserCarImg;
    @BindView(R.id.rl_up_user_car_img)
    RelativeLayout rlUpUserCarImg;
    @BindView(R.id.rl_up_user_token_img)
    RelativeLayout rlUpUserTokenImg;
    /**
     * When an upload returns a non-empty path, loadNetData sets this view's tag to the slot code,
     * and checkInput reads the tag as proof of a fresh upload; the same holds for ivUserCard and
     * ivUserInfoCard.
     */
    @BindView(R.id.iv_car_card)
    ImageView ivCarCard;
    @BindView(R.id.iv_user_card)
    ImageView ivUserCard;
    @BindView(R.id.iv_user_papers)
    ImageView ivUserInfoCard;
    @BindView(R.id.tv_up_user_token_img)
    TextView tvUpUserTokenImg;
    @BindView(R.id.et_user_name)
    ClearableEditText etUserName;
    @BindView(R.id.et_user_num)
    ClearableEditText etUserNum;
    //上传照片的类型
    private int selectedPhotoType = 0;
    /**
     * Files written from the decoded bitmaps by BitmapUtils.saveBitmapToFile, one for each slot,
     * and handed to uploadPhoto.
     */
    private File carPhotoFile, userCardFile,userInfoFile;
    /**
     * The slot codes 1, 2 and 3 are stored in selectedPhotoType, passed as the upload request
     * type, set as ImageView tags and matched as cases in loadNetData, so the four uses must stay
     * equal.
     */
    private int carPhotoType = 1;
    private int userCardPhotoType = 2;
    private final int userInfoPhotoType=3;
    //照片保存的地址
    private String driverLicenseImgPath, idCardImgPath,identityCardImgPath;
    /**
     * Image addresses from the server record, filled only by fillUserInfo and used for display and
     * as the fallback in checkInput. The *ImgPath fields above instead hold the relative paths
     * returned by this session's uploads, and those are what submitInfo sends.
     */
    private String driverLicenseImg, idCardImg,identityCardImg;
    /**
     * Copied from the text fields by checkInput and sent by submitInfo, so checkInput must run
     * before each submit.
     */
    private String userName, userIdNumber;
    /**
     * A new dialog replaces this one in each uploadPhoto call; the handler updates and dismisses
     * whichever dialog is current.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.tv_up_user_img)
    TextView tv_up_user_img;
    @BindView(R.id.tv_bg_user_papers)
    TextView tv_bg_user_papers;
    @BindView(R.id.tv_bg_drive_papers)
    TextView tv_bg_drive_papers;
    @BindView(R.id.tv_bg_user_and_papers)
    TextView tv_bg_user_and_papers;
    
    /**
     * Built with no Looper argument while the activity is being constructed, so it is bound to the
     * main thread; handleMessage can therefore touch views even though the threads started by
     * onLoading post to it.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1233:
                    // msg.obj is the boxed percentage put in by sendProgressMessage, for example
                    // 50 for half the bytes sent.
                    progressDialog.setProgress((int) msg.obj);
                    break;
                case 1515://上传完成
                    // The slot is chosen by selectedPhotoType as it stands now, and the image is
                    // the bitmap that onActivityResult decoded for this upload.
                    progressDialog.dismiss();
                    if (selectedPhotoType == carPhotoType) {
                        if (bitmap != null) {
                            ivCarCard.setImageBitmap(bitmap);
                            tvUpUserCarImg.setVisibility(View.GONE);
                            tv_bg_drive_papers.setVisibility(View.GONE);
                            rlUpUserCarImg.setBackgroundResource(R.drawable.bg_token_have_photo);
                            // Clearing bitmap means any later completion message for the same
                            // upload leaves the slot as it is.
                            bitmap = null;
                        }
                    } else if (selectedPhotoType == userCardPhotoType) {
                        if (bitmap != null) {
                            ivUserCard.setImageBitmap(bitmap);
                            tvUpUserTokenImg.setVisibility(View.GONE);
                            tv_bg_user_and_papers.setVisibility(View.GONE);
                            rlUpUserTokenImg.setBackgroundResource(R.drawable.bg_token_have_photo);
                            bitmap = null;
                        }

                    }else if (selectedPhotoType==userInfoPhotoType){
                        if (bitmap != null) {
                            ivUserInfoCard.setImageBitmap(bitmap);
                            tv_bg_user_papers.setVisibility(View.GONE);
                            tv_up_user_img.setVisibility(View.GONE);
                            rl_up_user_img.setBackgroundResource(R.drawable.bg_token_have_photo);
                            bitmap = null;
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_token);
        ButterKnife.bind(this);
        // Resets labels and backgrounds to the empty, editable look before the server record
        // arrives; loadNetData may lock them again once identityApprove is known.
        setInputEnabled(true);
        // The response to this request comes back to loadNetData under the layout-id case.
        loadUserInfo();

    }

    /**
     * 是否可以输入框
     */
    private void setInputEnabled(boolean isEnabled) {
        etUserName.setFocusable(isEnabled);
        etUserNum.setFocusable(isEnabled);
        etUserNum.setClickable(isEnabled);
        etUserName.setClickable(isEnabled);
        etUserNum.setFocusableInTouchMode(isEnabled);
        etUserName.setFocusableInTouchMode(isEnabled);
        etUserName.setClickable(isEnabled);
        etUserNum.setClickable(isEnabled);
       // Of the three photo slots, only the ID-card slot's clickability is set here; loadNetData
       // sets the other two slots next to its calls to this method.
       rl_up_user_img.setClickable(isEnabled);
        if (isEnabled) {
            tvUpUserCarImg.setText("上传驾驶证照片");
            tvUpUserTokenImg.setText("上传手持身份证照片");
            tv_up_user_img.setText("上传身份证照片");
            // Resource 0 clears the background, so the slot shows its upload prompt instead of the
            // filled-photo frame.
            rlUpUserCarImg.setBackgroundResource(0);
            tv_bg_drive_papers.setVisibility(View.VISIBLE);
            tvUpUserCarImg.setVisibility(View.VISIBLE);
            tv_bg_user_papers.setVisibility(View.VISIBLE);
            tv_up_user_img.setVisibility(View.VISIBLE);
            rl_up_user_img.setBackgroundResource(0);
            rlUpUserTokenImg.setBackgroundResource(0);
            tv_bg_user_and_papers.setVisibility(View.VISIBLE);
            tvUpUserTokenImg.setVisibility(View.VISIBLE);
        } else {
            // The locked look hides every prompt label and uses the filled-photo background for
            // all three slots.
            tvUpUserCarImg.setVisibility(View.GONE);
            tv_bg_drive_papers.setVisibility(View.GONE);
            rlUpUserCarImg.setBackgroundResource(R.drawable.bg_token_have_photo);
            tv_bg_user_papers.setVisibility(View.GONE);
            tv_up_user_img.setVisibility(View.GONE);
            rl_up_user_img.setBackgroundResource(R.drawable.bg_token_have_photo);
            rlUpUserTokenImg.setBackgroundResource(R.drawable.bg_token_have_photo);
            tv_bg_user_and_papers.setVisibility(View.GONE);
            tvUpUserTokenImg.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        String id = UserSession.getCustomerId();
        RequestMap userInfoMap = new RequestMap();
        userInfoMap.setShowNetDialog(this);
        userInfoMap.put("id", id);
        // The token is put last, so signRequest receives the map with the id already in it.
        userInfoMap.put("token", Md5Util.signRequest("/customer/identityMessage", userInfoMap));
        new UserInfoTokenModel(this, userInfoMap, R.layout.activity_userinfo_token);
    }

    /**
     * 调用上传驾驶证照片方法
     */
    @OnClick(R.id.rl_up_user_car_img)
    public void setSelectPhoto() {
        // The slot has to be recorded before the chooser opens, because the camera or gallery
        // result returns later in onActivityResult with no information about which slot asked for
        // it.
        selectedPhotoType = carPhotoType;
        showPhotoChooser();
    }

    /**
     * 手持身份证
     */
    @OnClick(R.id.rl_up_user_token_img)
    public void setUserSelectPhoto() {
        selectedPhotoType = userCardPhotoType;
        showPhotoChooser();
    }
    /**
     * 身份证照片
     */
    @OnClick(R.id.rl_up_user_img)
    public void setUserInfoPhoto() {
        selectedPhotoType = userInfoPhotoType;
        showPhotoChooser();
    }

    /**
     * 提交身份驾驶信息
     */
    @OnClick(R.id.tv_comit)
    public void comitPhoto() {
        String titleTip = tvComit.getText().toString();
        // Submission goes ahead only when the label contains the R.string.userinfo_comit text or
        // is exactly "重新认证", the text loadNetData sets for identityApprove "2"; any other label
        // makes the tap do nothing.
        if ((titleTip.contains(getResources().getString(R.string.userinfo_comit)) || TextUtils.equals("重新认证", titleTip))) {
            if (checkInput()) {
                submitInfo();
            }
        }
    }


    /**
     * 检查输入参数或者控件是否符合要求
     */
    private boolean checkInput() {
        // Validates in a fixed order (name, ID number present, ID number format, then photos) and
        // shows a toast for the first failure it finds.
        userName = etUserName.getText().toString();
        userIdNumber = etUserNum.getText().toString();
        if (!TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(userIdNumber)) {
                if (DataUtils.isIdCardNo(userIdNumber)) {
                    // The photo checks are nested. Only when the driving-licence tag matches does
                    // the check go on to the hand-held ID, and only when that tag matches does it
                    // reach the ID card. Where a tag is missing, the matching server URL from
                    // fillUserInfo alone decides the result.
                    if (ivCarCard.getTag() != null && (int) ivCarCard.getTag() == carPhotoType) {
                        if (ivUserCard.getTag() != null && (int) ivUserCard.getTag() == userCardPhotoType) {
                            if (ivUserInfoCard.getTag()!=null&&(int)ivUserInfoCard.getTag()==userInfoPhotoType){
                                return true;
                            }else {
                                if (isNotEmpty(identityCardImg)) {
                                    return true;
                                } else {
                                    toast("请选择身份证图片");
                                    return false;
                                }
                            }
                        } else {
                            if (isNotEmpty(idCardImg)) {
                                return true;
                            } else {
                                toast("请选择手持身份证图片");
                                return false;
                            }
                        }
                    } else {
                        if (isNotEmpty(driverLicenseImg)) {
                            return true;
                        } else {
                            toast("请选择驾驶证图片");
                            return false;
                        }

                    }
                } else {
                    toast("请输入正确的身份证号码");
                    return false;
                }
            } else {
                toast("请输入身份证号码");
                return false;
            }
        } else {
            toast("请输入真实姓名");
            return false;
        }
    }

    /**
     * Holds the decoded and rotated photo from onActivityResult until the completion message shows
     * it and clears it; onDestroy recycles it if that message never came.
     */
    private Bitmap bitmap = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Cancelled or failed chooser results are ignored and leave every slot unchanged.
        if (resultCode == RESULT_OK) {
            String photoPath;
            // 从相册选择
            if (requestCode == AppUtils.REQUEST_PICK_IMAGE) {
                Uri uri = resultData.getData();
                if (null != uri) {
                    // On API 21 a file URI's path is used directly. Content URIs and other versions
                    // read the MediaStore DATA column, falling back to the URI path when no cursor
                    // comes back.
                    if (Integer.valueOf(Build.VERSION.SDK) == Build.VERSION_CODES.LOLLIPOP && "file".equals(uri.getScheme())) {
                        photoPath = uri.getPath();
                    } else {
                        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor == null) {
                            photoPath = uri.getPath();
                        } else {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            // Only the first row is read; getString returns null for an empty
                            // column, and the isNotEmpty check below turns that into the failure
                            // toast.
                            cursor.moveToFirst();
                            photoPath = cursor.getString(columnIndex);
                        }
                    }
                    if (isNotEmpty(photoPath)) {
                        bitmap = BitmapUtils.decodeFile(photoPath);
                        // A non-zero degree from readPictureDegree makes rotateBitmap turn the
                        // bitmap by that amount before it is saved and uploaded; 0 leaves it as
                        // decoded.
                        int degree = BitmapUtils.readPictureDegree(photoPath);
                        if (degree != 0) {
                            bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
                        }
                        if (bitmap != null) {
                            if (selectedPhotoType == carPhotoType) {
                                // The bitmap is saved to a file and that file is uploaded, while
                                // the bitmap itself stays in the field so the handler can show it
                                // once progress reaches 100.
                                carPhotoFile = BitmapUtils.saveBitmapToFile(bitmap);
                                if (carPhotoFile == null) {
                                    toast("获取照片失败，请重新尝试");
                                } else if (carPhotoFile.exists()) {
                                    uploadPhoto(carPhotoFile);
                                }
                            } else if (selectedPhotoType == userCardPhotoType) {
                                userCardFile = BitmapUtils.saveBitmapToFile(bitmap);
                                if (userCardFile == null) {
                                    toast("获取照片失败，请重新尝试");
                                } else if (userCardFile.exists()) {
                                    uploadPhoto(userCardFile);
                                }
                            }else if (selectedPhotoType ==userInfoPhotoType){
                                userInfoFile = BitmapUtils.saveBitmapToFile(bitmap);
                                if (userInfoFile == null) {
                                    toast("获取照片失败，请重新尝试");
                                } else if (userInfoFile.exists()) {
                                    uploadPhoto(userInfoFile);
                                }

                            }
                     
                        } else {
                            toast("获取照片失败，请重新尝试");
                        }
                    } else {
                        toast("获取照片失败，请重新尝试");
                    }
                }
            // 拍照
            } else if (requestCode == AppUtils.REQUEST_CAPTURE_IMAGE) {
                // The photo is read from the path FileUtils gives for camera images. Unlike the
                // gallery branch there is no empty-path check here; the null-bitmap check below is
                // what turns a failed capture into a toast.
                photoPath = FileUtils.getCameraImagePath();
                bitmap = BitmapUtils.decodeFile(photoPath);
                int degree = BitmapUtils.readPictureDegree(photoPath);
                if (degree != 0) {
                    bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
                }
                if (bitmap == null) {
                    toast("获取照片失败，请重新尝试");
                    return;
                }
                if (selectedPhotoType == carPhotoType) {
                    carPhotoFile = BitmapUtils.saveBitmapToFile(bitmap);
                    if (carPhotoFile == null) {
                        toast("获取照片失败，请重新尝试");
                        return;
                    } else {
                        if (carPhotoFile.exists()) {
                            uploadPhoto(carPhotoFile);
                        }
                    }
                } else if (selectedPhotoType == userCardPhotoType) {
                    userCardFile = BitmapUtils.saveBitmapToFile(bitmap);
                    if (userCardFile == null) {
                        toast("获取照片失败，请重新尝试");
                        return;
                    } else {
                        if (userCardFile.exists()) {
                            uploadPhoto(userCardFile);
                        }
                    }
                }else if (selectedPhotoType ==userInfoPhotoType){
                    userInfoFile = BitmapUtils.saveBitmapToFile(bitmap);
                    if (userInfoFile == null) {
                        toast("获取照片失败，请重新尝试");
                        return;
                    } else {
                        if (userInfoFile.exists()) {
                            uploadPhoto(userInfoFile);
                        }
                    }
                }
            }
        }
    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        // Sends the relative paths from this session's uploads, not the server URLs loaded by
        // fillUserInfo; a slot not uploaded in this session sends the field's current value, which
        // is null if nothing was uploaded.
        RequestMap userInfoMap = new RequestMap();
        userInfoMap.setShowNetDialog(this);
        userInfoMap.put("id", UserSession.getCustomerId());
        userInfoMap.put("name", userName);
        userInfoMap.put("idCardNo", userIdNumber);
        userInfoMap.put("driverLicenseImg", driverLicenseImgPath);
        userInfoMap.put("idCardImg", idCardImgPath);
        userInfoMap.put("identityCardUrl",identityCardImgPath);
        // The token is put after all other entries, so signRequest sees the full map.
        userInfoMap.put("token", Md5Util.signRequest("/customer/updateIdentityMessage", userInfoMap));
        // The button id is the request type, so the reply lands in the tv_comit case of
        // loadNetData.
        new UserTokenInfoComitModel(this, userInfoMap, R.id.tv_comit);
    }

    private void uploadPhoto(File file) {
        // Each upload gets its own horizontal 0-100 dialog, which the handler fills from onLoading
        // progress and dismisses at 100.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在上传图片...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.setCancelable(true);
        progressDialog.show();
        UpLoaderParam upLoaderParam = new UpLoaderParam();
        upLoaderParam.setLoadingListener(this);
        // The upload is sent without AES, and the file goes under the part name "Filedata".
        upLoaderParam.setIsAes(false);
        upLoaderParam.put("Filedata", file);
        // Passing selectedPhotoType (1, 2 or 3) as the type matches the upload cases in
        // loadNetData, so the returned path is stored for the slot that was tapped.
        new UploadImageModel(this, upLoaderParam, selectedPhotoType);
    }

    private void showPhotoChooser() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setAdapter(new PhotoChoiceAdapter(UserInfoTokenActivity.this))
                .setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Position 0 opens the camera and 1 the gallery, and their results come
                        // back in onActivityResult as REQUEST_CAPTURE_IMAGE or REQUEST_PICK_IMAGE;
                        // position 2 only closes the dialog.
                        switch (position) {
                            case 0:
                                AppUtils.captureImage(UserInfoTokenActivity.this);
                                dialog.dismiss();
                                break;
                            case 1:
                                AppUtils.pickImage(UserInfoTokenActivity.this);
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setExpanded(false)
                .create();
        dialog.show();
    }

    @Override
    public void loadNetData(Object data, int type) {
        // One callback serves every request made here; type tells them apart, and data is cast to
        // the bean that request returns.
        switch (type) {
            case 1:
                UploaderImageBean uploaderImageBean = (UploaderImageBean) data;
                String code = uploaderImageBean.getCode();
                // Only a code of "10000" stores the path; any other code leaves the tag unset, so
                // checkInput asks for this photo again unless a server URL was loaded.
                if (code.equals("10000")) {
                    driverLicenseImgPath = uploaderImageBean.getData().getRelativePath();
                    if (isNotEmpty(driverLicenseImgPath)) {
                        ivCarCard.setTag(carPhotoType);
                    }
                }
                break;
            case 2:
                UploaderImageBean infoBean = (UploaderImageBean) data;
                String infoCode = infoBean.getCode();
                if (infoCode.equals("10000")) {
                    idCardImgPath = infoBean.getData().getRelativePath();
                    if (isNotEmpty(idCardImgPath)) {
                        ivUserCard.setTag(userCardPhotoType);
                    }
                }
                break;
            case 3:
                UploaderImageBean infoImageBean = (UploaderImageBean) data;
                String infoImageCode=infoImageBean.getCode();
                if (TextUtils.equals("10000",infoImageCode)){
                    identityCardImgPath=infoImageBean.getData().getRelativePath();
                    if (!TextUtils.isEmpty(identityCardImgPath)){
                        ivUserInfoCard.setTag(userInfoPhotoType);
                    }

                }
                break;
            // Result of loadUserInfo: sets the button text and editability from identityApprove
            // and also saves that value in UserSession.
            case R.layout.activity_userinfo_token:
                UserInfoTokenBean tokenBean = (UserInfoTokenBean) data;
                String tokenCode = tokenBean.getCode();
                if (tokenCode.equals("10000")) {
                    UserInfoTokenBean.DataEntity dataEntity = tokenBean.getData();
                    if (dataEntity != null) {
                        String name = dataEntity.getName();
                        String auditStatus = dataEntity.getAuditStatus();
                        String identityApprove = dataEntity.getIdentityApprove();
                        if (!TextUtils.isEmpty(identityApprove)) {
                            UserSession.saveIdentityApprove(identityApprove);
                            // For "0" and "2" the form stays editable and the break leaves the
                            // switch before fillUserInfo, so no stored data is shown. For "1" and
                            // "3" the form is locked and execution falls through to fillUserInfo.
                            // An empty or unknown value also reaches fillUserInfo without changing
                            // the button.
                            if (identityApprove.equals("0")) {
                                setInputEnabled(true);
                                tvComit.setText("提交认证");
                                rlUpUserCarImg.setClickable(true);
                                rlUpUserTokenImg.setClickable(true);
                                // 未认证时不回显已有信息
                                break;
                            } else if (identityApprove.equals("1")) {
                                tvComit.setText("已认证");
                                setInputEnabled(false);
                                rlUpUserCarImg.setClickable(false);
                                rlUpUserTokenImg.setClickable(false);
                            } else if (identityApprove.equals("2")) {
                                setInputEnabled(true);
                                tvComit.setText("重新认证");
                                rlUpUserCarImg.setClickable(true);
                                rlUpUserTokenImg.setClickable(true);
                                // 重新认证时不回显已有信息
                                break;
                            } else if (identityApprove.equals("3")) {
                                tvComit.setText("认证中");
                                setInputEnabled(false);
                                rlUpUserCarImg.setClickable(false);
                                rlUpUserTokenImg.setClickable(false);
                            }
                        }

                        // Reached only when identityApprove is empty, "1", "3" or some other
                        // value, which fills the form for viewing.
                        fillUserInfo(dataEntity, name);


                    }
                }
                break;
            case R.id.tv_comit:
                final StatusBean statusBean = (StatusBean) data;
                String btnCode = statusBean.getCode();
                // On code "10000" a tip dialog is shown, and closing it through its cancel button
                // finishes the activity; any other code shows the server's message as a toast.
                if (btnCode.equals("10000")) {
                    TipDialog tipDialog = new TipDialog(UserInfoTokenActivity.this);
                    tipDialog.setIcon(false, true, R.drawable.icon_user_token_tips);
                    tipDialog.setMessageColor(getResources().getColor(R.color.black));
                    tipDialog.setCancelText("知道了");
                    tipDialog.setTitleVisibility(View.GONE);
                    tipDialog.setOnCancelListener(new TipDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    tipDialog.setMessage("提交成功嘞，\n一个小时内认证噢。");
                    tipDialog.show();

                } else {
                    String message = statusBean.getMessage();
                    toast(message);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Shows the stored images and name, and keeps the image URLs in the fields checkInput falls
     * back to. The ID number is masked so that only its first 3 and last 4 characters stay
     * visible.
     */
    private void fillUserInfo(UserInfoTokenBean.DataEntity dataEntity, String name) {
        driverLicenseImg = dataEntity.getDriverLicenseImg();
        if (!TextUtils.isEmpty(name)) {
            etUserName.setText(name);
        }
        DataUtils.displayImage(driverLicenseImg, ivCarCard, DataUtils.LAUNCHER_OPTIONS);
        idCardImg = dataEntity.getIdCardImg();
        DataUtils.displayImage(idCardImg, ivUserCard, DataUtils.LAUNCHER_OPTIONS);

        identityCardImg=dataEntity.getIdentityCardUrl();
        DataUtils.displayImage(identityCardImg,ivUserInfoCard,DataUtils.LAUNCHER_OPTIONS);

        // Example: "0123456789" has length 10, so endSubLength is 6 and characters 3 to 5 are
        // masked, giving "012***6789".
        String userNum = dataEntity.getIdCardNo();
        if (!TextUtils.isEmpty(userNum)) {
            int length = userNum.length();
            int startSubLength = 3;
            int endSubLength = length - 4;
            // Masking needs a length of at least 8; numbers of 7 characters or fewer are shown
            // unmasked.
            if (endSubLength > startSubLength) {
                if (length > 4) {
                    String checkStr = userNum.substring(startSubLength, endSubLength);
                    int checkStrLength = checkStr.length();
                    for (int i = 0; i < checkStrLength; i++) {
                        char indexChar = checkStr.charAt(i);
                        // Each pass replaces every copy of the current character with '*', so the
                        // string's length stays the same and after the loop every character is
                        // '*'.
                        checkStr = checkStr.replace(String.valueOf(indexChar), "*");
                    }
                    String sub = userNum.substring(startSubLength, endSubLength);
                    // The middle substring is swapped for the same number of asterisks.
                    userNum = userNum.replace(sub, checkStr);
                }
            }
            etUserNum.setText(userNum);
        }
    }

    @Override
    public void onLoading(final long count, final long current) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Integer division rounds down, so 1023 of 1024 bytes gives 99; only current equal
                // to count yields the 100 that completes the upload.
                int progress = (int) (current * 100L / count);
                sendProgressMessage(progress, messageHandler);
            }
        }.start();
    }


    /**
     * what is a percentage. Exactly 100 sends message 1515, which dismisses the dialog and shows
     * the photo; 1 to 99 sends message 1233, which updates the bar; 0 or below sends nothing.
     */
    public void sendProgressMessage(int what, Handler handler) {
        if (what == 100) {
            Message message = Message.obtain();
            message.obj = what;
            message.what = 1515;
            handler.sendMessage(message);
        } else {
            if (what <= 0) {
                ;
            } else {
                Message message = Message.obtain();
                message.obj = what;
                message.what = 1233;
                handler.sendMessage(message);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the photo if the activity closes before the completion message has shown it and
        // cleared the field.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
