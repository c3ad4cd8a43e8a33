/*
 * Gson maps the registration reply onto this class. The "status" key fills the boolean flag, and
 * the "errormsg" key is parsed into a UserRegisterationModel object.
 */
package com.calvevia.dietaqua.API.Response;

import com.google.gson.annotations.SerializedName;
import com.calvevia.dietaqua.API.Model.UserRegisterationModel;

public class UserRegisterationResponse {

    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Gson can fill this field only when the "errormsg" value is a JSON object matching
     * UserRegisterationModel.
     */
    @SerializedName("errormsg")
    private UserRegisterationModel userRegisterationModel;

    public UserRegisterationModel getUserRegisterationModel() {
        return userRegisterationModel;
    }

    public void setUserRegisterationModel(UserRegisterationModel userRegisterationModel) {
        this.userRegisterationModel = userRegisterationModel;
    }
}
