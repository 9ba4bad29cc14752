/*
 * Lets the user rate a finished order, optionally with text and one photo, and posts the review to
 * the server. A photo travels from the icon tap through a chooser dialog to the camera or gallery.
 * onActivityResult then decodes it, rotates it and saves it to a file, and uploadPhoto sends that
 * file. When the upload reply arrives, loadNetData stores the returned relative path in
 * uploadedImagePath and shows the preview. The submit button reads isSmile, the trimmed text and
 * uploadedImagePath, and sends them as one signed request. Replies to both requests come back
 * through loadNetData, told apart by request code: 1 for the review and R.id.iv_icon_succeed for
 * the upload.
 */
package com.dalribex.template.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.adapter.PhotoChoiceAdapter;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.bean.UploaderImageBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.AppUtils;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.model.ReviewModel;
import com.dalribex.template.model.UploadImageModel;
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
 * 订单评价页面
 */
public class EvrentalPaySucceedActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, NetDataListener, Response.LoadingListener {
    /**
     * ButterKnife.bind in onCreate fills these views through
     * EvrentalPaySucceedActivity_ViewBinding, and that binding also wires the clicks on the icon
     * and the submit text.
     */
    @BindView(R.id.tv_order_succeed) TextView tvOrderSucceed;
    @BindView(R.id.iv_icon_succeed) ImageView ivIconSucceed;
    @BindView(R.id.tv_pay_title) TextView tvPayTitle;
    @BindView(R.id.tv_talk_title_one) TextView tvTalkTitleOne;
    @BindView(R.id.tv_talk_title_two) TextView tvTalkTitleTwo;
    @BindView(R.id.rbtn_smile) RadioButton rbtnSmile;
    @BindView(R.id.rbtn_cry) RadioButton rbtnCry;
    @BindView(R.id.ll_smile) RadioGroup llSmile;
    @BindView(R.id.tv_comit_discuss) TextView tvComitDiscuss;
    @BindView(R.id.cet_enter) ClearableEditText cetEnter;
    /**
     * Starts true, so submitting without touching the radio group sends score 5.
     */
    private boolean isSmile = true;
    private String orderId;
    private Bitmap photoBitmap; //临时的bitmap图片 压缩成file并且上传
    private ProgressDialog uploadProgressDialog;
    /**
     * Starts as an empty string and is sent as-is under vehiclePositionImgUrl until an upload
     * reply with code "10000" and a non-null data entry replaces it.
     */
    private String uploadedImagePath = "";

