/*
 * Shared Gson model for event details: title, description, start and end text, coordinates,
 * images, video strings and a contacts object. ExampleEventDetails adds the owning job and
 * ExampleEventDetails2 adds a distance, so both parse these fields the same way.
 */
package com.zenlebex.injast.Examples.EventDetails;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenlebex.injast.Examples.DetailsJob.Contacts;

public class EventDetailsBase {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * start and end are kept as text exactly as sent; no date parsing happens here.
     */
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("end")
    @Expose
    private String end;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("long")
    @Expose
    private String longg;
    /**
     * Images parse as this package's Image type, while contacts reuse the DetailsJob Contacts
     * model.
     */
    @SerializedName("images")
    @Expose
    private List<Image> images = null;
    /**
     * Videos are plain strings, not objects.
     */
    @SerializedName("videos")
    @Expose
    private List<String> videos = null;
    @SerializedName("contacts")
    @Expose
    private Contacts contacts;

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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongg() {
        return longg;
    }

    public void setLongg(String longg) {
        this.longg = longg;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    public Contacts getContacts() {
        return contacts;
    }

    public void setContacts(Contacts contacts) {
        this.contacts = contacts;
    }

}
