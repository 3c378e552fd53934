/*
 * Holds four nested fields that Gson fills from the JSON keys "lg", "md", "sm" and "xs"; the
 * setters assign without checks, so passing null clears a field.
 */
package com.zenlebex.injast.Examples.JobComments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Avatar {

    @SerializedName("lg")
    @Expose
    private Lg lg = null;
    @SerializedName("md")
    @Expose
    private Md md = null;
    @SerializedName("sm")
    @Expose
    private Sm sm = null;
    @SerializedName("xs")
    @Expose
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
