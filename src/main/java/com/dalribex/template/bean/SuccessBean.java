package com.dalribex.template.bean;

/**
 * Event telling whether a payment went through.
 */
public class SuccessBean {

    private boolean success;

    public SuccessBean(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
