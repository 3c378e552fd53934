/*
 * Gson model for one happening type: a string id and name, plus an IconUrls object imported from
 * the Categories package. ExampleInit holds a list of these.
 */
package com.zenlebex.injast.Examples;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenlebex.injast.Examples.Categories.IconUrls;

public class HappeningType {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Nested object read from "icon_urls". It is null when that key is missing.
     */
    @SerializedName("icon_urls")
    @Expose
    private IconUrls iconUrls;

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

    public IconUrls getIconUrls() {
        return iconUrls;
    }

    public void setIconUrls(IconUrls iconUrls) {
        this.iconUrls = iconUrls;
    }

}
