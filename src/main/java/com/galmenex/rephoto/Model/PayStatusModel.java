package com.galmenex.rephoto.Model;

import e6.c_2;

import java.util.List;

/**
 * payStatus and orderAmount are Strings here but ints or floats in the order models. Compare them
 * as text, or convert them first.
 */
public class PayStatusModel {

    /**
     * The key "maketype" is all lower case, unlike "makeType" elsewhere. Changing either spelling
     * breaks the link between key and field.
     */
    @c_2("maketype")
    private int makeType;
    @c_2("orderAmount")
    private String orderAmount;
    @c_2("orderType")
    private String orderType;
    @c_2("payStatus")
    private String payStatus;
    @c_2("payTime")
    private String payTime;
    /**
     * Null until set. Check for null as well as empty before iterating.
     */
    @c_2("photos")
    private List<photos> photos;

    public int getMakeType() {
        return makeType;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public List<PayStatusModel.photos> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PayStatusModel.photos> photos) {
        this.photos = photos;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing PayStatusModel instance.
     */
    public class photos {

        @c_2("id")
        private int id;
        @c_2("imagePath")
        private String imagePath;
        @c_2("repairPath")
        private String repairPath;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getRepairPath() {
            return repairPath;
        }

        public void setRepairPath(String repairPath) {
            this.repairPath = repairPath;
        }
    }
}
