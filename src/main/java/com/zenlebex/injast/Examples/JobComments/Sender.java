/*
 * Gson model for a comment's sender, holding phone and gender as strings. Comment refers to it
 * through its "sender" key.
 */
package com.zenlebex.injast.Examples.JobComments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sender {

    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Gender is free text here, and no set of allowed values is checked.
     */
    @SerializedName("gender")
    @Expose
    private String gender;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

}
