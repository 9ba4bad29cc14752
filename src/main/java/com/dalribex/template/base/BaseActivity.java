package com.dalribex.template.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lixin.androidapp.R;
import com.zalleria.library.Activity.SPIBaseActivity;

import java.lang.reflect.Method;

import commonlibrary.callback.ErrorCallback;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens. setContentView(int) puts the screen's layout under a header bar (a
 * Toolbar used as the support action bar: back arrow, the activity's label as title, the screen's
 * menu on the right); setContentView(int, false) leaves the header out. A screen with onEvent...
 * methods is registered on EventBus from onCreate to onDestroy. A failed request that the screen
 * does not handle itself closes its loading dialog and shows the error message.
 */
public class BaseActivity extends SPIBaseActivity implements ErrorCallback {

    protected Resources pRes;
    private Toolbar toolbar;
    private ProgressDialog loadingDialog;
    private boolean autoHideKeyboard = true;
    private boolean eventSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pRes = getResources();
        eventSubscriber = hasEventHandlers();
        if (eventSubscriber) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (eventSubscriber) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** EventBus 2.4 refuses a subscriber without public onEvent... methods. */
    private boolean hasEventHandlers() {
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    public void setContentView(int layoutResID, boolean withHeader) {
        if (!withHeader) {
            super.setContentView(layoutResID);
            return;
        }
        super.setContentView(R.layout.base_activity);
        toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        setSupportActionBar(toolbar);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content), true);
    }

    /** Every header shows its home button: back on most screens, the account on the home map. */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setToolBarVisible(int visibility) {
        toolbar.setVisibility(visibility);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With true (the default), a touch outside the focused text field hides the soft keyboard.
     */
    public void setAutoHidAvailable(boolean available) {
        autoHideKeyboard = available;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoHideKeyboard && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focused = getCurrentFocus();
            if (focused instanceof EditText) {
                Rect bounds = new Rect();
                focused.getGlobalVisibleRect(bounds);
                if (!bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows a modal loading dialog owned by this screen. */
    public void showDialog(Context context, boolean cancelable, String msg) {
        dismissDialog();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /** Closes the loading dialog of showDialog; does nothing when none is showing. */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    public boolean isNull(String text) {
        return !isNotEmpty(text);
    }

    /** The field's text without surrounding blanks. */
    public String getEditTextString(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onErrorCallBack(String codeOrUrl, String message, int requestCode) {
        dismissDialog();
        if (isNotEmpty(message)) {
            toast(message);
        }
    }
}
