/*
 * Gson model holding contact channels as lists of strings, so one channel can carry several
 * values, such as two mobile numbers. A key missing from the JSON leaves its list null rather than
 * empty, so callers check before reading. Subclasses such as Contacts add further channels.
 */
package com.zenlebex.injast.Examples.DetailsJob;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactsBase {

    /**
     * mobile, fax and email each map to the key of the same name; no format check is done here.
     */
    @SerializedName("mobile")
    @Expose
    private List<String> mobile = null;
    @SerializedName("fax")
    @Expose
    private List<String> fax = null;
    @SerializedName("email")
    @Expose
    private List<String> email = null;
    /**
     * The web and social channels below follow the same pattern: one list per key, stored as
     * given.
     */
    @SerializedName("website")
    @Expose
    private List<String> website = null;
    @SerializedName("telegram")
    @Expose
    private List<String> telegram = null;
    @SerializedName("instagram")
    @Expose
    private List<String> instagram = null;
    @SerializedName("whatsapp")
    @Expose
    private List<String> whatsapp = null;
    @SerializedName("facebook")
    @Expose
    private List<String> facebook = null;
    @SerializedName("twitter")
    @Expose
    private List<String> twitter = null;
    /**
     * Gson matches the key exactly as written, piterest, both when reading and when writing.
     */
    @SerializedName("piterest")
    @Expose
    private List<String> piterest = null;
    @SerializedName("linkedin")
    @Expose
    private List<String> linkedin = null;

    /**
     * Getters return the stored list itself, so changes made through it alter this object.
     */
    public List<String> getMobile() {
        return mobile;
    }

    /**
     * Setters replace the list reference, and passing null clears the channel.
     */
    public void setMobile(List<String> mobile) {
        this.mobile = mobile;
    }

    public List<String> getFax() {
        return fax;
    }

    public void setFax(List<String> fax) {
        this.fax = fax;
    }

    public List<String> getEmail() {
        return email;
    }

    public void setEmail(List<String> email) {
        this.email = email;
    }

    public List<String> getWebsite() {
        return website;
    }

    public void setWebsite(List<String> website) {
        this.website = website;
    }

    public List<String> getTelegram() {
        return telegram;
    }

    public void setTelegram(List<String> telegram) {
        this.telegram = telegram;
    }

    public List<String> getInstagram() {
        return instagram;
    }

    public void setInstagram(List<String> instagram) {
        this.instagram = instagram;
    }

    public List<String> getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(List<String> whatsapp) {
        this.whatsapp = whatsapp;
    }

    public List<String> getFacebook() {
        return facebook;
    }

    public void setFacebook(List<String> facebook) {
        this.facebook = facebook;
    }

    public List<String> getTwitter() {
        return twitter;
    }

    public void setTwitter(List<String> twitter) {
        this.twitter = twitter;
    }

    public List<String> getPiterest() {
        return piterest;
    }

    public void setPiterest(List<String> piterest) {
        this.piterest = piterest;
    }

    public List<String> getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(List<String> linkedin) {
        this.linkedin = linkedin;
    }

}
