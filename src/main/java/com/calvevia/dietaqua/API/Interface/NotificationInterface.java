/*
 * Stores a push token for a user. OtpActivity calls it right after a successful OTP check and
 * passes Build.MODEL as the device name.
 */
package com.calvevia.dietaqua.API.Interface;

import com.calvevia.dietaqua.API.Response.NotificationInsertResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NotificationInterface {
    @GET("task/insertDeviceToken")
    Call<NotificationInsertResponse> CallNotificationMethod(
            @Query("userID") String userID,
            @Query("deviceName") String deviceName,
            @Query("deviceToken") String deviceToken);

}
