/*
 * Holds only the job id, which AddNewEvent compares by String equality against its job ids to
 * select the job spinner row.
 */
package com.zenlebex.injast.Examples.EditEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Job {

    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

}
