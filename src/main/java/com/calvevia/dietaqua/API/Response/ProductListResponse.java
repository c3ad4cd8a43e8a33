/*
 * The product list with its status flag; each item is a ProductListModel whose number holds the
 * count chosen for that product.
 */
package com.calvevia.dietaqua.API.Response;

import com.google.gson.annotations.SerializedName;
import com.calvevia.dietaqua.API.Model.ProductListModel;

import java.util.ArrayList;

public class ProductListResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private ArrayList<ProductListModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<ProductListModel> getData() {
        return data;
    }
}
