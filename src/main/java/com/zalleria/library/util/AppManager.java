/*
 * Process-wide singleton that keeps activities in the order they were added. popActivity removes
 * the most recently added one, whichever activity actually closed. finishAllActivity finishes and
 * forgets all of them, and exitApp then ends the process.
 */
package com.zalleria.library.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 界面栈管理：记录打开的界面，统一关闭和退出
 */
public class AppManager {

    private static AppManager instance;
    /**
     * Holds strong references until an entry is popped or the stack is cleared.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移除栈顶的界面
     */
    public void popActivity() {
        if (!activityStack.isEmpty()) {
            // Without the isEmpty check, pop would throw EmptyStackException on an empty stack.
            activityStack.pop();
        }
    }

    /**
     * 关闭所有记录的界面，已经结束的跳过
     */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop so the stack is not modified while it is being iterated.
        activityStack.clear();
    }

    /**
     * 退出应用：关闭所有记录的界面和调用的界面，再结束进程
     */
    public void exitApp(Context context) {
        finishAllActivity();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // Ends this process. Nothing after this call is expected to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
