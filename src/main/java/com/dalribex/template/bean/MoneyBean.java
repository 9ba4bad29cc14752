package com.dalribex.template.bean;

/**
 * Event posted after a successful top-up: the amount added to the balance.
 */
public class MoneyBean {

    private int countMoney;

    public int getCountMoney() {
        return countMoney;
    }

    public void setCountMoney(int countMoney) {
        this.countMoney = countMoney;
    }
}
