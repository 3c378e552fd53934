/*
 * Gson model whose only field reads the JSON array "data" into a list of Datum items from the
 * TradingList package.
 */
package com.zenlebex.injast.Examples.TradingList;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleTtrading {

    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

}
