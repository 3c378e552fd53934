/*
 * Binds the JSON keys "lg", "md", "sm" and "xs" to fields of the underscore-suffixed types Lg_,
 * Md_, Sm_ and Xs_ through Gson annotations. Each key has a plain getter and setter.
 */
package com.zenlebex.injast.Examples.Categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageUrls {

    /**
     * There is no initializer, but an object reference defaults to null, so an absent key still
     * reads as null.
     */
    @Expose
    @SerializedName("lg")
    private Lg_ lg;
    @Expose
    @SerializedName("md")
    private Md_ md;
    @Expose
    @SerializedName("sm")
    private Sm_ sm;
    @Expose
    @SerializedName("xs")
    private Xs_ xs;

    public Lg_ getLg() {
        return lg;
    }

    public void setLg(Lg_ lg) {
        this.lg = lg;
    }

    public Md_ getMd() {
        return md;
    }

    public void setMd(Md_ md) {
        this.md = md;
    }

    public Sm_ getSm() {
        return sm;
    }

    public void setSm(Sm_ sm) {
        this.sm = sm;
    }

    public Xs_ getXs() {
        return xs;
    }

    public void setXs(Xs_ xs) {
        this.xs = xs;
    }

}
