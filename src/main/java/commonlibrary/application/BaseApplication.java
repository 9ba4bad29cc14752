package commonlibrary.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class BaseApplication extends Application {

    /** Selects the test server in AbstractApi. */
    public static boolean isTest;

    /** True in debuggable builds. */
    public static boolean isDebug;

    /** UnionPay test environment ("01") instead of production ("00"). */
    public static boolean isDebugMode;

    @Override
    public void onCreate() {
        super.onCreate();
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        isDebugMode = isDebug;
    }
}
