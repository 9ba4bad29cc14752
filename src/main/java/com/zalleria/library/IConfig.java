/*
 * Shared string constants for the client: channel and app identifiers, the server base address
 * that request URLs build on, addresses for log upload, statistics, the user agreement and
 * sharing, and short codes for rental types.
 */
package com.zalleria.library;

public interface IConfig {

    /***
     * 对接渠道
     */
    String CLIENT_ID = "1217";

    /***
     * 获取全局appId和clientId
     */
    String APP_ID = "217";
    String clientId = "YOUR_CLIENT_ID";

    /***
     * 服务器地址
     *
     *
     */
    String URL = "https://rental.example";

    /***
     * 错误日志上传地址
     */
    String UP_LOAD_LOG_URL = "http://203.0.113.10:8805/ErrorReport.ashx";

    String FLY_OUT = "0";
    String FLY_ARRIVE = "1";

    /***
     * 数据统计地址
     *
     *
     *
     */
    String STATISTICS_URL = "http://share.example/";

    /***
     * 协议地址
     *
     *
     */
    String AGREEMENT = "http://rental.example/jsp/common/userAgreement.jsp";

    /**
     * A recommend code is appended to the end of this address.
     */
    String URL_SHARE = "http://share.example/wap/phone/login/do.jsp?method=registerRC&recommendCode=";

    String SING_KEY = "YOUR_SIGN_KEY";
    String PARENT_ID = "1284515501";

    /***
     * 标示 单程 返程车
     */
    String REATAL_FLY_CAR_TYPE = "1";// 租车单程
    String REATAL_SUPTER_WEEK_TYPE = "0";// 超级计时
    String REATAL_BUINESS_WEEK_TYPE = "1";// 商务计时
    String REATAL_WEEK_CAR_TYPE = "2";// 计时租车

    /**
     * Unlike the interface constants, WX_APP_ID is a mutable static that starts empty, so any code
     * can assign it at runtime.
     */
    class WXData {
        public static String WX_APP_ID = "";
    }
}
