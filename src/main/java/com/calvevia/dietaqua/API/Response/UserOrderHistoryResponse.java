/*
 * The customer's order history: a status flag and a list of UserOrderHistoryModel, each carrying
 * its own nested product lines.
 */
package com.calvevia.dietaqua.API.Response;

import com.google.gson.annotations.SerializedName;
import com.calvevia.dietaqua.API.Model.UserOrderHistoryModel;

import java.util.ArrayList;

public class UserOrderHistoryResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private ArrayList<UserOrderHistoryModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<UserOrderHistoryModel> getData() {
        return data;
    }
}
