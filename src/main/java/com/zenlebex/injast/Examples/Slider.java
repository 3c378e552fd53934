/*
 * Gson model for one slider entry: id, title, description, image, a slidable type and id, a url
 * and an advertise value. Unlike most models here, the field and accessor names keep the
 * snake_case of the JSON keys, such as getSlidable_type.
 */
package com.zenlebex.injast.Examples;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slider {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Image is a single string, not a nested object like the Image classes.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * slidable_type and slidable_id are separate strings, and nothing here ties one to the other
     * or checks them.
     */
    @SerializedName("slidable_type")
    @Expose
    private String slidable_type;
    @SerializedName("slidable_id")
    @Expose
    private String slidable_id;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * is_advertise is a string, not a boolean, so test it by comparing text.
     */
    @SerializedName("is_advertise")
    @Expose
    private String is_advertise;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSlidable_type() {
        return slidable_type;
    }

    public void setSlidable_type(String slidable_type) {
        this.slidable_type = slidable_type;
    }

    public String getSlidable_id() {
        return slidable_id;
    }

    public void setSlidable_id(String slidable_id) {
        this.slidable_id = slidable_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_advertise() {
        return is_advertise;
    }

    public void setIs_advertise(String is_advertise) {
        this.is_advertise = is_advertise;
    }

}
