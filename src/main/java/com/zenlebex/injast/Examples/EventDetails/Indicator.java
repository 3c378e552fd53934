/*
 * Mirrors the four-key "lg", "md", "sm", "xs" shape used for Gson mapping, but types every field
 * with the classes from the EventList package rather than with same-named classes from its own
 * package.
 */
package com.zenlebex.injast.Examples.EventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Indicator {

    /**
     * Because of these fully qualified types, any change to the EventList classes also changes how
     * this object parses; Gson fills each field from its matching key or leaves it null.
     */
    @SerializedName("lg")
    @Expose
    private com.zenlebex.injast.Examples.EventList.Lg lg = null;
    @SerializedName("md")
    @Expose
    private com.zenlebex.injast.Examples.EventList.Md md = null;
    @SerializedName("sm")
    @Expose
    private com.zenlebex.injast.Examples.EventList.Sm sm = null;
    @SerializedName("xs")
    @Expose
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
