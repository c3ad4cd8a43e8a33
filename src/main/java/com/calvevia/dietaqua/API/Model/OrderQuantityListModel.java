/*
 * One product line of an admin order, from the nested "items" array, with its quantity kept as a
 * String.
 */
package com.calvevia.dietaqua.API.Model;

import com.google.gson.annotations.SerializedName;

public class OrderQuantityListModel {

    @SerializedName("qty")
    private String qty;

    @SerializedName("productName")
    private String productName;

    public String getQty() {
        return qty;
    }

    public String getProductName() {
        return productName;
    }
}
