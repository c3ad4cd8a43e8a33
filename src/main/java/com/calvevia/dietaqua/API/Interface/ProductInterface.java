/*
 * Product calls: one fetches the item list for a user, and the other places an order for one
 * product, with quantity and price sent as strings in the query.
 */
package com.calvevia.dietaqua.API.Interface;

import com.calvevia.dietaqua.API.Response.ProductInsertResponse;
import com.calvevia.dietaqua.API.Response.ProductListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProductInterface {
    @GET("dietaqua/getItemList")
    Call<ProductListResponse> CallGetItemList(
            @Query("userIdStr") String userId);


    @GET("dietaqua/placeOrder")
    Call<ProductInsertResponse> CallProductInsert(
            @Query("userIdStr") String userId,
            @Query("productId") String productId,
            @Query("qty") String qty,
            @Query("price") String price);
}
