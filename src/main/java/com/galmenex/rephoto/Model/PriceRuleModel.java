package com.galmenex.rephoto.Model;

import e6.c_2;

/**
 * coin is an int while price is a String. rules is typed Object, so its shape is not fixed here
 * and must be checked before casting.
 */
public class PriceRuleModel {

    @c_2("coin")
    private int coin;
    @c_2("makeName")
    private String makeName;
    @c_2("makeType")
    private int makeType;
    @c_2("price")
    private String price;
    @c_2("rules")
    private Object rules;
    @c_2("rulesDesc")
    private String rulesDesc;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getMakeName() {
        return makeName;
    }

    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    public int getMakeType() {
        return makeType;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Object getRules() {
        return rules;
    }

    public void setRules(Object rules) {
        this.rules = rules;
    }

    public String getRulesDesc() {
        return rulesDesc;
    }

    public void setRulesDesc(String rulesDesc) {
        this.rulesDesc = rulesDesc;
    }
}
