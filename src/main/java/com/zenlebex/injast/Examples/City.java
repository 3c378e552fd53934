package com.zenlebex.injast.Examples;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City extends Province {

    @SerializedName("province_id")
    @Expose
    private Integer provinceId;

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

}
