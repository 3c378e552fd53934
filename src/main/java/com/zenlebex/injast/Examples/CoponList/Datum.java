/*
 * Gson model for one list entry: id and text, coordinates, distance and score, address and
 * category strings, a list of bonuses and a nested indicator object. Every scalar, numbers
 * included, is held as a String, so callers parse before doing arithmetic or sorting.
 */
package com.zenlebex.injast.Examples.CoponList;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * lat and lng come from separate keys and are stored as strings; Gson reads a JSON number into
     * these fields as its text form.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lng")
    @Expose
    private String lng;
    /**
     * distance is taken as sent; this class computes nothing from lat and lng.
     */
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("score")
    @Expose
    private String score;
    /**
     * Lists stay null, not empty, when their key is absent from the JSON.
     */
    @SerializedName("address")
    @Expose
    private List<String> address = null;
    @SerializedName("category")
    @Expose
    private List<String> category = null;
    /**
     * Each entry parses as this package's Bonuse, with a title and need_score.
     */
    @SerializedName("bonuses")
    @Expose
    private List<Bonuse> bonuses = null;
    /**
     * The nested object is parsed with this package's Indicator type.
     */
    @SerializedName("indicator")
    @Expose
    private Indicator indicator;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<String> getAddress() {
        return address;
    }

    public void setAddress(List<String> address) {
        this.address = address;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public List<Bonuse> getBonuses() {
        return bonuses;
    }

    public void setBonuses(List<Bonuse> bonuses) {
        this.bonuses = bonuses;
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

}
