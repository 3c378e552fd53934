/*
 * Gson model whose only field reads the JSON array "galleries" into a list of Gallery objects.
 */
package com.zenlebex.injast.Examples;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleGalleries {

    /**
     * Keeps its null initializer if the key is absent.
     */
    @SerializedName("galleries")
    @Expose
    private List<Gallery> galleries = null;

    public List<Gallery> getGalleries() {
        return galleries;
    }

    public void setGalleries(List<Gallery> galleries) {
        this.galleries = galleries;
    }

}
