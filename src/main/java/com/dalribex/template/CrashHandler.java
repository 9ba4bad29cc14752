/*
 * Installs a process-wide handler for uncaught exceptions: init stores the context, keeps the
 * handler that was installed before, and registers the one shared instance in its place. When a
 * thread dies with an uncaught throwable, handleException writes a warning and the stack trace
 * through the logging utilities and returns true. The handler then closes the activities tracked
 * by AppManager, kills its own process and exits with status 1.
 */
package com.dalribex.template;

import android.content.Context;
import android.util.Log;

import com.zalleria.library.util.AppManager;
import com.zalleria.library.util.LogRecorder;
import com.zalleria.library.util.LogUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // 系统默认的
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Created when the class loads; with the constructor private, getInstance always hands out
     * this same object.
     */
    private static CrashHandler instance = new CrashHandler();
    private Context context;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    // 初始化
    public void init(Context context) {
        this.context = context;
        // 获取系统默认的
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置成自己的捕获
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable t) {
        try {
            if (!handleException(t) && defaultHandler != null) {
                defaultHandler.uncaughtException(thread, t);
            } else {
                AppManager.getInstance().finishAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean handleException(Throwable t) {
        if (t != null) {
            // 打印异常信息
            LogUtil.log("以下异常信息导致程序崩溃:\n");
            Log.w(LogUtil.TAG, t);
            LogRecorder.record("以下异常信息导致程序崩溃:\n");
            LogRecorder.record(Log.getStackTraceString(t));
        }
        return true;

    }

}
