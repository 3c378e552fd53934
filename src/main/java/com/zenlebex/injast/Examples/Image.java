/*
 * Gson model wrapping one nested Xs object read from the JSON key "xs".
 */
package com.zenlebex.injast.Examples;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenlebex.injast.Examples.Chosen.Xs;

public class Image {

    /**
     * Stays null when the key is absent from the JSON.
     */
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
