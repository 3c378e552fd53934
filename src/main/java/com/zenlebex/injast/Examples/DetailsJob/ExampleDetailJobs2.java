package com.zenlebex.injast.Examples.DetailsJob;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleDetailJobs2 {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("is_followed")
    @Expose
    private String is_followed;
    @SerializedName("followers")
    @Expose
    private String followers;
    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("services")
    @Expose
    private String services;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("long")
    @Expose
    private String _long;
    @SerializedName("indicator")
    @Expose
    private Indicator indicator;
    @SerializedName("categories")
    @Expose
    private List<String> categories = null;
    @SerializedName("address")
    @Expose
    private List<String> address = null;
    @SerializedName("bonuses")
    @Expose
    private List<Bonuse> bonuses = null;
    @SerializedName("images")
    @Expose
    private List<Image> images = null;
    @SerializedName("videos")
    @Expose
    private List<String> videos = null;
    @SerializedName("contacts")
    @Expose
    private Contacts contacts;
    @SerializedName("features")
    @Expose
    private String features;
    @SerializedName("tradings")
    @Expose
    private List<Trading> tradings = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(String is_followed) {
        this.is_followed = is_followed;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLong() {
        return _long;
    }

    public void setLong(String _long) {
        this._long = _long;
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<String> getAddress() {
        return address;
    }

    public void setAddress(List<String> address) {
        this.address = address;
    }

    public List<Bonuse> getBonuses() {
        return bonuses;
    }

    public void setBonuses(List<Bonuse> bonuses) {
        this.bonuses = bonuses;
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

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public List<Trading> getTradings() {
        return tradings;
    }

    public void setTradings(List<Trading> tradings) {
        this.tradings = tradings;
    }

}
