/*
 * Gson model for one item in a follow list. It holds a string id, title and score, two string
 * lists for address and category, and a nested Indicator object. Indicator is resolved from this
 * same package.
 */
package com.zenlebex.injast.Examples.Follow;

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
    /**
     * Score is a string, so parse it before comparing or sorting numerically.
     */
    @SerializedName("score")
    @Expose
    private String score;
    /**
     * Address and category arrive as arrays of strings and stay null when their keys are absent.
     */
    @SerializedName("address")
    @Expose
    private List<String> address = null;
    @SerializedName("category")
    @Expose
    private List<String> category = null;
    /**
     * This nested object is null when the JSON omits "indicator".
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

    public Indicator getIndicator() {
        return indicator;
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

}
