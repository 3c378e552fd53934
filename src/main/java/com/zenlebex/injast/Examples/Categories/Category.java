/*
 * Gson model for one category: its id, name, optional parent id, and nested icon and image URL
 * objects. Each field is bound to a JSON key by @SerializedName and exposed through plain getters
 * and setters.
 */
package com.zenlebex.injast.Examples.Categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Integer rather than int, so a missing or null parent_id stays null instead of becoming 0.
     */
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    @SerializedName("icon_urls")
    @Expose
    private IconUrls iconUrls;
    @SerializedName("image_urls")
    @Expose
    private ImageUrls imageUrls;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public IconUrls getIconUrls() {
        return iconUrls;
    }

    public void setIconUrls(IconUrls iconUrls) {
        this.iconUrls = iconUrls;
    }

    public ImageUrls getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ImageUrls imageUrls) {
        this.imageUrls = imageUrls;
    }

}
