/*
 * Gson model wrapping one nested Lg object from the Chosen package under the JSON key "lg". It is
 * a different class from Examples.Image.
 */
package com.zenlebex.injast.Examples.TradingDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenlebex.injast.Examples.Chosen.Lg;

public class Image {

    @SerializedName("lg")
    @Expose
    private Lg lg;

    public Lg getLg() {
        return lg;
    }

    public void setLg(Lg lg) {
        this.lg = lg;
    }

}
