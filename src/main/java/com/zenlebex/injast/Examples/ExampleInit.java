/*
 * Gson model for a response carrying four lookup lists: categories, provinces, cities and
 * happening types. Category is imported from the Categories sub-package, and the other element
 * types come from this package.
 */
package com.zenlebex.injast.Examples;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenlebex.injast.Examples.Categories.Category;

public class ExampleInit {

    /**
     * Each list field starts null and keeps that value if Gson finds no matching key, so check for
     * null before iterating.
     */
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @SerializedName("provinces")
    @Expose
    private List<Province> provinces = null;
    @SerializedName("cities")
    @Expose
    private List<City> cities = null;
    @SerializedName("happening_types")
    @Expose
    private List<HappeningType> happeningTypes = null;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<Province> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public List<HappeningType> getHappeningTypes() {
        return happeningTypes;
    }

    public void setHappeningTypes(List<HappeningType> happeningTypes) {
        this.happeningTypes = happeningTypes;
    }

}
