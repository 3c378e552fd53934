/*
 * Extends TradingBase from the trading-list models with a list of images, parsed as this package's
 * Image type.
 */
package com.zenlebex.injast.Examples.DetailsJob;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenlebex.injast.Examples.TradingList.TradingBase;

public class Trading extends TradingBase {

    @SerializedName("images")
    @Expose
    private List<Image> images = null;

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

}
