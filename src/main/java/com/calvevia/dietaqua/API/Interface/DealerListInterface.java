/*
 * Dealer endpoints keyed by the user id. One lists dealers, one returns the dealer shown on a
 * profile, and the third maps the user to a chosen dealer id.
 */
package com.calvevia.dietaqua.API.Interface;

import com.calvevia.dietaqua.API.Response.DealerListResponse;
import com.calvevia.dietaqua.API.Response.MapDealerResponse;
import com.calvevia.dietaqua.API.Response.ProfileDealerListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DealerListInterface {
    @GET("dietaqua/getDealerList")
    Call<DealerListResponse> CallDealerList(
            @Query("userIdStr") String userId);

    @GET("dietaqua/getDealer")
    Call<ProfileDealerListResponse> CallProfileDealerList(
            @Query("userIdStr") String userId);

    /**
     * Both ids are sent as query strings, and the reply is parsed into a MapDealerResponse.
     */
    @GET("dietaqua/mapDealer")
    Call<MapDealerResponse> CallDealerInsert(
            @Query("userIdStr") String userId,
            @Query("dealerIDStr") String dealerIDStr);

}
