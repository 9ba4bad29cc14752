/*
 * Base class that describes one request: a subclass passes a relative path, a parameter object, a
 * cache flag, an int method code and an action id, and the getters return them to whatever runs
 * the InterfaceApi. getUrl adds the server root in front of the path and also rewrites the shared
 * statics isTest and IMAGE_URL.
 */
package commonlibrary.ApiRequest;

import commonlibrary.application.BaseApplication;

public abstract class AbstractApi implements InterfaceApi<Object> {
    public static String IMAGE_URL = "http://rental.example/";
    public static boolean isTest;

    public static String getSerurl(String url) {
        return url;
    }

    protected int actionId;
    protected boolean isCache = true;
    protected String mUrl;
    protected Object mObj;
    protected int mMethod = 1;

    public AbstractApi(String url, Object object, boolean isCache, int method, int actionId) {
        this.mUrl = url;
        this.mObj = object;
        this.isCache = isCache;
        this.mMethod = method;
        this.actionId = actionId;
    }

    @Override
    public String getUrl() {
        isTest = BaseApplication.isTest;
        if (isTest) {
            IMAGE_URL = "http://rental.example/";
            return getSerurl("https://rental.example") + mUrl;
        } else {
            IMAGE_URL = "http://rental.example/";
            return getSerurl("https://rental.example") + mUrl;
        }
    }

    @Override
    public boolean isCache() {
        return this.isCache;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }


    @Override
    public int getMethod() {
        return this.mMethod;
    }

    @Override
    public Object getParam() {
        return mObj;
    }

}
