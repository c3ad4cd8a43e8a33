/*
 * Retrofit calls for sign-in and sign-up. One login endpoint both requests and checks an OTP:
 * OtpActivity sends typeID "1" with an empty otp to resend, and typeID "2" with the four joined
 * digits to validate. Both calls pass an empty password.
 */
package com.calvevia.dietaqua.API.Interface;

import com.calvevia.dietaqua.API.Response.LoginResponse;
import com.calvevia.dietaqua.API.Response.UserRegisterationResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConnectionInterface {

    @GET("app/login")
    Call<LoginResponse> CallGetOTPAPI(
            @Query("appCompanyID") String appCompanyID,
            @Query("username") String username,
            @Query("password") String password,
            @Query("typeID") String typeID,
            @Query("otp") String otp);

    /**
     * Profile, device and location values all travel as query strings. The boolean status in the
     * reply tells whether registration worked.
     */
    @GET("app/userRegistration")
    Call<UserRegisterationResponse> CallRegisterationAPI(
            @Query("appCompanyID") String appCompanyID,
            @Query("name") String name,
            @Query("email") String email,
            @Query("mob") String mob,
            @Query("deviceID") String deviceID,
            @Query("imei") String imei,
            @Query("simslot") String simslot,
            @Query("address1") String address1,
            @Query("address2") String address2,
            @Query("pincode") String pincode,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("dealermobno") String dealermobno);

}
