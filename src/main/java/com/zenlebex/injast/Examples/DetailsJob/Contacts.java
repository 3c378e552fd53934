/*
 * Extends ContactsBase with a phone list, so it carries every channel list from the base plus
 * phone numbers.
 */
package com.zenlebex.injast.Examples.DetailsJob;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contacts extends ContactsBase {

    @SerializedName("phone")
    @Expose
    private List<String> phone = null;

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

}
