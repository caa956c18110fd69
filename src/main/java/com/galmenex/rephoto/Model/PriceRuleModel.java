/*
 * Maps one pricing rule from JSON: a make type and name, a coin count, a price kept as text, and
 * rule data in two forms, raw rules and a rulesDesc string.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class PriceRuleModel {

    @SerializedName("coin")
    private int coin;
    @SerializedName("makeName")
    private String makeName;
    @SerializedName("makeType")
    private int makeType;
    @SerializedName("price")
    private String price;
    /**
     * Typed Object, so Gson fills it with a generic map, list, number or string depending on the
     * JSON, and callers must check the type before casting.
     */
    @SerializedName("rules")
    private Object rules;
    @SerializedName("rulesDesc")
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
