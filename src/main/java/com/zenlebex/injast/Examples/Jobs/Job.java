/*
 * Gson model for one job entry. It holds a string id and title, a nested Indicator and a LastBonus
 * from the Jobs package, and a list of category strings. ExampleHome holds a list of these under
 * "jobs".
 */
package com.zenlebex.injast.Examples.Jobs;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Job {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("indicator")
    @Expose
    private Indicator indicator;
    /**
     * Both the list field and the nested fields default to null and keep that value when their
     * keys are missing.
     */
    @SerializedName("job_categories")
    @Expose
    private List<String> jobCategories = null;
    /**
     * Maps "last_bonus" to a single object, not a list.
     */
    @SerializedName("last_bonus")
    @Expose
    private LastBonus lastBonus;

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

    public LastBonus getLastBonus() {
        return lastBonus;
    }

    public void setLastBonus(LastBonus lastBonus) {
        this.lastBonus = lastBonus;
    }

}
