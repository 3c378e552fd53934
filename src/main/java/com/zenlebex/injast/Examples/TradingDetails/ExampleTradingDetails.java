/*
 * Gson model that adds a "job" object, typed as the Job class from the EventDetails package, to
 * what ExampleTradingDetails2 declares.
 */
package com.zenlebex.injast.Examples.TradingDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenlebex.injast.Examples.EventDetails.Job;

public class ExampleTradingDetails extends ExampleTradingDetails2 {

    @SerializedName("job")
    @Expose
    private Job job;

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

}
