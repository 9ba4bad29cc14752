/*
 * Splash screen that asks for runtime permissions, checks the server for a newer version, then
 * fetches an advertisement list and leaves for StartActivity with usable ads or for MainActivity.
 * Either permission outcome calls requestVersion, which also arms a 10-second timeout. Paths that
 * move past the version check set delayElapsed and send STEP_INITIAL, which the handler turns into
 * the ad request. Replies and errors for both requests return through loadNetData and
 * onErrorCallBack, keyed by 0x457 for the version and R.layout.activity_start for ads, and are
 * dropped once destroyed is set.
 */
package com.dalribex.template.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.permission.helper.PermissionCallback;
import com.permission.helper.PermissionHelper;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.AdveriseBean;
import com.dalribex.template.bean.AdveriseBean.DataBean.ListBean;
import com.dalribex.template.bean.GetVersionBean;
import com.dalribex.template.model.AdveriseModel;
import com.dalribex.template.model.GetVersionModel;
import com.dalribex.template.util.AppUtils;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.widget.UpdateDownloader;
import com.lixin.androidapp.R;
import com.zalleria.library.NetworkErrorListener;
import com.zalleria.library.util.AppInfo;
import com.zalleria.library.dialog.ConfirmDialog;

import commonlibrary.callback.ErrorCallback;
import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestManager;
import commonlibrary.volley.RequestMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends BaseActivity implements UpdateDownloader.DownloadListener,
		NetworkErrorListener, ErrorCallback, NetDataListener {

	/**
	 * Message code the handler answers by requesting the advertisement list, but only while
	 * delayElapsed is true.
	 */
	private final int STEP_INITIAL = 1;
	private final int STEP_FINAL = 2;

	/**
	 * Set when the server reports a higher version code; keeps timeoutTask from jumping to
	 * MainActivity while the update dialog is open.
	 */
	boolean updateAvailable = false;
	/**
	 * Set as soon as any ad reply arrives, so a later timeout leaves navigation to loadNetData.
	 */
	boolean adLoaded = false;
	boolean versionLoaded = false;
	/**
	 * Delay in milliseconds from the start of requestVersion until timeoutTask runs.
	 */
	private int timeoutMillis = 10000;
	/**
	 * Once true, loadNetData and onErrorCallBack ignore every result; set by timeoutTask and by
	 * onDestroy.
	 */
	private boolean destroyed = false;
	private final int versionRequestCode = 1111;
	/**
	 * Gate read by the handler under STEP_INITIAL; each path that continues past the version check
	 * sets it before sending the message.
	 */
	private boolean delayElapsed;
	private boolean retryPending;
	private boolean needPermission = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From API 19 the status and navigation bars are made translucent so the splash layout can
		// draw behind them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // KitKat
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_loading, false);
		String[] needPermissions = { "android.permission.READ_PHONE_STATE",
				"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.CALL_PHONE" };
		// Granted or denied, the flow continues to the version check; a denial only adds a toast
		// first, and a missing device id later ends in the error dialog.
		PermissionHelper.getInstance().request(this, needPermissions, new PermissionCallback() {
			@Override
			public void onGranted() {
				needPermission = false;
				requestVersion();
			}

			@Override
			public void onDenied(String deniedPermission) {
				toast("拒绝权限可能导致部分功能无法使用");
				requestVersion();
			}
		});
	}

	/**
	 * 请求广告位
	 */
	private void loadAdvertise() {
		// Without a network the settings/retry dialog is shown instead of a request. The reply
		// carries request code R.layout.activity_start, the same number timeoutTask hands to
		// cancelAll.
		if (!AppUtils.isNetworkAvailable(this)) {
			showNetworkDialog(this);
		} else {
			RequestMap requestMap = new RequestMap();
			requestMap.put("imagesType", "1");
			// signRequest receives the map after imagesType is already in it, and the token is put
			// last.
			requestMap.put("token", Md5Util.signRequest("/advertisement/advertisementList", requestMap));
			new AdveriseModel(this, requestMap, R.layout.activity_start);
		}
	}

	/**
	 * Forwards the system's answer to PermissionHelper so the callback registered in onCreate
	 * fires.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionHelper.getInstance().handleResult(permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needPermission) {
			needPermission = false;
		}
	}

	/**
	 * A background thread sets delayElapsed and sends STEP_INITIAL to the handler, so the ad
	 * request itself still starts on the handler's thread; used when the version reply is unusable
	 * so startup carries on to ads.
	 */
	private void startDelay() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				delayElapsed = true;
				handler.sendEmptyMessage(STEP_INITIAL);
			}
		}).start();
	}

	private void requestVersion() {
		Log.i("xassadadaa", "getVersion");
		// The timeout is scheduled before the checks below, so it also runs when the device id or
		// network check stops the request.
		handler.postDelayed(timeoutTask, timeoutMillis);
		String imei = AppInfo.getDeviceId(this);
		if (TextUtils.isEmpty(imei)) {
			showErrorDialog("获取设备信息失败，请检查相应权限是否开启后重试");
		} else if (!AppUtils.isNetworkAvailable(this)) {
			showNetworkDialog(this);
		} else {
			RequestMap requestMap = new RequestMap();
			requestMap.put("clientType", "1");
			requestMap.put("token", Md5Util.signRequest("/version/channelClient", requestMap));
			// 0x457 is the request code that routes the reply to the first case of loadNetData and
			// onErrorCallBack.
			new GetVersionModel(this, requestMap, 0x457);

		}

	}

	/**
	 * Non-cancelable dialog whose single button finishes the activity, ending startup.
	 */
	private void showErrorDialog(String msg) {
		ConfirmDialog dlg = new ConfirmDialog(this, "", msg, "确定", "", new ConfirmDialog.ButtonListener() {
			@Override
			public void onClick() {
				finish();
			}
		}, null);
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * The first button opens system settings (the full settings screen when the parsed SDK level
	 * is above 10, the wireless settings component otherwise) and sets needPermission; the second
	 * has an empty handler; cancelling finishes the activity. Exceptions while building or showing
	 * the dialog are swallowed.
	 */
	public void showNetworkDialog(final Context context) {
		try {
			ConfirmDialog dlg = new ConfirmDialog(context, null, "您的网络出现异常，是否进行网络设置", "确定", "重试",
					new ConfirmDialog.ButtonListener() {
						@Override
						public void onClick() {
							Intent intent = null;
							try {
								if (Integer.valueOf(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.GINGERBREAD_MR1) {
									intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
								} else {
									intent = new Intent();
									ComponentName comp = new ComponentName("com.android.settings",
											"com.android.settings.WirelessSettings");
									intent.setComponent(comp);
								}
								context.startActivity(intent);
								needPermission = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new ConfirmDialog.ButtonListener() {

						@Override
						public void onClick() {

						}
					});
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * A null bean both lets the ad request start and shows the failure dialog. Otherwise the
	 * server versionCode is parsed and compared with the installed one: server "12" against
	 * installed 11 cancels the timeout and offers the update, while 11 or lower continues to ads.
	 * A non-numeric code or missing data lands in the catch and shows the failure dialog.
	 */
	private void handleVersionResponse(final GetVersionBean versionBean) {
		if (versionBean == null) {
			retryPending = true;
			delayElapsed = true;
			handler.sendEmptyMessage(STEP_INITIAL);
			showFailureDialog("系统繁忙，请稍候再试");
		} else {
			try {
				PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
				int currentVersion = info.versionCode;
				int webVersion = Integer.parseInt(versionBean.getData().getVersionCode());
				if (webVersion > currentVersion) {
					updateAvailable = true;
					handler.removeCallbacks(timeoutTask);
					showUpdateDialog(versionBean);
				} else {
					retryPending = true;
					delayElapsed = true;
					handler.sendEmptyMessage(STEP_INITIAL);
				}
			} catch (Throwable e) {
				showFailureDialog("系统繁忙，请稍候再试");
			}
		}
	}

	/**
	 * Falls back to a default message when failureMessage is null or empty.
	 */
	private void showFailureDialog(String failureMessage) {
		String msg = "获取更新信息失败，请检查网络后重试";
		if (!TextUtils.isEmpty(failureMessage)) {
			msg = failureMessage;
		}
		showErrorDialog(msg);
	}

	private void showUpdateDialog(final GetVersionBean versionBean) {
		// isForced "1" turns the second button into an exit; any other value lets it continue to
		// ads.
		boolean force = versionBean.getData().getIsForced().equals("1");
		String title = "升级提示";
		String name = "版本号：" + versionBean.getData().getVersionName();
		String desc = null;
		if (!TextUtils.isEmpty(versionBean.getData().getInstruction())) {
			desc = "更新内容：\n" + versionBean.getData().getInstruction();
		}
		try {
			ConfirmDialog dlg = new ConfirmDialog(LoadingActivity.this, title, name + (desc == null ? "" : "\n" + desc), "升级",
					force ? "退出" : "取消", new ConfirmDialog.ButtonListener() {
						@Override
						public void onClick() {
							// The downloader reports back through this activity's DownloadListener
							// methods, such as onRetryChoice.
							UpdateDownloader downloader = new UpdateDownloader(LoadingActivity.this, versionBean.getData());
							downloader.setListener(LoadingActivity.this);
							downloader.start();
						}
					}, new ConfirmDialog.ButtonListener() {
						@Override
						public void onClick() {
							if (force) {
								finish();
							} else {
								retryPending = true;
								delayElapsed = true;
								handler.sendEmptyMessage(STEP_INITIAL);
							}
						}
					});
			dlg.setCancelable(false);
			dlg.setType(3);
			dlg.show();
		} catch (Exception e) {
		}
	}

	/**
	 * After timeoutMillis, if no update dialog is open and no ad reply arrived, sets destroyed,
	 * cancels queued requests under the R.layout.activity_start tag and opens MainActivity; a
	 * version request still pending then is abandoned too, because its late reply is ignored.
	 */
	Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			if (!updateAvailable && !adLoaded) {
				destroyed = true;
				RequestManager.getInstance().getRequestQueue().cancelAll(R.layout.activity_start);
				gotoMainActivity();
			}
		}
	};

	@Override
	public void loadNetData(Object data, int requestType) {
		if (!destroyed) {
			switch (requestType) {
			case 0x457: {
				versionLoaded = true;
				GetVersionBean bean = (GetVersionBean) data;
				// "10000" is the success code; any other code skips the version comparison and
				// continues to ads.
				if ("10000".equals(bean.getCode())) {
					handleVersionResponse(bean);
					Log.i("sssaaaasss", "getVersionBean-1");
				} else {
					startDelay();
					Log.i("sssaaaasss", "getVersionBean-2");
				}
			}
				break;
			case R.layout.activity_start: {
				adLoaded = true;
				AdveriseBean bean = (AdveriseBean) data;
				// Each empty outcome (non-success code, no data, empty list, or no entry with an
				// image path) opens MainActivity. Example: three entries, one with an empty image
				// path, send a two-item list to StartActivity.
				if ("10000".equals(bean.getCode())) {
					// 获取到广告位数据
					AdveriseBean.DataBean dataBean = bean.getData();
					if (dataBean == null) {
						gotoMainActivity();
						return;
					}
					List<ListBean> list = dataBean.getList();
					if (list == null || list.size() == 0) {
						gotoMainActivity();
						return;
					}
					List<ListBean> list_new = new ArrayList<>();
					for (ListBean listBean : list) {
						String urlLink = listBean.getImagesPath();
						if (!TextUtils.isEmpty(urlLink)) {
							list_new.add(listBean);
						}
					}
					if (list_new.size() > 0) {
						startStartActivity(list_new);
					} else {
						gotoMainActivity();
					}
				} else {
					// 获取不到广告位 进入app
					gotoMainActivity();
				}
			}
				break;
			}
		}
	}

	/**
	 * Listener method reached through UpdateDownloader: true finishes the activity, false
	 * continues to the ad request.
	 */
	@Override
	public void onRetryChoice(boolean force) {
		if (force) {
			finish();
		} else {
			retryPending = true;
			delayElapsed = true;
			handler.sendEmptyMessage(STEP_INITIAL);
		}
	}

	@Override
	public void onErrorCallBack(String info, String flag, int requestCode) {
		// Failures after the timeout or after onDestroy are ignored, as replies are.
		if (!destroyed) {
			// A failed version request still continues to ads; a failed ad request goes straight
			// to MainActivity.
			switch (requestCode) {
			case 0x457:
				startDelay();
				break;
			case R.layout.activity_start:
				gotoMainActivity();
				break;
			}
		}
	}

	private void startStartActivity(List<ListBean> list) {
		Intent intent = new Intent(LoadingActivity.this, StartActivity.class);
		// list_new is an ArrayList, which satisfies the Serializable cast; finishing keeps Back
		// from returning to the splash.
		intent.putExtra("AdveriseBean", (Serializable) list);
		startActivity(intent);
		finish();
	}

	public void gotoMainActivity() {
		// finish removes the splash from the back stack.
		startActivity(new Intent(LoadingActivity.this, MainActivity.class));
		finish();
	}

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it uses that
	 * thread's looper; STEP_INITIAL is ignored unless delayElapsed is set.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STEP_INITIAL:
				synchronized (this) {
					if (delayElapsed) {
						retryPending = false;
						loadAdvertise();
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// destroyed goes up before the queue is cleared, so network results that arrive later are
		// dropped and a pending timeoutTask or STEP_INITIAL message never runs.
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
