/*
 * Gson base model for trading items with id, title, distance, price, rent, deposit and nature, all
 * strings. Datum extends it. Gson also reads annotated fields declared in superclasses, so
 * subclasses get these keys parsed without redeclaring them.
 */
package com.zenlebex.injast.Examples.TradingList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TradingBase {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("distance")
    @Expose
    private String distance;
    /**
     * Price, rent and deposit are raw strings. GetPriceDivider.divid can add thousands separators
     * to a digit string for display.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("rent")
    @Expose
    private String rent;
    @SerializedName("deposit")
    @Expose
    private String deposit;
    /**
     * Nature passes through unchanged, and nothing here decides whether price or rent applies.
     */
    @SerializedName("nature")
    @Expose
    private String nature;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

}
