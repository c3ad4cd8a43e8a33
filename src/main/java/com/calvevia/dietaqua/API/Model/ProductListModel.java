/*
 * One product from ProductListResponse; number starts as the JSON value, or 0 when the key is
 * absent, and setNumber changes it to the count the user picks.
 */
package com.calvevia.dietaqua.API.Model;

import com.google.gson.annotations.SerializedName;

public class ProductListModel {

    @SerializedName("productid")
    private String productid;

    @SerializedName("itemname")
    private String itemname;

    @SerializedName("number")
    private int number;

    public String getProductid() {
        return productid;
    }

    public String getItemname() {
        return itemname;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
