package com.zenlebex.injast.Examples.TradingDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Indicator {

    @SerializedName("xs")
    @Expose
    private Xs xs;

    public Xs getXs() {
        return xs;
    }

    public void setXs(Xs xs) {
        this.xs = xs;
    }

}
