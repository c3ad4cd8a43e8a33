package com.calvevia.dietaqua.ApplicationFile;

import android.app.Application;

import com.calvevia.dietaqua.API.Model.ProductListModel;

import java.util.ArrayList;

/**
 * The Application: holds the product list with the counts the user picked, shared between the
 * product adapter and the order it places.
 */
public class DietAquaApplicationFile extends Application {
    private static DietAquaApplicationFile instance;
    private ArrayList<ProductListModel> productListApplicationModelArrayList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity starts. APIClient reads base_url through this instance, so the
        // instance is null only before this line.
        instance = this;
    }

    public static DietAquaApplicationFile getInstance() {
        return instance;
    }

    /**
     * Returns the held list itself, so changes made through it are seen by every screen that reads
     * it.
     */
    public ArrayList<ProductListModel> getProductListApplicationModelArrayList() {
        return productListApplicationModelArrayList;
    }

    public void setProductListApplicationModelArrayList(ArrayList<ProductListModel> productListApplicationModelArrayList) {
        // Replaces the reference. Anyone still holding the old list keeps the old counts.
        this.productListApplicationModelArrayList = productListApplicationModelArrayList;
    }
}
