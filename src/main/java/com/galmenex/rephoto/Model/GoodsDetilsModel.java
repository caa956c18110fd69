package com.galmenex.rephoto.Model;

import e6.c_2;

import java.util.List;

/**
 * The top-level priceDesc and makeTime are separate from the same-named fields on each item.
 * Setting one does not change the other.
 */
public class GoodsDetilsModel {

    @c_2("title")
    private String title;

    @c_2("subTitle")
    private String subTitle;

    @c_2("description")
    private String description;

    @c_2("juniorImagePath")
    private String juniorImagePath;

    @c_2("middleImagePath")
    private String middleImagePath;

    @c_2("seniorImagePath")
    private String seniorImagePath;

    @c_2("priceDesc")
    private String priceDesc;

    @c_2("similarDesc")
    private String similarDesc;

    @c_2("makeTime")
    private String makeTime;

    /**
     * Stays null until it is set, so an empty or missing list must be handled by callers.
     */
    @c_2("items")
    private List<GoodsItems> items;

    /**
     * A non-static inner class, so every GoodsItems instance needs an enclosing GoodsDetilsModel.
     * Making it static changes how instances can be created.
     */
    public class GoodsItems{

        @c_2("id")
        private int id;

        /**
         * The field is named imgpath, but the annotation reads "imagePath". Keep the annotation
         * string when renaming.
         */
        @c_2("imagePath")
        private String imgpath;

        @c_2("repairImagePath")
        private String repairImagePath;

        @c_2("createTime")
        private String createTime;

        @c_2("type")
        private int type;

        @c_2("makeTime")
        private String makeTime;

        @c_2("handStyleId")
        private int handStyleId;

        /**
         * makeLevel and handStyleId are plain ints. Nothing here limits their range.
         */
        @c_2("makeLevel")
        private int makeLevel;

        @c_2("priceDesc")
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

    /**
     * The junior, middle and senior paths are three separate strings. Any of them may be null.
     */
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
