/*
 * Read-only Gson model of an event for the edit form. AddNewEvent fills its title, description,
 * start and end fields from it, matches type against MainActivity.arrHappeningId, and matches the
 * nested job id against its own job list. There are no setters because Gson writes the fields by
 * reflection.
 */
package com.zenlebex.injast.Examples.EditEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleEditEvent {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("start")
    private String start;
    @Expose
    @SerializedName("end")
    private String end;
    @Expose
    @SerializedName("job")
    private Job job;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public Job getJob() {
        return job;
    }

}
