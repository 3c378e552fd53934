/*
 * Gson model for a message with a string id, title and description, each read from the JSON key of
 * the same name.
 */
package com.zenlebex.injast.Examples;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleMessage {

    /**
     * The id is a string here, unlike in GetId, which reads "id" as an Integer.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
