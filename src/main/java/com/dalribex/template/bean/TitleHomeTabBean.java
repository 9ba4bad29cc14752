package com.dalribex.template.bean;

/**
 * One title tab of the home screen.
 */
public class TitleHomeTabBean {
}
