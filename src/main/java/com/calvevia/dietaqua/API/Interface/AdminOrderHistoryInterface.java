/*
 * Retrofit declarations for the admin screens. They list registered app users with optional "like"
 * filters, count orders, fetch order history over a from/till range with search and dealer
 * filters, and convert an app user into a user. Each method returns a Call that the caller must
 * enqueue or execute, and every argument goes out as a GET query string.
 */
package com.calvevia.dietaqua.API.Interface;

import com.calvevia.dietaqua.API.Response.AdminOrderHistoryOrderStatusResponse;
import com.calvevia.dietaqua.API.Response.AdminOrderHistoryResponse;
import com.calvevia.dietaqua.API.Response.ApproveUserResponse;
import com.calvevia.dietaqua.API.Response.UserRegisterationListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AdminOrderHistoryInterface {
    /**
     * AdminApprovalActivity calls this with an empty string for each of the five text filters and
     * "0" for typeID.
     */
    @GET("app/userRegistrationList")
    Call<UserRegisterationListResponse> CallUserListAPI(
            @Query("userID") String userId,
            @Query("nameLike") String nameLike,
            @Query("mobLike") String mobLike,
            @Query("emailLike") String emailLike,
            @Query("addressLike") String addressLike,
            @Query("pincodeLike") String pincode,
            @Query("typeID") String type);

    @GET("dietaqua/getOrderCount")
    Call<AdminOrderHistoryOrderStatusResponse> CallAdminHistoryOrderStatus(
            @Query("userIdStr") String userId);

    @GET("dietaqua/getAdminOrderHistory")
    Call<AdminOrderHistoryResponse> CallAdminHistoryAPIList(
            @Query("userIdStr") String userId,
            @Query("typeid") String typeid,
            @Query("fromdate") String fromdate,
            @Query("tilldate") String tilldate,
            @Query("search") String search,
            @Query("dealerid") String dealerid);

    @GET("app/convertToUser")
    Call<ApproveUserResponse> CallApproveUser(
            @Query("userID") String userId,
            @Query("appUserID") String appUserID);


}
