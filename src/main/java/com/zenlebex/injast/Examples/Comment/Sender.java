/*
 * Extends the JobComments Sender model with a display name and a nested avatar URL object. When
 * parsing into this type, Gson fills the superclass's fields as well as these two.
 */
package com.zenlebex.injast.Examples.Comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sender extends com.zenlebex.injast.Examples.JobComments.Sender {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("avatar_urls")
    @Expose
    private AvatarUrls avatarUrls;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AvatarUrls getAvatarUrls() {
        return avatarUrls;
    }

    public void setAvatarUrls(AvatarUrls avatarUrls) {
        this.avatarUrls = avatarUrls;
    }

}
