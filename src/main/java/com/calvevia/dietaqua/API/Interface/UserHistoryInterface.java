/*
 * Customer order endpoints: history filtered by type, a from/till date pair and search text, and
 * cancellation of one order by user id and order id. All values go out as query strings, so the
 * caller must format the dates before the call.
 */
package com.calvevia.dietaqua.API.Interface;

import com.calvevia.dietaqua.API.Response.CancelOrderResponse;
import com.calvevia.dietaqua.API.Response.UserOrderHistoryResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserHistoryInterface {
    @GET("dietaqua/getUserOrderHistory")
    Call<UserOrderHistoryResponse> CallUserHistoryList(
            @Query("userIdStr") String userIdStr,
            @Query("typeid") String typeid,
            @Query("fromdate") String fromdate,
            @Query("tilldate") String tilldate,
            @Query("search") String search);

    @GET("dietaqua/CancelOrder")
    Call<CancelOrderResponse> CallCancelOrder(
            @Query("userid") String userid,
            @Query("orderid") String orderid);
}
