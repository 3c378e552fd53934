/*
 * Adds a distance string to every EventDetailsBase field; the value is stored as sent, and nothing
 * is computed here.
 */
package com.zenlebex.injast.Examples.EventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleEventDetails2 extends EventDetailsBase {

    @SerializedName("distance")
    @Expose
    private String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

}
