/*
 * Gson model for one job record: id, title, state, lat and long, a list of address lines, and a
 * Contacts object imported from the DetailsJob package. The state and coordinate values all arrive
 * as strings.
 */
package com.zenlebex.injast.Examples.MyJobs;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenlebex.injast.Examples.DetailsJob.Contacts;

public class ExampleMyJob {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Both lat and long are strings, so parse them before using them as numbers.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    /**
     * "long" is a Java keyword, so the field is named _long, while getLong and setLong keep the
     * usual accessor names.
     */
    @SerializedName("long")
    @Expose
    private String _long;
    /**
     * A list of address strings, null when the key is missing.
     */
    @SerializedName("address")
    @Expose
    private List<String> address = null;
    /**
     * Null when the JSON omits "contacts".
     */
    @SerializedName("contacts")
    @Expose
    private Contacts contacts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLong() {
        return _long;
    }

    public void setLong(String _long) {
        this._long = _long;
    }

    public List<String> getAddress() {
        return address;
    }

    public void setAddress(List<String> address) {
        this.address = address;
    }

    public Contacts getContacts() {
        return contacts;
    }

    public void setContacts(Contacts contacts) {
        this.contacts = contacts;
    }

}
