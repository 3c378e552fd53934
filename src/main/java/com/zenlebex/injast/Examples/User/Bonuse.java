/*
 * Gson model for one bonus: title, price, equivalent scores and duration as strings, plus a nested
 * RelatedJob from the User package. ExampleUserComplite holds a list of these under "bonuses".
 */
package com.zenlebex.injast.Examples.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bonuse {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * Maps "equivalent_scores". Like price, it is text and must be parsed before doing arithmetic.
     */
    @SerializedName("equivalent_scores")
    @Expose
    private String equivalentScores;
    /**
     * Duration has no unit or format enforced here.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * Null when the JSON omits "related_job".
     */
    @SerializedName("related_job")
    @Expose
    private RelatedJob relatedJob;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEquivalentScores() {
        return equivalentScores;
    }

    public void setEquivalentScores(String equivalentScores) {
        this.equivalentScores = equivalentScores;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public RelatedJob getRelatedJob() {
        return relatedJob;
    }

    public void setRelatedJob(RelatedJob relatedJob) {
        this.relatedJob = relatedJob;
    }

}
