package com.dalribex.template.bean;

import java.io.Serializable;

/**
 * Reply of the park booking for the weekly and airport rentals.
 */
public class ParkCategoryBean implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }
}
