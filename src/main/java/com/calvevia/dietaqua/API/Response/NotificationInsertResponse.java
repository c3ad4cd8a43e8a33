/*
 * Decodes just the "status" flag, so a missing key reads as false.
 */
package com.calvevia.dietaqua.API.Response;

import com.google.gson.annotations.SerializedName;

public class NotificationInsertResponse {

    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
