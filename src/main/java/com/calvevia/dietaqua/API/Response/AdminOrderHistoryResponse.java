/*
 * Wraps the admin order list; AdminActivity adds data to its own list only when the body is not
 * null and status is true.
 */
package com.calvevia.dietaqua.API.Response;

import com.google.gson.annotations.SerializedName;
import com.calvevia.dietaqua.API.Model.AdminOrderHistroyModel;

import java.util.ArrayList;

public class AdminOrderHistoryResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private ArrayList<AdminOrderHistroyModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<AdminOrderHistroyModel> getData() {
        return data;
    }
}
