package com.dalribex.template.bean;

/**
 * Reply of /carRental/findBranch.
 */
public class GetNetCarInfoBean {
}