    /**
     * The extra key "orderid" must match the key onCreate reads back.
     */
    public static void launch(Context c, String orderId) {
        Intent intent = new Intent(c, EvrentalPaySucceedActivity.class);
        intent.putExtra("orderid", orderId);
        c.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succeed);
        ButterKnife.bind(this);
        // Precondition: the intent must carry extras, as launch provides; otherwise getExtras()
        // returns null here.
        orderId = (String) getIntent().getExtras().get("orderid");
        llSmile.setOnCheckedChangeListener(this);
    }

    /**
     * Returns true without adding items, so the options menu has no entries.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the review request. A second tap sends another request with the same fields, because
     * nothing here blocks repeats.
     */
    @OnClick(R.id.tv_comit_discuss) public void onClick() {
        String eveluationValue = cetEnter.getText().toString().trim();
        RequestMap map = new RequestMap();
        map.put("customerid", UserSession.getCustomerId());
        map.put("orderid", orderId);
        // Only two scores are possible: 5 when smile is checked and 1 when cry is checked.
        if (isSmile) { //评分
            map.put("score", "5");
        } else {
            map.put("score", "1");
        }
        // The evaluation key is left out entirely when the trimmed text is empty, rather than sent
        // blank.
        if (isNotEmpty(eveluationValue)) {//评价
            map.put("evaluation", eveluationValue);
        }
        map.put("vehiclePositionImgUrl", uploadedImagePath);
        // The token is computed from the endpoint path and the map as filled so far, so every
        // other field is put before it.
        String secretStr = Md5Util.signRequest("/order/orderReview", map);
        map.put("token", secretStr);
        // Request code 1 routes the reply to the first case of loadNetData.
        new ReviewModel(this, map, 1);
    }

    /**
     * Keeps isSmile and the submit button's label in step with the radio group; any other checked
     * id changes neither.
     */
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_smile:
                isSmile = true;
                tvComitDiscuss.setText("好评");
                break;
            case R.id.rbtn_cry:
                isSmile = false;
                tvComitDiscuss.setText("差评");
                break;
        }
    }

    @Override public void loadNetData(Object data, int requestCode) {
        switch (requestCode) {
            case 1:
                StatusBean bean = (StatusBean) data;
                // "10000" marks success, which closes the page; any other code only shows the
                // server's message and keeps the page open for another try.
                if ("10000".equals(bean.getCode())) {
                    toast("评论成功");
                    finish();
                } else {
                    toast(bean.getMessage());
                }
                break;
            case R.id.iv_icon_succeed:
                UploaderImageBean uploader = (UploaderImageBean) data;
                // An upload reply with any other code leaves uploadedImagePath and the preview
                // unchanged and shows no toast.
                if (TextUtils.equals(uploader.getCode(), "10000")) {
                    UploaderImageBean.DataEntity dataEntity = uploader.getData();
                    if (dataEntity != null) {
                        // This stored path is what onClick later sends. The preview and the "done"
                        // text appear only when the path is non-empty and the decoded bitmap is
                        // still held.
                        uploadedImagePath = dataEntity.getRelativePath();
                        if (isNotEmpty(uploadedImagePath)) {
                            if (photoBitmap != null) {
                                ivIconSucceed.setImageBitmap(photoBitmap);
                                tvOrderSucceed.setText("上传完成！");
                            }
                        }
                    } else {
                        toast("数据异常");
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_icon_succeed) public void loadPhoto() {
        showPhotoChooser();
    }

    /**
     * Chooser positions map to actions as follows: 0 opens the camera, 1 opens the gallery and 2
     * just closes. The camera and gallery results return through onActivityResult under
     * AppUtils.REQUEST_CAPTURE_IMAGE or AppUtils.REQUEST_PICK_IMAGE.
     */
    private void showPhotoChooser() {
        DialogPlus dialog = DialogPlus.newDialog(this).setAdapter(new PhotoChoiceAdapter(this)).setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                switch (position) {
                    case 0://拍照
                        AppUtils.captureImage(EvrentalPaySucceedActivity.this);
                        dialog.dismiss();
                        break;
                    case 1://相册
                        AppUtils.pickImage(EvrentalPaySucceedActivity.this);
                        dialog.dismiss();
                        break;
                    case 2://取消
                        dialog.dismiss();
                        break;
                }
            }
        }).setExpanded(false).create();
        dialog.show();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out of the camera or gallery, are
        // ignored without a message.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppUtils.REQUEST_PICK_IMAGE) {// 选择照片
                Uri imgUri = data.getData();
                if (imgUri != null) {
                    // Build.VERSION.SDK is the API level as a string, so it is parsed here before
                    // being compared with the version codes.
                    int sdkVersion = Integer.valueOf(Build.VERSION.SDK);
                    String filePath = null;
                    if ((sdkVersion == Build.VERSION_CODES.LOLLIPOP || sdkVersion == Build.VERSION_CODES.LOLLIPOP_MR1) && "file".equals(imgUri.getScheme())) {// 5.0/5.1 的 file 地址，直接使用getPath()获取路径
                        filePath = imgUri.getPath();
                    } else {
                        // Asks the content resolver for the MediaStore DATA column of the picked
                        // URI to get a file-system path.
                        String[] columns = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(imgUri, columns, null, null, null);
                        if (cursor == null) {  // managedQuery() 返回null时直接使用getPath()
                            filePath = imgUri.getPath();
                        } else {
                            // Reads the path from the first row of the result.
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            filePath = cursor.getString(column_index);
                        }
                    }
                    if (isNotEmpty(filePath)) {
                        // The bitmap is decoded from the path, then turned by the degree that
                        // readPictureDegree returns for the same file, so the preview and upload
                        // match the photo's recorded orientation.
                        photoBitmap = BitmapUtils.decodeFile(filePath);
                        int digree = BitmapUtils.readPictureDegree(filePath);
                        if (digree != 0) {
                            photoBitmap = BitmapUtils.rotateBitmap(photoBitmap, digree);
                        }
                        if (photoBitmap == null) {
                            toast("获取照片失败，请重新尝试");
                        } else {
                            // What gets uploaded is the decoded and rotated bitmap re-saved to a
                            // file, not the original picked file. If saving fails, the gallery
                            // branch does nothing further.
                            File fileTemp = BitmapUtils.saveBitmapToFile(photoBitmap);
                            if (fileTemp != null && fileTemp.exists()) {
                                uploadPhoto(fileTemp);
                            }
                        }
                    } else {
                        toast("获取照片失败，请重新尝试");
                    }
                }
            } else if (requestCode == AppUtils.REQUEST_CAPTURE_IMAGE) {// 拍摄照片
                // The camera branch reads the image back from the path
                // FileUtils.getCameraImagePath returns, and rotates it the same way as the gallery
                // branch.
                String fileName = FileUtils.getCameraImagePath();
                photoBitmap = BitmapUtils.decodeFile(fileName);
                int digree = BitmapUtils.readPictureDegree(fileName);
                if (photoBitmap != null) {
                    if (digree != 0) {
                        photoBitmap = BitmapUtils.rotateBitmap(photoBitmap, digree);
                    }
                    File fileTemp = BitmapUtils.saveBitmapToFile(photoBitmap);
                    if (fileTemp != null && fileTemp.exists()) {
                        uploadPhoto(fileTemp);
                    } else {
                        toast("获取照片失败，请重新尝试");
                    }
                } else {
                    toast("获取照片失败，请重新尝试");
                }
            }
        }
    }

    /**
     * Shows a cancellable horizontal progress dialog from 0 to 100 and starts the upload. The file
     * goes under the key "Filedata", and the reply is routed by R.id.iv_icon_succeed.
     */
    private void uploadPhoto(File file) {
        uploadProgressDialog = new ProgressDialog(this);
        uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadProgressDialog.setMessage("正在上传图片...");
        uploadProgressDialog.setProgress(0);
        uploadProgressDialog.setMax(100);
        uploadProgressDialog.setCancelable(true);
        uploadProgressDialog.show();

        UpLoaderParam up = new UpLoaderParam();
        up.setLoadingListener(this);
        up.setIsAes(false);
        up.put("Filedata", file);
        new UploadImageModel(this, up, R.id.iv_icon_succeed); //网络请求图片的id
        tvOrderSucceed.setText("上传照片...");
    }

    /**
     * Each progress callback starts its own thread, which waits one second, computes the
     * percentage and passes it to sendProgress. For example, total 2000 and current 500 give (500
     * * 100) / 2000 = 25. The multiplication is done in long before the cast to int.
     */
    @Override public void onLoading(final long total, final long current) { //上传图片的进度监听
        new Thread(){

            @Override public void run() {
                super.run();
                try {
                    sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                int progress = (int) ((current * 100) / total);

                sendProgress(progress, progressHandler);
            }
        }.start();
    }

    /**
     * Built when the activity is constructed, so it handles messages on the thread that created
     * the activity. What 1233 moves the dialog's bar, and what 1515 closes the dialog.
     */
    private Handler progressHandler = new Handler(){
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1233:
                    int progress = (int) msg.obj;
                    uploadProgressDialog.setProgress(progress);
                    break;
                case 1515:
                    uploadProgressDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 刷新任务条状态
     *
     * @param progress 进度
     */
    public void sendProgress(int progress, Handler handler) {
        // Exactly 100 sends the finishing message 1515, 1 to 99 sends the progress message 1233,
        // and 0 or less sends nothing. For example, 25 posts 1233 with obj 25, and the handler
        // sets the bar to 25.
        if (progress == 100) {
            Message msg = Message.obtain();
            msg.obj = progress;
            msg.what = 1515; // 上传完成
            handler.sendMessage(msg);
        } else if (progress > 0) {
            Message msg = Message.obtain();
            msg.obj = progress;
            msg.what = 1233; // 上传进度
            handler.sendMessage(msg);
        }
    }

    /**
     * Recycles the photo's bitmap, so the preview bitmap must not be drawn after this point.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (photoBitmap != null) {
            photoBitmap.recycle();
        }
    }
}
