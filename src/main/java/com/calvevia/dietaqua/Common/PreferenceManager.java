/*
 * Every accessor opens the same private file named by PREFERENCES. Every write uses apply, which
 * returns before the value reaches disk. The user model is kept as a Gson JSON string under
 * "userModel".
 */
package com.calvevia.dietaqua.Common;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvevia.dietaqua.API.Model.LoginModel;
import com.google.gson.Gson;

/**
 * The login state and the values kept between screens, in the app's shared preferences.
 */
public class PreferenceManager {
    private static final String PREFERENCES = "dietaqua";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static LoginModel getUserModelData(Context context) {
        LoginModel loginModel = new Gson().fromJson(preferences(context).getString("userModel", null), LoginModel.class);
        // With nothing stored, fromJson of null gives null, so callers get an empty LoginModel
        // whose getId and getRole are null rather than a null object.
        return loginModel == null ? new LoginModel() : loginModel;
    }

    public static void setUserModelData(Context context, LoginModel loginModel) {
        // Overwrites the whole stored user; a null loginModel is written as the JSON text null,
        // which reads back as an empty model.
        putString(context, "userModel", new Gson().toJson(loginModel));
    }

    public static String getUserMobile(Context context) {
        // Missing string keys read as the empty string, not as null.
        return preferences(context).getString("userMobile", "");
    }

    public static void setUserMobile(Context context, String mobile) {
        putString(context, "userMobile", mobile);
    }

    public static String getNotificationToken(Context context) {
        return preferences(context).getString("notificationToken", "");
    }

    public static void setLoggedStatus(Context context, boolean loggedIn) {
        preferences(context).edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public static void setProductRowIdValue(Context context, String value) {
        putString(context, "productRowId", value);
    }

    public static void setDealerMobile(Context context, String mobile) {
        putString(context, "dealerMobile", mobile);
    }
}
