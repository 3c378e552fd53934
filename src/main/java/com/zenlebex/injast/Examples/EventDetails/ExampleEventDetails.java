/*
 * Adds the nested job object, parsed with this package's Job type, on top of every
 * EventDetailsBase field.
 */
package com.zenlebex.injast.Examples.EventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleEventDetails extends EventDetailsBase {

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
