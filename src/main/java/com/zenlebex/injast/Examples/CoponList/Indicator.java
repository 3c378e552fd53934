/*
 * Binds the JSON keys "lg", "md", "sm" and "xs" to fields whose types are fully qualified from the
 * EventList package, with one getter and setter per key. Each setter accepts only that package's
 * type.
 */
package com.zenlebex.injast.Examples.CoponList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Indicator {

    /**
     * The fully qualified name makes Gson build an EventList Lg from the "lg" key. A value of
     * another package's Lg type cannot be passed to the setter. The field starts as null when the
     * key is absent.
     */
    @Expose
    @SerializedName("lg")
    private com.zenlebex.injast.Examples.EventList.Lg lg = null;
    @Expose
    @SerializedName("md")
    private com.zenlebex.injast.Examples.EventList.Md md = null;
    @Expose
    @SerializedName("sm")
    private com.zenlebex.injast.Examples.EventList.Sm sm = null;
    @Expose
    @SerializedName("xs")
    private com.zenlebex.injast.Examples.EventList.Xs xs = null;

    public com.zenlebex.injast.Examples.EventList.Lg getLg() {
        return lg;
    }

    public void setLg(com.zenlebex.injast.Examples.EventList.Lg lg) {
        this.lg = lg;
    }

    public com.zenlebex.injast.Examples.EventList.Md getMd() {
        return md;
    }

    public void setMd(com.zenlebex.injast.Examples.EventList.Md md) {
        this.md = md;
    }

    public com.zenlebex.injast.Examples.EventList.Sm getSm() {
        return sm;
    }

    public void setSm(com.zenlebex.injast.Examples.EventList.Sm sm) {
        this.sm = sm;
    }

    public com.zenlebex.injast.Examples.EventList.Xs getXs() {
        return xs;
    }

    public void setXs(com.zenlebex.injast.Examples.EventList.Xs xs) {
        this.xs = xs;
    }

}
