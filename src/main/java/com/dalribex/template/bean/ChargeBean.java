package com.dalribex.template.bean;

/**
 * One payment channel row of the deposit screen: its icon and name.
 */
public class ChargeBean {

    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
