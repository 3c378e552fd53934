/*
 * Maps a JSON object with the keys "id", "note", "job_title", "job_id" and "sender" onto string
 * fields and one nested Sender. Gson fills it through the annotations, and the plain getters and
 * setters expose each field.
 */
package com.zenlebex.injast.Examples.Comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastComment {
    /**
     * Strings start as empty rather than null, so a key absent from parsed JSON yields "" from its
     * getter. The sender has no such default and starts as null.
     */
    @Expose
    @SerializedName("id")
    private String id = "";
    @Expose
    @SerializedName("note")
    private String note = "";
    /**
     * The JSON name differs from the field name here. Renaming the field leaves the wire format
     * unchanged, but editing the annotation string changes which key is read and written.
     */
    @Expose
    @SerializedName("job_title")
    private String jobtitle = "";
    @Expose
    @SerializedName("job_id")
    private String jobid = "";
    @Expose
    @SerializedName("sender")
    private Sender sender = null;

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public Sender getSender() {
        return sender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }
}
