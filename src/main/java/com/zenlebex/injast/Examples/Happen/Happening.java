/*
 * Gson model for one happening entry. It holds a string id, title and description, a nested
 * Indicator from this package, and a list of category strings. ExampleHome holds a list of these
 * under "happenings".
 */
package com.zenlebex.injast.Examples.Happen;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Happening {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Resolved from the Happen package, since no import names any other Indicator.
     */
    @SerializedName("indicator")
    @Expose
    private Indicator indicator;
    /**
     * The key is "job_categories" even in this happening model. The list stays null if the key is
     * missing.
     */
    @SerializedName("job_categories")
    @Expose
    private List<String> jobCategories = null;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    public List<String> getJobCategories() {
        return jobCategories;
    }

    public void setJobCategories(List<String> jobCategories) {
        this.jobCategories = jobCategories;
    }

}
