/*
 * Holds a word entry in two languages, along with its result and image references, a classify name
 * and a make type. There are no SerializedName annotations, so any JSON mapping goes by the field
 * names themselves.
 */
package com.galmenex.rephoto.Model;

public class SDWordBean {

    private String wordEN;
    private String wordZH;
    /**
     * resultUrl and imageUrl are typed Object. Callers have to check the runtime type before
     * treating either one as a string or a structure.
     */
    private Object resultUrl;
    private Object imageUrl;
    private String classifyName;
    /**
     * Because makeType is a boxed Integer, it can be null. Unboxing a null into an int throws a
     * NullPointerException.
     */
    private Integer makeType;

    public String getClassifyName() {
        return classifyName;
    }

    public Object getImageUrl() {
        return imageUrl;
    }

    public Integer getMakeType() {
        return makeType;
    }

    public Object getResultUrl() {
        return resultUrl;
    }

    public String getWordEN() {
        return wordEN;
    }

    public String getWordZH() {
        return wordZH;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setImageUrl(Object imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMakeType(Integer makeType) {
        this.makeType = makeType;
    }

    public void setResultUrl(Object resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setWordEN(String wordEN) {
        this.wordEN = wordEN;
    }

    public void setWordZH(String wordZH) {
        this.wordZH = wordZH;
    }
}
