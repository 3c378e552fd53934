/*
 * Gson model with a single src string read from the src key, with a plain getter and setter.
 */
package com.zenlebex.injast.Examples.EventList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Xs {

    @SerializedName("src")
    @Expose
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

}
