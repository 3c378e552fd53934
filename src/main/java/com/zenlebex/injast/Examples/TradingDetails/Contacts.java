/*
 * Gson model for a contacts object that extends ContactsBase from the DetailsJob package and adds
 * "phone" and "address" string arrays.
 */
package com.zenlebex.injast.Examples.TradingDetails;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenlebex.injast.Examples.DetailsJob.ContactsBase;

public class Contacts extends ContactsBase {

    /**
     * phone has a getter but no setter, yet Gson still fills it through the field, and it stays
     * null when the key is absent.
     */
    @SerializedName("phone")
    @Expose
    private List<String> phone = null;
    @SerializedName("address")
    @Expose
    private List<String> address = null;

    public List<String> getPhone() {
        return phone;
    }

    public List<String> getAddress() {
        return address;
    }

    public void setAddress(List<String> address) {
        this.address = address;
    }

}
