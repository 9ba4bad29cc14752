/*
 * Lists the server calls the client can make, each pairing a numeric id, a display name, a full
 * endpoint URL and an HTTP method. Each URL is joined to IConfig.URL once, when the enum class is
 * first loaded, and stays fixed after that.
 */
package com.zalleria.library.enums;

import com.zalleria.library.IConfig;

/**
 * 任务名
 */
public enum Task {

    LOGIN(1, "登录",
            IConfig.URL + "/interface/login", HttpMethod.POST), // 登录
    REGIST(2, "注册",
            IConfig.URL + "/interface/register/doRegister", HttpMethod.POST),
    GET_CAPCHA(3, "获取验证码",
            IConfig.URL + "/interface/sendValidateCode", HttpMethod.POST),
    GET_USER_INFO(4, "获取会员信息",
            IConfig.URL + "/interface/ucenter/findUser", HttpMethod.POST);


    /**
     * The ids run from 1 to 4 in declaration order, and the getters only read these fields.
     */
    private int taskID;
    private String taskName;
    private String url;
    private HttpMethod type;

    Task(int taskID, String taskName, String url, HttpMethod type) {
        this.taskID = taskID;
        this.taskName = taskName;
        this.url = url;
        this.type = type;
    }

    public int getTaskID() {
        return taskID;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getType() {
        return type;
    }

}
