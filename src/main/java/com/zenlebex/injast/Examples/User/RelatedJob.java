/*
 * Gson model that holds one title string, mapped from the JSON key "title", with plain get and set
 * access.
 */
package com.zenlebex.injast.Examples.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RelatedJob {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
