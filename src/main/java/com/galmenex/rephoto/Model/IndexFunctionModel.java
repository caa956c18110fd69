/*
 * Holds one entry for an index screen list: an int type plus optional title, makeType, classify,
 * desc and btnTxt, filled through whichever constructor matches the fields at hand. Equality and
 * hashing look only at type and title. Two entries with the same pair therefore count as
 * duplicates in hash-based collections even when their other fields differ.
 */
package com.galmenex.rephoto.Model;

public class IndexFunctionModel {
    private int type;
    private int makeType;
    private String title;
    private int classify;
    private String desc;
    private String btnTxt;

    public IndexFunctionModel(int type) {
        this.type = type;
    }

    /**
     * The second int goes into makeType, and title stays null.
     */
    public IndexFunctionModel(int type, int p) {
        this.type = type;
        this.makeType = p;
    }

    public IndexFunctionModel(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public IndexFunctionModel(int type, String title, int classify) {
        this.type = type;
        this.title = title;
        this.classify = classify;
    }

    public IndexFunctionModel(int type, String title, int makeType, String desc,String btnTxt) {
        this.type = type;
        this.title = title;
        this.makeType = makeType;
        this.desc = desc;
        this.btnTxt = btnTxt;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getMakeType() {
        return makeType;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Matches only exact IndexFunctionModel instances, never subclasses, by comparing type and a
     * null-safe title; makeType, classify, desc and btnTxt are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != IndexFunctionModel.class) {
            return false;
        }
        IndexFunctionModel model = (IndexFunctionModel) obj;
        return getType() == model.getType()
                && (getTitle() == null ? model.getTitle() == null : getTitle().equals(model.getTitle()));
    }

    /**
     * Uses the same two fields that equals uses, so equal objects share a hash; for type 1 and a
     * null title, 17*31+1=528, then 528*31=16368, then 16368*31+0=507408.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = result * 31 + type;
        result = result * 31;
        result = result * 31 + (title == null ? 0 : title.hashCode());
        return result;

    }
}
