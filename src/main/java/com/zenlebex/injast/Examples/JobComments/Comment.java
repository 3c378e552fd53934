/*
 * Gson model for one comment: its text from "note" and a nested Sender from the same package.
 */
package com.zenlebex.injast.Examples.JobComments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {

    @SerializedName("note")
    @Expose
    private String note;
    /**
     * Null when the JSON has no "sender" object.
     */
    @SerializedName("sender")
    @Expose
    private Sender sender;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Sender getSender() {
        return sender;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

}
