/*
 * Gson model for one chosen entry: a string id and title, a nested icon object, and a list of
 * category strings.
 */
package com.zenlebex.injast.Examples.Chosen;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Chosen {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("icon")
    @Expose
    private Icon icon;
    /**
     * Starts as null and stays null when the JSON has no categories key, so callers must check it
     * before iterating.
     */
    @SerializedName("categories")
    @Expose
    private List<String> categories = null;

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

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

}
