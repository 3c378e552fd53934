/*
 * Gson model for a response with an integer error value and a list of Title objects read from the
 * JSON key "titles".
 */
package com.zenlebex.injast.Examples;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleErrorTitle {

    @SerializedName("error")
    @Expose
    private Integer error;
    /**
     * Stays null, not empty, when the JSON has no "titles" key.
     */
    @SerializedName("titles")
    @Expose
    private List<Title> titles = null;

    public Integer getError() {
        return error;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public List<Title> getTitles() {
        return titles;
    }

    public void setTitles(List<Title> titles) {
        this.titles = titles;
    }

}
