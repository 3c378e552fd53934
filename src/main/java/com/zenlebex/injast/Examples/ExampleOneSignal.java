/*
 * Gson model holding a single string read from the JSON key "id", with a getter and setter.
 */
package com.zenlebex.injast.Examples;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleOneSignal {

    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
