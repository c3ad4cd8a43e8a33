/*
 * A status flag and the registered users under "data", each a UserRegisterationListModel with id,
 * name and mobile; Gson leaves the list null when that key is missing.
 */
package com.calvevia.dietaqua.API.Response;

import com.google.gson.annotations.SerializedName;
import com.calvevia.dietaqua.API.Model.UserRegisterationListModel;

import java.util.ArrayList;

public class UserRegisterationListResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private ArrayList<UserRegisterationListModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<UserRegisterationListModel> getData() {
        return data;
    }
}
