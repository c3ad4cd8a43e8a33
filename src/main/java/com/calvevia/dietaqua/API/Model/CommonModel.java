/*
 * A general record of date, name, quantity, amount and delivery date under the keys shown; every
 * value stays a String, so totals or date comparisons must parse it first.
 */
package com.calvevia.dietaqua.API.Model;

import com.google.gson.annotations.SerializedName;

public class CommonModel {

    @SerializedName("date")
    private String date;

    @SerializedName("name")
    private String name;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("amount")
    private String amount;

    @SerializedName("deliverydate")
    private String deliverydate;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public String getDeliverydate() {
        return deliverydate;
    }
}
