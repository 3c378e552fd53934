/*
 * Gson model for one row of an event list: id, title, start and end, the job's title as a flat
 * string, distance, status and a nested indicator object. Every scalar is a String, so dates,
 * distance and status are used as sent.
 */
package com.zenlebex.injast.Examples.EventList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("end")
    @Expose
    private String end;
    /**
     * Only the job's title arrives here, under job_title, not a nested job object.
     */
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    /**
     * distance is stored as sent; this class holds no coordinates to compute it from.
     */
    @SerializedName("distance")
    @Expose
    private String distance;
    /**
     * status stays as text, and no set of allowed values is enforced.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Parsed with this package's Indicator type.
     */
    @SerializedName("indicator")
    @Expose
    private Indicator indicator;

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

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

}
