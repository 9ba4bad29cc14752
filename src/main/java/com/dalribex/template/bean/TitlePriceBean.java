package com.dalribex.template.bean;

/**
 * One price entry of the home screen's price bar: the price and the time it buys.
 */
public class TitlePriceBean {

    private String money;
    private String time;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
