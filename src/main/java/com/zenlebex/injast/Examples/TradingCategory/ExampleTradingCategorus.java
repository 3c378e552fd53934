/*
 * Gson model for one trading category: a string id and name, plus a nested Media object from this
 * package.
 */
package com.zenlebex.injast.Examples.TradingCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleTradingCategorus {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Media carries the file name. This field is null when "media" is absent.
     */
    @SerializedName("media")
    @Expose
    private Media media;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

}
