/*
 * Binds the JSON keys "lg", "md", "sm" and "xs" to four same-package nested types for Gson. Each
 * key has a getter and setter that only store or return the reference.
 */
package com.zenlebex.injast.Examples.EditEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Image {

    /**
     * A missing "lg" key leaves this at its null start value, so the getter can return null.
     */
    @Expose
    @SerializedName("lg")
    private Lg lg = null;
    @Expose
    @SerializedName("md")
    private Md md = null;
    @Expose
    @SerializedName("sm")
    private Sm sm = null;
    @Expose
    @SerializedName("xs")
    private Xs xs = null;

    public Lg getLg() {
        return lg;
    }

    public void setLg(Lg lg) {
        this.lg = lg;
    }

    public Md getMd() {
        return md;
    }

    public void setMd(Md md) {
        this.md = md;
    }

    public Sm getSm() {
        return sm;
    }

    public void setSm(Sm sm) {
        this.sm = sm;
    }

    public Xs getXs() {
        return xs;
    }

    public void setXs(Xs xs) {
        this.xs = xs;
    }

}
