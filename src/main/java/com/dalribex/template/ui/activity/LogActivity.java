/*
 * Shows the tail of the app's wsm.log from internal storage and offers clear, refresh and upload.
 * onCreate wires the buttons only when showLog found the file; otherwise showLog has already
 * toasted and finished. Upload appends device details to the text on screen, writes it to a
 * private upload.log via writeUploadFile, and sends that file with FileUploader, whose callbacks
 * show a progress dialog from start until success or failure.
 */
package com.dalribex.template.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalribex.template.MyApplication;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.util.ToastUtil;
import com.lixin.androidapp.R;
import com.zalleria.library.util.FileUploader;
import com.tencent.connect.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.HashMap;

public class LogActivity extends BaseActivity {

	TextView logView;
	ScrollView scrollView;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log);
		// showLog both fills the views and reports whether the log exists.
		if (showLog()) {
			findViewById(R.id.log_clear).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The screen closes only when the file was actually deleted.
					boolean deleted = clearLog();
					if (deleted) {
						ToastUtil.showToast(LogActivity.this, "清空");
						LogActivity.this.finish();
					}
				}
			});
			findViewById(R.id.log_refresh).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLog();
				}
			});
			findViewById(R.id.log_send).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					uploadLog();
				}
			});
		}
	}

	/**
	 * 解决scrollview定位到底部
	 */
	public void scrollToBottom(final View scroll, final View inner) {
		// Waits 500 ms so the text has been measured, then scrolls by the overflow: a 3000-px text
		// in a 1200-px scroll view scrolls to 1800; shorter text clamps to 0.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			public void run() {
				if (scroll == null || inner == null)
					return;
				int offset = inner.getMeasuredHeight() - scroll.getHeight();
				if (offset < 0) {
					offset = 0;
				}
				scroll.scrollTo(0, offset);
			}
		}, 500L);
	}

	public void uploadLog() {
		// Uploads what is shown, that is the text from the last refresh, not a fresh read of the
		// file.
		String msg = logView.getText().toString();
		msg += buildDeviceInfo(this);
		String path = writeUploadFile(this, msg);
		// A null name means writing the upload file failed, so nothing is sent.
		if (!TextUtils.isEmpty(path)) {
			File uploadFile = new File(getFilesDir(), path);
			try {
				HashMap<String, String> params = new HashMap<>();
				params.put("idc", "ev_00000000");
				params.put("Type", "000");
				FileUploader uploader = new FileUploader("http://203.0.113.10:8805/ErrorReport.ashx",
						uploadFile.getAbsolutePath(), params, new FileUploader.UploadCallback() {
							@Override
							public void onFailure() {
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								ToastUtil.showToast(LogActivity.this, "日志上传失败");
							}

							@Override
							public void onResult(String result) {
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								/*
								 * 1–上传成功
								 */
								if ("1".equals(result)) {
									ToastUtil.showToast(LogActivity.this, "日志上传成功");
								} else {
									ToastUtil.showToast(LogActivity.this, "日志上传失败");
								}
							}

							@Override
							public void onStart() {
								// The dialog is created once and reused on later uploads.
								if (progressDialog == null) {
									progressDialog = new ProgressDialog(LogActivity.this);
								}
								progressDialog.setMessage("正在上传日志...");
								progressDialog.show();
							}

							@Override
							public void onProgress(int percent) {

							}
						});
				uploader.execute((Void) null);
			} catch (Exception ex) {

				ex.printStackTrace();
			}
		}
	}

	/**
	 * True only when the file existed and was deleted; a missing file or an error gives false.
	 */
	public boolean clearLog() {
		boolean ret = false;
		try {
			File log = new File(MyApplication.getInstance().getFilesDir(), "wsm.log");
			ret = log.delete();
		} catch (Throwable e) {
		}
		return ret;
	}

	/**
	 * Also used by the refresh button, which re-reads the file, replaces the text and scrolls to
	 * the bottom again.
	 */
	public boolean showLog() {
		String value = readLogFile();
		if (value == null) {
			ToastUtil.showToast(this, "日志文件没有发现");
			finish();
			return false;
		}
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		logView = (TextView) findViewById(R.id.logtext);
		logView.setText(value);
		scrollToBottom(scrollView, logView);
		return true;
	}

	public static String readLogFile() {
		try {
			File log = new File(MyApplication.getInstance().getFilesDir(), "wsm.log");
			if (log.exists()) {
				// Reads at most the last 100,000 bytes: the bytes before them are skipped, then the
				// rest is decoded; a 250,000-byte file skips 150,000 and reads 100,000. A missing
				// file or any error gives null, an empty file gives "".
				int limit = 100_000;
				long size = log.length();
				FileInputStream in = new FileInputStream(log);
				in.skip(Math.max(0, size - limit));
				InputStreamReader reader = new InputStreamReader(in);
				// The buffer holds one char per byte read; multi-byte characters decode to fewer
				// chars, leaving trailing zero chars that trim removes along with surrounding
				// whitespace.
				char[] chars = new char[(int) Math.min(size, limit)];
				reader.read(chars);
				reader.close();
				return new String(chars).trim();
			}
		} catch (Throwable e) {
		}
		return null;
	}

	/**
	 * MODE_PRIVATE replaces any earlier upload.log; the file is a header line followed by the
	 * trimmed text, and the name returned is relative to the files directory.
	 */
	public static String writeUploadFile(Context context, String userTip) {
		String filename = "upload.log";
		try {
			FileOutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
			OutputStreamWriter writer = new OutputStreamWriter(out);
			writer.write("{UploadLog}");
			writer.write("\n");
			writer.write(userTip.trim());
			writer.flush();
			writer.close();
			out.flush();
			out.close();
			return filename;
		} catch (Exception ex) {
			filename = null;
		}
		return filename;
	}

	/**
	 * Returns a blank line, then [model/SDK/A+versionName], then the phone's local time with a
	 * 1-based month and no zero padding; if the package lookup fails it returns "".
	 */
	public static String buildDeviceInfo(Context context) {
		String value = "";
		try {
			PackageInfo pi = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
			value = "\r\n";
			Class<?> cls = UserInfo.class;
			cls.getFields();
			value += String.format("\r\n[%s/%s/A%s]", android.os.Build.MODEL, android.os.Build.VERSION.SDK, pi.versionName);
			Calendar now = Calendar.getInstance();
			int year = now.get(Calendar.YEAR);
			int month = now.get(Calendar.MONTH) + 1;
			int day = now.get(Calendar.DAY_OF_MONTH);
			int hour = now.get(Calendar.HOUR_OF_DAY);
			int minute = now.get(Calendar.MINUTE);
			int second = now.get(Calendar.SECOND);
			value += "\r\n" + "Phone Datetime:" + String.format("%d/%d/%d %d:%d:%d", year, month, day, hour, minute, second);
			return value;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return value;
	}

}
