/*
 * One registered user from UserRegisterationListResponse, with the id, name and mobile under the
 * keys "id", "name" and "mob".
 */
package com.calvevia.dietaqua.API.Model;

import com.google.gson.annotations.SerializedName;

public class UserRegisterationListModel {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("mob")
    private String mob;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMob() {
        return mob;
    }
}
