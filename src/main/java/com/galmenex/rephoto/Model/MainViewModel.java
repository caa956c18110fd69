/*
 * Keeps three LiveData holders, config, isCreateNo and orderListModel, inside a ViewModel so their
 * values outlive recreation of the owning screen.
 */
package com.galmenex.rephoto.Model;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Each MutableLiveData holder is created on the first get, so the getters never return null.
 */
public class MainViewModel extends ViewModel {
    /**
     * These are raw MutableLiveData types, so values come out as Object and observers must cast
     * them.
     */
    private MutableLiveData isCreateNo;
    private MutableLiveData config;
    private MutableLiveData orderListModel;

    public MainViewModel() {

    }
    public MutableLiveData getConfig() {
        if (config == null) {
            config = new MutableLiveData();
        }
        return config;
    }

    /**
     * Replacing a holder cuts observers of the old one off from later values; passing null makes
     * the next getter build a fresh, empty holder.
     */
    public void setConfig(MutableLiveData config) {
        this.config = config;
    }

    public MutableLiveData getIsCreateNo() {
        if (isCreateNo == null) {
            isCreateNo = new MutableLiveData();
        }
        return isCreateNo;
    }

    public void setIsCreateNo(MutableLiveData isCreateNo) {
        this.isCreateNo = isCreateNo;
    }

    public MutableLiveData getOrderListModel() {
        if (orderListModel == null){
            orderListModel = new MutableLiveData();
        }
        return orderListModel;
    }


    public void setOrderListModel(MutableLiveData orderListModel) {
        this.orderListModel = orderListModel;
    }
}
