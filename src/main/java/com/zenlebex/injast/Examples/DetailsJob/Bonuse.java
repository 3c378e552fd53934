/*
 * Extends the coupon-list Bonuse with an id and a price, so one parsed object carries title,
 * need_score, id and price.
 */
package com.zenlebex.injast.Examples.DetailsJob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bonuse extends com.zenlebex.injast.Examples.CoponList.Bonuse {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Like need_score, price is kept as text.
     */
    @SerializedName("price")
    @Expose
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
