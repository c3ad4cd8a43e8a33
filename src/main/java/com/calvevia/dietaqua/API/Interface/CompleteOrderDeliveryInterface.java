/*
 * A single GET endpoint completes an order delivery for a user and an order. It sends the pin in
 * the query next to both ids and parses the reply into a CompleteOrderDeliveryResponse.
 */
package com.calvevia.dietaqua.API.Interface;

import com.calvevia.dietaqua.API.Response.CompleteOrderDeliveryResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CompleteOrderDeliveryInterface {
    @GET("dietaqua/CompleteOrderDelivery")
    Call<CompleteOrderDeliveryResponse> CallCompleteOrderDeliveryAPIList(@Query("userid") String userid,
                                                                         @Query("orderid") String orderid,
                                                                         @Query("pin") String pin);
}
