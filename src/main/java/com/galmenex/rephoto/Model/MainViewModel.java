package com.galmenex.rephoto.Model;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

/**
 * Each r_2 holder is created on the first get, so the getters never return null.
 */
public class MainViewModel extends ViewModel {
    private r_2 isCreateNo;
    private r_2 config;
    private r_2 orderListModel;

    public MainViewModel() {

    }
    /**
     * Lazily creates the holder once. Later calls return the same instance until setConfig
     * replaces it.
     */
    public r_2 getConfig() {
        if (config == null) {
            config = new r_2();
        }
        return config;
    }

    /**
     * Replaces the holder. Anyone still holding the old one keeps it, and passing null makes the
     * next get create a new one.
     */
    public void setConfig(r_2 config) {
        this.config = config;
    }

    public r_2 getIsCreateNo() {
        if (isCreateNo == null) {
            isCreateNo = new r_2();
        }
        return isCreateNo;
    }

    public void setIsCreateNo(r_2 isCreateNo) {
        this.isCreateNo = isCreateNo;
    }

    public r_2 getOrderListModel() {
        if (orderListModel == null){
            orderListModel = new r_2();
        }
        return orderListModel;
    }


    public void setOrderListModel(r_2 orderListModel) {
        this.orderListModel = orderListModel;
    }
}
