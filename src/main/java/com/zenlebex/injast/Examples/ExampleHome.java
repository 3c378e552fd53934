/*
 * Gson model for a response that combines a user count with five lists: sliders, chosens,
 * happenings, jobs and last comments. Each list maps one JSON array to an element type from its
 * own sub-package. Changing one of those element classes therefore changes how that array is
 * parsed here.
 */
package com.zenlebex.injast.Examples;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenlebex.injast.Examples.Chosen.Chosen;
import com.zenlebex.injast.Examples.Comment.LastComment;
import com.zenlebex.injast.Examples.Happen.Happening;
import com.zenlebex.injast.Examples.Jobs.Job;

public class ExampleHome {

    /**
     * Kept as a string even though it holds a count, so convert it before doing arithmetic.
     */
    @SerializedName("user_count")
    @Expose
    private String userCount;
    @SerializedName("sliders")
    @Expose
    private List<Slider> sliders = null;
    @SerializedName("chosens")
    @Expose
    private List<Chosen> chosens = null;
    @SerializedName("happenings")
    @Expose
    private List<Happening> happenings = null;
    @SerializedName("jobs")
    @Expose
    private List<Job> jobs = null;
    /**
     * The JSON key is singular, but its value is read as an array. Every list field here stays
     * null when its key is missing.
     */
    @SerializedName("last_comment")
    @Expose
    private List<LastComment> lastComment = null;

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public List<Slider> getSliders() {
        return sliders;
    }

    public void setSliders(List<Slider> sliders) {
        this.sliders = sliders;
    }

    public List<Chosen> getChosens() {
        return chosens;
    }

    public void setChosens(List<Chosen> chosens) {
        this.chosens = chosens;
    }

    public List<Happening> getHappenings() {
        return happenings;
    }

    public void setHappenings(List<Happening> happenings) {
        this.happenings = happenings;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
    }

    public List<LastComment> getLastComment() {
        return lastComment;
    }

    public void setLastComment(List<LastComment> lastComment) {
        this.lastComment = lastComment;
    }

}
