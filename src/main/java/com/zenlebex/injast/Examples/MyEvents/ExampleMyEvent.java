/*
 * Gson model for one event record with id, title, desc, start, end and state. All of these are
 * kept as strings, and nothing here parses or validates them. Each has a plain getter and setter.
 */
package com.zenlebex.injast.Examples.MyEvents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleMyEvent {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The description key here is the short "desc", unlike the "description" key that Happening
     * uses.
     */
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("end")
    @Expose
    private String end;
    /**
     * State is a raw string, and whatever value the server sends passes through unchanged.
     */
    @SerializedName("state")
    @Expose
    private String state;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
