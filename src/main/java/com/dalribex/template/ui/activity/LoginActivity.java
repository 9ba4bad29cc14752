/*
 * Login screen: checks the phone number and password, sends them in a signed request through
 * LoginModel, and on a successful reply saves the session and opens MainActivity. Requests and
 * replies are matched by the login button's id, and an options-menu item switches to registration.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.LoginedBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.model.LoginModel;
import com.dalribex.template.util.AppUtils;
import com.dalribex.template.util.DataUtils;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.util.ToastUtil;
import com.dalribex.template.widget.PwdVisibleLayout;
import com.lixin.androidapp.R;
import com.zalleria.library.util.AppInfo;
import com.zalleria.library.util.TextChecker;
import com.zalleria.library.view.ClearableEditText;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener, NetDataListener{

	private ClearableEditText phoneInput;
	private TextView forgotPasswordView;
	private PwdVisibleLayout passwordLayout;
	private Button loginButton;
	private String password;
	private String phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
		setAutoHidAvailable(false);
		bindViews();
	}
	
	
	private void bindViews() {
		phoneInput = (ClearableEditText) findViewById(R.id.et_login_phone);
		passwordLayout = (PwdVisibleLayout) findViewById(R.id.pvl_login_password);
		forgotPasswordView = (TextView) findViewById(R.id.tv_login_findpwd);
		forgotPasswordView.setOnClickListener(this);
		
		loginButton = (Button) findViewById(R.id.btn_login_confrim);
		loginButton.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		// Repeated clicks on the same view are dropped before the keyboard is hidden.
		if (AppUtils.isDuplicateClick(v.getId())) {
			return ;
		}
		AppInfo.hideKeyboard(this);
		
		switch (v.getId()) {
		case R.id.btn_login_confrim:
			// checkPassword runs checkPhone first and stores phone and password in the fields that
			// login reads, so it must run before login.
			if (checkPassword()) {
				login() ;
			}
			
			break;

		case R.id.tv_login_findpwd:
			gotoActivity(FindPasswordActivity.class);
			break;
		}
	}

	
	private void login() {
		
		RequestMap requestMap = new RequestMap();
		requestMap.setShowNetDialog(this);
		requestMap.put("password", password);
		requestMap.put("username", phone);
		// The token is put after username and password are in the map.
		requestMap.put("token", Md5Util.signRequest("/customer/login",requestMap));
		// The button id doubles as the request code matched in loadNetData.
		new LoginModel(this, requestMap, R.id.btn_login_confrim);
	}
	
	private boolean checkPassword() {
		if (!checkPhone()) {
			return false ;
		}
		password = passwordLayout.getPwd().trim();
		if (!DataUtils.isValidPassword(password)) {
			toast("密码长度为6-8位");
			return false ;
		}

		return true;
	}
	
	/**
	 * An empty or malformed number shows the same toast and returns false.
	 */
	private boolean checkPhone() {
		phone = phoneInput.getText().toString().trim();
		if (TextChecker.isEmpty(phone)) {
			toast("请输入正确的手机号");
		} else if (!DataUtils.isPhoneNumber(phone)) {
			toast("请输入正确的手机号");
		} else {
			return true;
		}
		return false;
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (menu != null) {
			// onOptionsItemSelected finds this item by its title, so the two strings must stay
			// equal.
			menu.add("注册").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null && "注册".equals(item.getTitle())) {
			gotoActivity(RegistActivity.class);
			// The login screen closes once registration opens.
			finish() ;
			return true ;
		} 
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void loadNetData(Object data, int requestType) {
		switch (requestType) {
		case R.id.btn_login_confrim:
			LoginedBean bean = (LoginedBean) data;
			// Only code "10000" with data logs in; other codes show the server's message.
			if(bean.getCode().equals("10000")){
				if(bean.getData() != null){
					
					UserSession.saveLogin(bean);
					gotoActivity(MainActivity.class);
				}else{
					ToastUtil.showToast(this, bean.getMessage());
				}
			}else{
				ToastUtil.showToast(this, bean.getMessage());
			}
			break;
		}
	}
	
}
