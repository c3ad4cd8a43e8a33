/*
 * One order in the customer's history from UserOrderHistoryResponse, with its products nested
 * under "items"; the status, the date and closeorderid all stay Strings.
 */
package com.calvevia.dietaqua.API.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserOrderHistoryModel {

    @SerializedName("orderid")
    private String orderid;

    @SerializedName("orderedDate")
    private String orderedDate;

    @SerializedName("orderStatus")
    private String orderStatus;

    @SerializedName("closeorderid")
    private String closeorderid;

    /**
     * Gson leaves this null when the order has no "items" key, so a reader should check it before
     * iterating.
     */
    @SerializedName("items")
    private ArrayList<UserOrderProductModel> userOrderProductModels;

    public String getOrderid() {
        return orderid;
    }

    public String getOrderedDate() {
        return orderedDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getCloseorderid() {
        return closeorderid;
    }

    public ArrayList<UserOrderProductModel> getUserOrderProductModels() {
        return userOrderProductModels;
    }
}
