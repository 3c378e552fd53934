/*
 * Gson model for a job's last bonus: a title and a scores value, both strings.
 */
package com.zenlebex.injast.Examples.Jobs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastBonus {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Scores is text, so convert it before doing arithmetic with it.
     */
    @SerializedName("scores")
    @Expose
    private String scores;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

}
