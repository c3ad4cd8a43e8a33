/*
 * The login reply: a status flag and one LoginModel object, which PreferenceManager can store as
 * JSON.
 */
package com.calvevia.dietaqua.API.Response;

import com.google.gson.annotations.SerializedName;
import com.calvevia.dietaqua.API.Model.LoginModel;

public class LoginResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private LoginModel data;

    public boolean isStatus() {
        return status;
    }

    public LoginModel getData() {
        return data;
    }
}
