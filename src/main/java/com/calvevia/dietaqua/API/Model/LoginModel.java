/*
 * The user's id and role; PreferenceManager stores it as JSON, and screens send its id with their
 * requests.
 */
package com.calvevia.dietaqua.API.Model;

import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("id")
    private String id;

    @SerializedName("role")
    private String role;

    public String getId() {
        return id;
    }

    public String getRole() {
        return role;
    }
}
