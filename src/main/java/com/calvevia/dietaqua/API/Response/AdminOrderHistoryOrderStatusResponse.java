/*
 * AdminActivity shows the pending, delivered and cancelled counts only when status is true; a
 * missing count decodes as 0, so a zero on screen can also mean the key was absent.
 */
package com.calvevia.dietaqua.API.Response;

import com.google.gson.annotations.SerializedName;

/**
 * Order counts per status for the admin screen.
 */
public class AdminOrderHistoryOrderStatusResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("pending")
    private int pending;

    @SerializedName("delivered")
    private int delivered;

    @SerializedName("cancelled")
    private int cancelled;

    public boolean isStatus() {
        return status;
    }

    public int getPending() {
        return pending;
    }

    public int getDelivered() {
        return delivered;
    }

    public int getCancelled() {
        return cancelled;
    }
}
