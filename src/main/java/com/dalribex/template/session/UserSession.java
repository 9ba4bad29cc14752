package com.dalribex.template.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalribex.template.MyApplication;
import com.dalribex.template.bean.LoginedBean;
import com.dalribex.template.bean.ShareCityBean;

/**
 * The signed-in member and the values the screens cache for it, kept in SharedPreferences so they
 * survive a restart. A customer id of "-1" means nobody is signed in. The chosen city is kept
 * apart from the member and survives logout().
 */
public class UserSession {

    private static final String PREFS_NAME = "user_session";

    private static final String KEY_CUSTOMER_ID = "customerId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NICK_NAME = "nickName";
    private static final String KEY_ENTERPRISE_FLAG = "enterpriseFlag";
    private static final String KEY_ENTERPRISE_NAME = "enterpriseName";
    private static final String KEY_IDENTITY_APPROVE = "identityApprove";
    private static final String KEY_MEMBER_TYPE = "memberType";
    private static final String KEY_REMAIN_MONEY = "remainMoney";
    private static final String KEY_COUPON_SIZE = "couponSize";
    private static final String KEY_CITY_ID = "cityId";
    private static final String KEY_CITY_NAME = "cityName";

    /** What logout() clears: everything but the city. */
    private static final String[] MEMBER_KEYS = {KEY_CUSTOMER_ID, KEY_USER_NAME, KEY_PHONE, KEY_NICK_NAME,
            KEY_ENTERPRISE_FLAG, KEY_ENTERPRISE_NAME, KEY_IDENTITY_APPROVE, KEY_MEMBER_TYPE, KEY_REMAIN_MONEY,
            KEY_COUPON_SIZE};

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Stores the member of a login or registration reply; the user name is the login phone. */
    public static void saveLogin(LoginedBean bean) {
        LoginedBean.DataBean data = bean.getData();
        prefs().edit()
                .putString(KEY_CUSTOMER_ID, data.getId())
                .putString(KEY_USER_NAME, data.getUsername())
                .putString(KEY_PHONE, data.getMobile())
                .putString(KEY_NICK_NAME, data.getNickName())
                .apply();
    }

    public static void logout() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : MEMBER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** The signed-in member's id, or "-1" when nobody is signed in. */
    public static String getCustomerId() {
        return prefs().getString(KEY_CUSTOMER_ID, "-1");
    }

    public static String getUserName() {
        return get(KEY_USER_NAME);
    }

    public static String getPhone() {
        return get(KEY_PHONE);
    }

    public static String getNickName() {
        return get(KEY_NICK_NAME);
    }

    /** "1" when the member belongs to a company. */
    public static String getEnterpriseFlag() {
        return get(KEY_ENTERPRISE_FLAG);
    }

    public static void setEnterpriseFlag(String flag) {
        put(KEY_ENTERPRISE_FLAG, flag);
    }

    public static String getEnterpriseName() {
        return get(KEY_ENTERPRISE_NAME);
    }

    public static void setEnterpriseName(String name) {
        put(KEY_ENTERPRISE_NAME, name);
    }

    /** "0" unverified, "1" verified, "2" rejected, anything else in review. */
    public static void saveIdentityApprove(String identityApprove) {
        put(KEY_IDENTITY_APPROVE, identityApprove);
    }

    /** 1 when the deposit is paid. */
    public static void saveMemberType(int memberType) {
        prefs().edit().putInt(KEY_MEMBER_TYPE, memberType).apply();
    }

    public static void saveRemainMoney(String remainMoney) {
        put(KEY_REMAIN_MONEY, remainMoney);
    }

    public static void saveCouponSize(String couponSize) {
        put(KEY_COUPON_SIZE, couponSize);
    }

    public static void saveShareCity(ShareCityBean city) {
        prefs().edit()
                .putString(KEY_CITY_ID, city.getCityId())
                .putString(KEY_CITY_NAME, city.getCityName())
                .apply();
    }

    public static String getCityId() {
        return get(KEY_CITY_ID);
    }

    public static String getCityName() {
        return get(KEY_CITY_NAME);
    }
}
