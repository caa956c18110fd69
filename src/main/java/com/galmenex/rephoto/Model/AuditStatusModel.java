package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getAuditStatus; status "1" means the new-user offer is shown.
 */
public class AuditStatusModel {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
