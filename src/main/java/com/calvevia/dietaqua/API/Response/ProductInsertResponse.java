/*
 * Only the success flag of the reply is decoded, and it defaults to false.
 */
package com.calvevia.dietaqua.API.Response;

import com.google.gson.annotations.SerializedName;

public class ProductInsertResponse {

    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
