package com.dalribex.template.bean;

/**
 * Event telling whether a payment went through.
 */
public class SuccessBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
