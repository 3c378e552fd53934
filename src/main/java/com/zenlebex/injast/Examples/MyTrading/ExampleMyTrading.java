/*
 * Gson model for one trading record: id, title, desc, nature and state, all strings. Each field
 * has a plain getter and setter and is mapped from the JSON key of the same name.
 */
package com.zenlebex.injast.Examples.MyTrading;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleMyTrading {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Uses the short key "desc" for its description text, as ExampleMyEvent does.
     */
    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * Nature and state pass through as strings, and no allowed values are checked here.
     */
    @SerializedName("nature")
    @Expose
    private String nature;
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

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
