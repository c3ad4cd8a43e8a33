/*
 * The dealer list with its status flag; each item becomes a DealerListModel row, and
 * DealerListAdapter is built over a list of these.
 */
package com.calvevia.dietaqua.API.Response;

import com.google.gson.annotations.SerializedName;
import com.calvevia.dietaqua.API.Model.DealerListModel;

import java.util.ArrayList;

public class DealerListResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private ArrayList<DealerListModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<DealerListModel> getData() {
        return data;
    }
}
