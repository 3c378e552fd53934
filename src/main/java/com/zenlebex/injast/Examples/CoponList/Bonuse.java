/*
 * Gson model for a bonus: a title and the score needed for it, read from need_score.
 */
package com.zenlebex.injast.Examples.CoponList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bonuse {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Kept as a String, so any numeric comparison needs parsing by the caller.
     */
    @SerializedName("need_score")
    @Expose
    private String needScore;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNeedScore() {
        return needScore;
    }

    public void setNeedScore(String needScore) {
        this.needScore = needScore;
    }

}
