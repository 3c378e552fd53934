/*
 * Gson model for one trading list item: the fields of TradingBase plus an Image read from
 * "indicator". The Image type is the one explicitly imported from the Examples package.
 */
package com.zenlebex.injast.Examples.TradingList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenlebex.injast.Examples.Image;

public class Datum extends TradingBase {

    @SerializedName("indicator")
    @Expose
    private Image indicator;

    public Image getIndicator() {
        return indicator;
    }

    public void setIndicator(Image indicator) {
        this.indicator = indicator;
    }

}
