package com.dalribex.template.bean;

/**
 * Reply of the calls that only report how they went. sendValidateCode puts the SMS code in date.
 */
public class StatusBean {

    private String code;
    private String message;
    private String date;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
