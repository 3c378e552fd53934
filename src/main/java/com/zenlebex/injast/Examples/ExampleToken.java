/*
 * Gson model that adds a string "token" field to everything it inherits from ExampleRegister, so
 * one parsed object carries both.
 */
package com.zenlebex.injast.Examples;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleToken extends ExampleRegister {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
