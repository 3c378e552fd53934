/*
 * Gson model whose only field reads the JSON array "comments" into a list of Comment objects from
 * this package, which is null when the key is absent.
 */
package com.zenlebex.injast.Examples.JobComments;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleComment {

    @SerializedName("comments")
    @Expose
    private List<Comment> comments = null;

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

}
