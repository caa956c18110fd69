/*
 * Holds one goods-detail object parsed by Gson: descriptive texts, three image paths, price and
 * timing text, and a list of inner GoodsItems entries. Each field is filled from the JSON key
 * named in its SerializedName annotation, so the Java name can differ from the key, as imgpath
 * does from imagePath. items is null when the key is absent and empty when the JSON array is
 * empty.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsDetilsModel {

    @SerializedName("title")
    private String title;

    @SerializedName("subTitle")
    private String subTitle;

    @SerializedName("description")
    private String description;

    /**
     * The three image paths each come from their own key, and any one is null if the reply leaves
     * it out.
     */
    @SerializedName("juniorImagePath")
    private String juniorImagePath;

    @SerializedName("middleImagePath")
    private String middleImagePath;

    @SerializedName("seniorImagePath")
    private String seniorImagePath;

    @SerializedName("priceDesc")
    private String priceDesc;

    @SerializedName("similarDesc")
    private String similarDesc;

    @SerializedName("makeTime")
    private String makeTime;

    /**
     * Gson reads the declared generic type to build GoodsItems elements; a missing items key
     * leaves the list null, so callers must check it before iterating.
     */
    @SerializedName("items")
    private List<GoodsItems> items;

    /**
     * Non-static, so creating one in code needs an enclosing GoodsDetilsModel instance, as in
     * outer.new GoodsItems().
     */
    public class GoodsItems{

        @SerializedName("id")
        private int id;

        /**
         * The JSON key is imagePath, while the field and its accessors use imgpath.
         */
        @SerializedName("imagePath")
        private String imgpath;

        @SerializedName("repairImagePath")
        private String repairImagePath;

        /**
         * Times are kept as the strings received, and nothing here parses them.
         */
        @SerializedName("createTime")
        private String createTime;

        /**
         * type, handStyleId and makeLevel stay 0 when their keys are missing, so a 0 cannot be
         * told apart from an absent value.
         */
        @SerializedName("type")
        private int type;

        /**
         * makeTime and priceDesc appear both on the whole object and on each item; each level
         * reads its own key, and the two values are not linked.
         */
        @SerializedName("makeTime")
        private String makeTime;

        @SerializedName("handStyleId")
        private int handStyleId;

        @SerializedName("makeLevel")
        private int makeLevel;

        @SerializedName("priceDesc")
        private String priceDesc;

        public String getCreateTime() {
            return createTime;
        }

        public int getHandStyleId() {
            return handStyleId;
        }

        public int getId() {
            return id;
        }

        public String getImgpath() {
            return imgpath;
        }

        public int getMakeLevel() {
            return makeLevel;
        }

        public String getMakeTime() {
            return makeTime;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public String getRepairImagePath() {
            return repairImagePath;
        }

        public int getType() {
            return type;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHandStyleId(int handStyleId) {
            this.handStyleId = handStyleId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public void setMakeLevel(int makeLevel) {
            this.makeLevel = makeLevel;
        }

        public void setMakeTime(String makeTime) {
            this.makeTime = makeTime;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public void setRepairImagePath(String repairImagePath) {
            this.repairImagePath = repairImagePath;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    public String getDescription() {
        return description;
    }

    public List<GoodsItems> getItems() {
        return items;
    }

    public String getJuniorImagePath() {
        return juniorImagePath;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public String getMiddleImagePath() {
        return middleImagePath;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public String getSeniorImagePath() {
        return seniorImagePath;
    }

    public String getSimilarDesc() {
        return similarDesc;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getItems.
     */
    public void setItems(List<GoodsItems> items) {
        this.items = items;
    }

    public void setJuniorImagePath(String juniorImagePath) {
        this.juniorImagePath = juniorImagePath;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public void setMiddleImagePath(String middleImagePath) {
        this.middleImagePath = middleImagePath;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public void setSeniorImagePath(String seniorImagePath) {
        this.seniorImagePath = seniorImagePath;
    }

    public void setSimilarDesc(String similarDesc) {
        this.similarDesc = similarDesc;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
