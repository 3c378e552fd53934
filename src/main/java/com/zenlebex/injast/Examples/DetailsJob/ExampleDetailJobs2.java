/*
 * Extends ExampleDetailJobs with a features string and a list of trading entries, each parsed as
 * this package's Trading with its own images.
 */
package com.zenlebex.injast.Examples.DetailsJob;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleDetailJobs2 extends ExampleDetailJobs {

    @SerializedName("features")
    @Expose
    private String features;
    /**
     * Null when the tradings key is absent.
     */
    @SerializedName("tradings")
    @Expose
    private List<Trading> tradings = null;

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
