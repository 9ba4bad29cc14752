/*
 * Hosts the home screen as one fragment in fl_content_main and routes back presses, toolbar
 * actions and one network reply. The base group activity calls getFragmentClass, getFragmentArgs
 * and getContainerId to build the fragment. The fragment then reports itself through
 * onFragmentReady, so later handlers can reach its sliding panel, presenter and map. A back press
 * first closes the panel, then needs a second press within two seconds to exit; exitPending and
 * exitHandler share that timing state. Toolbar actions send a user whose customer id is "-1" to
 * login, and a member status reply either offers the deposit dialog or opens member management.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.template.base.BaseFragmentGroupActivity;
import com.dalribex.template.bean.MemberActionBean;
import com.dalribex.template.fragment.BaseHomeRentalFragment;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.ToastUtil;
import com.dalribex.template.widget.TipDialog;
import com.lixin.androidapp.R;
import com.zalleria.library.util.AppManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import commonlibrary.callback.NetDataCallback;
import commonlibrary.listener.OnFragmentReadyListener;

public class MainActivity extends BaseFragmentGroupActivity implements OnFragmentReadyListener, NetDataCallback {
    /**
     * True during the two-second window after the first back press; set in handleBackPress and
     * cleared only by exitHandler on message 111.
     */
    private boolean exitPending;
    /**
     * Null until onFragmentReady runs, so every use below checks for null first.
     */
    private BaseHomeRentalFragment homeFragment;
    private Menu optionsMenu;

    @Override
    protected void initFragmentContainer() {
        showFragment(R.id.fl_content_main);
    }

    /**
     * Every index yields the same fragment class with no arguments, so the group holds a single
     * home fragment.
     */
    @Override
    protected Class<? extends Fragment> getFragmentClass(int index) {
        return BaseHomeRentalFragment.class;
    }

    @Override
    protected Bundle getFragmentArgs(int index) {
        return null;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_content_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // setContentView must run before bind so the views to inject already exist.
        ButterKnife.bind(this);

        // The base header bar is hidden on this screen.
        setToolBarVisible(View.GONE);
    }

    @Override
    public void onFragmentReady(Fragment fragment, int fragmentIndex) {
        // The cast holds because getFragmentClass returns BaseHomeRentalFragment for every index.
        homeFragment = (BaseHomeRentalFragment) fragment;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, and for it super is skipped and false is
        // returned. Auto-repeat back events and all other keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (homeFragment != null) {
                // Any panel state other than HIDDEN is closed instead of counting toward exit, so
                // leaving from an open panel takes one extra press.
                if (homeFragment.slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                    homeFragment.presenter.togglePanel(false);
                } else {
                    handleBackPress();
                }
            } else {
                handleBackPress();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
    /**
     * The first call shows a toast asking for another press and arms exitPending; a second call
     * before the flag clears exits through AppManager. Example: presses at 0 s and 1.5 s exit the
     * app; presses at 0 s and 2.5 s show the toast twice.
     */
    private void handleBackPress() {
        if (exitPending) {
            AppManager.getInstance().exitApp(this);
        } else {
            ToastUtil.showToast(getApplication(), "再按一次返回键退出");
            exitPending = true;
            // The delayed runnable does not clear the flag itself; it sends message 111, so the
            // reset happens in exitHandler.handleMessage.
            exitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitHandler.sendEmptyMessage(111);
                }
            }, 2000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // A logged-in user (customer id other than "-1") gets the fragment's zoomToMapLevel with
        // this item; without a fragment nothing happens, and a logged-out user is sent to login.
        if (item.getItemId() == R.id.action_orders) {
            if (!UserSession.getCustomerId().equals("-1")) {
                if (homeFragment != null) {
                    homeFragment.zoomToMapLevel(item);
                }

            } else {
                gotoActivity(LoginActivity.class);
            }
        } else if (item.getItemId() == android.R.id.home) {
            // The home button opens member management for a logged-in user and login otherwise.
            if (!"-1".equals(UserSession.getCustomerId())) {
                gotoActivity(MemberManagementActivity.class);
            } else {
                gotoActivity(LoginActivity.class);
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * The request code android.R.id.home marks the member status reply, and the progress dialog is
     * closed first. Only response code "10000" acts: data 0 shows the deposit dialog, any other
     * value opens member management. Other response codes leave the screen as it is.
     */
    @Override
    public void loadNetData(Object deserialized, int requestCode) {
        switch (requestCode) {
            case android.R.id.home:
                MemberActionBean actionBean = (MemberActionBean) deserialized;
                dismissDialog();
                if (TextUtils.equals(actionBean.getCode(), "10000")) {
                    int vipStatus = actionBean.getData();
                    if (vipStatus == 0) {
                        showDepositDialog("您还没缴纳"+getResources().getString(R.string.app_name)+"押金，只需要缴纳￥299元押金就可以使用我们的服务啦！");

                    } else {
                        gotoActivity(MemberManagementActivity.class);
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * Both buttons leave this screen: confirm opens MemberPayActivity to pay the deposit, and
     * cancel opens MemberManagementActivity.
     */
    private void showDepositDialog(String content) {
        TipDialog dialog = new TipDialog(this);
        dialog.setIcon(false, true, R.drawable.icon_user_token_tips);
        dialog.setConfirmTextColor(getResources().getColor(R.color.main_color));
        dialog.setCancelTextColor(getResources().getColor(R.color.main_color));
        dialog.setConfirmText("交押金");
        dialog.setCancelText("我再想想");
        dialog.setImageActionListener(new TipDialog.ImageActionListener() {
            @Override
            public void onAction() {
                gotoActivity(MemberPayActivity.class);
            }
        });
        dialog.setOnCancelListener(new TipDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                gotoActivity(MemberManagementActivity.class);
            }
        });
        dialog.setMessage(content);
        dialog.show();
    }

    @Override
    public void onErrorCallBack(String errorCode, String msg, int method) {
        // Errors only close the progress dialog; no message is shown to the user.
        dismissDialog();
    }

    /**
     * Built by a field initializer on the main thread, so its messages are handled there; message
     * 111 is the only one it acts on, and it ends the exit window.
     */
    Handler exitHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 111:
                    exitPending = false;
                    break;
            }
        }
    };
}
