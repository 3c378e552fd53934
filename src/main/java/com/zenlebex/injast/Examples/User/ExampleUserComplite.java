/*
 * Gson model for a user record: phone and scores as strings, a list of friend strings, and a list
 * of Bonuse objects from the same package.
 */
package com.zenlebex.injast.Examples.User;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleUserComplite {

    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("scores")
    @Expose
    private String scores;
    /**
     * Both lists start null and remain null, not empty, when their keys are missing, so check them
     * before iterating.
     */
    @SerializedName("friends")
    @Expose
    private List<String> friends = null;
    @SerializedName("bonuses")
    @Expose
    private List<Bonuse> bonuses = null;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public List<String> getFriends() {
        return friends;
    }

    public void setFriends(List<String> friends) {
        this.friends = friends;
    }

    public List<Bonuse> getBonuses() {
        return bonuses;
    }

    public void setBonuses(List<Bonuse> bonuses) {
        this.bonuses = bonuses;
    }

}
