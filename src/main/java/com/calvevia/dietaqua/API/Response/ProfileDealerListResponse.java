/*
 * A status flag and a list of ProfileDealerListModel contact records under "data"; the list is
 * null when that key is absent.
 */
package com.calvevia.dietaqua.API.Response;

import com.google.gson.annotations.SerializedName;
import com.calvevia.dietaqua.API.Model.ProfileDealerListModel;

import java.util.ArrayList;

public class ProfileDealerListResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private ArrayList<ProfileDealerListModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<ProfileDealerListModel> getData() {
        return data;
    }
}
