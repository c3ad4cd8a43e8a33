package com.calvevia.dietaqua.API;

import android.os.Handler;
import android.os.Looper;

import com.calvevia.dietaqua.ApplicationFile.DietAquaApplicationFile;
import com.calvevia.dietaqua.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client. The server address is the base_url string resource; callbacks are
 * posted to the main thread, where the callers touch their views.
 */
public class APIClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Built on the first call and kept for the life of the process, so base_url is read only
        // once. It needs the Application's onCreate to have run, because getInstance is null
        // before that.
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(DietAquaApplicationFile.getInstance().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
