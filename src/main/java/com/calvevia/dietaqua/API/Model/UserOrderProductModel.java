/*
 * One product line nested in a customer's order, with the product name and the quantity as a
 * String.
 */
package com.calvevia.dietaqua.API.Model;

import com.google.gson.annotations.SerializedName;

public class UserOrderProductModel {

    @SerializedName("productName")
    private String productName;

    @SerializedName("qty")
    private String qty;

    public String getProductName() {
        return productName;
    }

    public String getQty() {
        return qty;
    }
}
