/*
 * Holds one order row of the admin order history, filled by Gson from the JSON keys named in each
 * SerializedName. AdminActivity collects these from AdminOrderHistoryResponse and hands them to
 * AdminOrderAdapter. Every value, the coordinates and quantity included, arrives as a String, so
 * any arithmetic or map use must parse it first.
 */
package com.calvevia.dietaqua.API.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdminOrderHistroyModel {

    @SerializedName("orderid")
    private String orderid;

    @SerializedName("username")
    private String username;

    @SerializedName("phoneno")
    private String phoneno;

    @SerializedName("address")
    private String address;

    @SerializedName("orderedDate")
    private String orderedDate;

    @SerializedName("ordertime")
    private String ordertime;

    @SerializedName("closedTime")
    private String closedTime;

    @SerializedName("orderStatus")
    private String orderStatus;

    /**
     * Gson matches the key "langtitude" as spelled, so the field may be renamed but the annotation
     * must keep the key the server sends.
     */
    @SerializedName("langtitude")
    private String langtitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("productName")
    private String productName;

    @SerializedName("qty")
    private String qty;

    /**
     * Filled from the nested "items" array; it is public with no getter, so callers read the field
     * itself.
     */
    @SerializedName("items")
    public ArrayList<OrderQuantityListModel> itemListArray;

    public String getOrderid() {
        return orderid;
    }

    public String getUsername() {
        return username;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public String getAddress() {
        return address;
    }

    public String getOrderedDate() {
        return orderedDate;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getClosedTime() {
        return closedTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getLangtitude() {
        return langtitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProductName() {
        return productName;
    }

    public String getQty() {
        return qty;
    }
}
