/*
 * Gson model holding one string read from the JSON key "file_name", exposed through getFileName
 * and setFileName.
 */
package com.zenlebex.injast.Examples.TradingCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Media {

    @SerializedName("file_name")
    @Expose
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
