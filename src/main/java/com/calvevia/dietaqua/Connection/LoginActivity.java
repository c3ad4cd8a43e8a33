/*
 * Entry screen of sign-in. A tap on the login button reads the trimmed number, refuses it locally
 * when empty, and otherwise sends one asynchronous code request while a spinner shows. Only a
 * reply whose body has a true status stores the number and opens OtpActivity. Any other reply
 * reports the number as unregistered, and a transport failure asks the user to check the
 * connection.
 */
package com.calvevia.dietaqua.Connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.ConnectionInterface;
import com.calvevia.dietaqua.API.Response.LoginResponse;
import com.calvevia.dietaqua.Activity.OtpActivity;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: asks the server to send a login code to the given mobile number, saves the number
 * and moves on to OtpActivity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText edMobileNumber;
    Button btLogin;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edMobileNumber = findViewById(R.id.edMobileNumber);
        btLogin = findViewById(R.id.btLogin);
        progressBar = findViewById(R.id.progressBar);
        btLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btLogin) {
            // Trimming means input of only spaces counts as empty and never reaches the server.
            String strMobileNumber = edMobileNumber.getText().toString().trim();
            if (strMobileNumber.length() > 0) {
                CallGetOTPMethod(strMobileNumber);
            } else {
                Toast.makeText(this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * typeID "1" with an empty otp asks for a code, as OtpActivity's resend does.
     */
    private void CallGetOTPMethod(final String strMobileNumber) {
        progressBar.setVisibility(View.VISIBLE);
        ConnectionInterface connectionInterface = APIClient.getClient().create(ConnectionInterface.class);
        Call<LoginResponse> call = connectionInterface.CallGetOTPAPI("201", strMobileNumber, "", "1", "");
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressBar.setVisibility(View.GONE);
                // A non-2xx reply has no body in Retrofit, so server errors also get the Not
                // Registered toast, just like an unknown number.
                if (response.body() != null && response.body().isStatus()) {
                    // Stored before OtpActivity starts so the number is already saved when that
                    // screen runs; its resend works from the stored number.
                    PreferenceManager.setUserMobile(LoginActivity.this, strMobileNumber);
                    startActivity(new Intent(LoginActivity.this, OtpActivity.class));
                } else {
                    Toast.makeText(LoginActivity.this, "Mobile Number Not Registered", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Both callbacks hide the spinner first, so it does not stay up once either of
                // them runs.
                Toast.makeText(LoginActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
