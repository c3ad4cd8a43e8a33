/*
 * One dealer from DealerListResponse; DealerListAdapter shows the name and mobile and sends the id
 * when the row is tapped.
 */
package com.calvevia.dietaqua.API.Model;

import com.google.gson.annotations.SerializedName;

public class DealerListModel {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile")
    private String mobile;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
