/*
 * Maps the JSON keys "lg", "md", "sm" and "xs" onto fields typed from the MyJobs package by fully
 * qualified name, with a getter and setter for each. Gson therefore builds MyJobs instances from
 * the nested JSON.
 */
package com.zenlebex.injast.Examples.EditEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Indicator {

    /**
     * The fully qualified MyJobs type fixes what Gson creates for the "lg" key and what the setter
     * accepts. A same-named type from another package will not fit this field. The field starts as
     * null when the key is absent.
     */
    @Expose
    @SerializedName("lg")
    private com.zenlebex.injast.Examples.MyJobs.Lg lg = null;
    @Expose
    @SerializedName("md")
    private com.zenlebex.injast.Examples.MyJobs.Md md = null;
    @Expose
    @SerializedName("sm")
    private com.zenlebex.injast.Examples.MyJobs.Sm sm = null;
    @Expose
    @SerializedName("xs")
    private com.zenlebex.injast.Examples.MyJobs.Xs xs = null;

    public com.zenlebex.injast.Examples.MyJobs.Lg getLg() {
        return lg;
    }

    public void setLg(com.zenlebex.injast.Examples.MyJobs.Lg lg) {
        this.lg = lg;
    }

    public com.zenlebex.injast.Examples.MyJobs.Md getMd() {
        return md;
    }

    public void setMd(com.zenlebex.injast.Examples.MyJobs.Md md) {
        this.md = md;
    }

    public com.zenlebex.injast.Examples.MyJobs.Sm getSm() {
        return sm;
    }

    public void setSm(com.zenlebex.injast.Examples.MyJobs.Sm sm) {
        this.sm = sm;
    }

    public com.zenlebex.injast.Examples.MyJobs.Xs getXs() {
        return xs;
    }

    public void setXs(com.zenlebex.injast.Examples.MyJobs.Xs xs) {
        this.xs = xs;
    }

}
