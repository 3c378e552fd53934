/*
 * Gson model for a user profile: first and last name, email, gender and birthday, plus three
 * permission values for jobs, happenings and trading. All fields are strings mapped from
 * snake_case keys, so any type or format checking falls to the caller.
 */
package com.zenlebex.injast.Examples;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleProfile {

    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * Only a getter is declared for email, so in this class its value comes from deserialization
     * alone.
     */
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Birthday stays a raw string, and no date format is enforced here.
     */
    @SerializedName("birthday")
    @Expose
    private String birthday;
    /**
     * The three can_make_* values are strings rather than booleans, so compare them as text or
     * convert them before testing.
     */
    @SerializedName("can_make_job")
    @Expose
    private String canMakeJob;
    @SerializedName("can_make_happening")
    @Expose
    private String canMakeHappening;
    @SerializedName("can_make_trading")
    @Expose
    private String canMakeTrading;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCanMakeJob() {
        return canMakeJob;
    }

    public void setCanMakeJob(String canMakeJob) {
        this.canMakeJob = canMakeJob;
    }

    public String getCanMakeHappening() {
        return canMakeHappening;
    }

    public void setCanMakeHappening(String canMakeHappening) {
        this.canMakeHappening = canMakeHappening;
    }

    public String getCanMakeTrading() {
        return canMakeTrading;
    }

    public void setCanMakeTrading(String canMakeTrading) {
        this.canMakeTrading = canMakeTrading;
    }

}
