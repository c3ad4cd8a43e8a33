/*
 * Four-box OTP entry that signs the user in. The mobile number is read from preferences at start.
 * Verify joins the four digits and sends them to the login endpoint. On success it saves the
 * logged-in flag and the user data, registers the device token, then opens a start screen chosen
 * by role and clears the back stack. Resend asks the same endpoint for a new code, and a
 * TextWatcher on each box moves focus forward after a digit and back after a deletion.
 */
package com.calvevia.dietaqua.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.ConnectionInterface;
import com.calvevia.dietaqua.API.Interface.NotificationInterface;
import com.calvevia.dietaqua.API.Model.LoginModel;
import com.calvevia.dietaqua.API.Response.LoginResponse;
import com.calvevia.dietaqua.API.Response.NotificationInsertResponse;
import com.calvevia.dietaqua.BottomNavigationActivity;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends AppCompatActivity implements View.OnClickListener {
    EditText edOtp1, edOtp2, edOtp3, edOtp4;
    Button btVerifyOtp;
    /**
     * Set in initUI. It stays null if reading the stored mobile throws, and Retrofit then leaves
     * that query value out of the validation URL.
     */
    String strMobileNumber;
    ProgressBar progressBar;
    TextView tvResend;
    /**
     * User data from the last successful validation; the same object is saved to preferences.
     */
    LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        initUI();
    }

    private void initUI() {
        // An error while reading the number is swallowed, so the screen still opens.
        try {
            strMobileNumber = PreferenceManager.getUserMobile(this);
        } catch (Exception ex) {
        }

        edOtp1 = findViewById(R.id.edOtp1);
        edOtp2 = findViewById(R.id.edOtp2);
        edOtp3 = findViewById(R.id.edOtp3);
        edOtp4 = findViewById(R.id.edOtp4);
        btVerifyOtp = findViewById(R.id.btVerifyOtp);
        progressBar = findViewById(R.id.progressBar);
        tvResend = findViewById(R.id.tvResend);

        btVerifyOtp.setOnClickListener(this);
        tvResend.setOnClickListener(this);

        // Each watcher keeps the box it watches, so afterTextChanged can tell which box changed.
        edOtp1.addTextChangedListener(new OtpActivity.GenericTextWatcher(edOtp1));
        edOtp2.addTextChangedListener(new OtpActivity.GenericTextWatcher(edOtp2));
        edOtp3.addTextChangedListener(new OtpActivity.GenericTextWatcher(edOtp3));
        edOtp4.addTextChangedListener(new OtpActivity.GenericTextWatcher(edOtp4));
    }

    /**
     * Fire-and-forget: both errors and network failures are ignored, so sign-in goes on whatever
     * happens. It must run after setUserModelData, because it reads the user id back from
     * preferences.
     */
    private void CallNotificationMethod() {
        NotificationInterface notificationInterface = APIClient.getClient().create(NotificationInterface.class);
        Call<NotificationInsertResponse> call = notificationInterface.CallNotificationMethod(
                PreferenceManager.getUserModelData(this).getId(),
                Build.MODEL,
                PreferenceManager.getNotificationToken(this));

        call.enqueue(new Callback<NotificationInsertResponse>() {
            @Override
            public void onResponse(Call<NotificationInsertResponse> call, Response<NotificationInsertResponse> response) {
                try {
                    response.body().isStatus();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<NotificationInsertResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btVerifyOtp:
                // Verify does nothing unless all four boxes hold text, and it shows no message.
                // Boxes "1", "2", "", "4" send no request.
                if ((edOtp1.getText().length() > 0)
                        && (edOtp2.getText().length() > 0)
                        && (edOtp3.getText().length() > 0)
                        && (edOtp4.getText().length() > 0)) {

                    // Joins the boxes in order, so 4, 0, 7, 1 gives "4071".
                    String strOtp = edOtp1.getText().toString() + edOtp2.getText().toString()
                            + edOtp3.getText().toString() + edOtp4.getText().toString();
                    CallValidateOTPMethod(strMobileNumber, strOtp);
                }
                break;
            case R.id.tvResend:
                CallGetOTPMethod();
                break;
        }
    }

    /**
     * Resend uses the same login endpoint with typeID "1" and an empty otp. The spinner is hidden
     * whatever the outcome; an error or a network failure is also told.
     */
    private void CallGetOTPMethod() {
        progressBar.setVisibility(View.VISIBLE);

        ConnectionInterface connectionInterface = APIClient.getClient().create(ConnectionInterface.class);
        // The number is read from preferences again here rather than taken from strMobileNumber.
        Call<LoginResponse> call = connectionInterface.CallGetOTPAPI(
                "201",
                PreferenceManager.getUserMobile(this),
                "",
                "1",
                "");

        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (Exception ex) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(OtpActivity.this, "Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(OtpActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void CallValidateOTPMethod(String strMobileNumber, String strOtp) {
        progressBar.setVisibility(View.VISIBLE);

        ConnectionInterface connectionInterface = APIClient.getClient().create(ConnectionInterface.class);
        // Same endpoint as resend, but with typeID "2" and the joined digits; the password stays
        // empty.
        Call<LoginResponse> call = connectionInterface.CallGetOTPAPI(
                "201",
                strMobileNumber,
                "",
                "2",
                strOtp);

        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        // Order matters: the user data is saved before CallNotificationMethod,
                        // which reads the user id from preferences.
                        loginModel = response.body().getData();
                        PreferenceManager.setLoggedStatus(OtpActivity.this, true);
                        PreferenceManager.setUserModelData(OtpActivity.this, loginModel);
                        CallNotificationMethod();

                        // The role picks the start screen: "0" opens BottomNavigationActivity, "1"
                        // opens AdminActivity and "2" opens SuperAdminActivity. Any other role
                        // stays here with the login already saved. A null role throws into the
                        // catch, which shows the failure toast even though the login is stored.
                        // NEW_TASK together with CLEAR_TASK drops this screen, so back does not
                        // return to OTP entry.
                        if (response.body().getData().getRole().equalsIgnoreCase("0")) {
                            progressBar.setVisibility(View.GONE);
                            Intent intent = new Intent(OtpActivity.this, BottomNavigationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else if (response.body().getData().getRole().equalsIgnoreCase("1")) {
                            progressBar.setVisibility(View.GONE);
                            Intent intent = new Intent(OtpActivity.this, AdminActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else if (response.body().getData().getRole().equalsIgnoreCase("2")) {
                            progressBar.setVisibility(View.GONE);
                            Intent intent = new Intent(OtpActivity.this, SuperAdminActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    } else {
                        // A false status means the server rejected the code. The boxes keep their
                        // digits, so the user can correct them and verify again.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(OtpActivity.this, "Invalid OTP Please Try Again", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception ex) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(OtpActivity.this, "Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(OtpActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Declared as an inner class so it can move focus among the activity's four boxes.
     */
    public class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // One character moves focus to the next box, and an empty box moves it back. For
            // example, typing 5 in box 2 jumps to box 3, and deleting box 3's digit jumps to box
            // 2. Box 1 never moves back, box 4 never moves forward, and any other length moves
            // nothing.
            switch (view.getId()) {
                case R.id.edOtp1:
                    if (text.length() == 1)
                        edOtp2.requestFocus();

                    break;
                case R.id.edOtp2:
                    if (text.length() == 1)
                        edOtp3.requestFocus();
                    else if (text.length() == 0)
                        edOtp1.requestFocus();

                    break;
                case R.id.edOtp3:
                    if (text.length() == 1)
                        edOtp4.requestFocus();
                    else if (text.length() == 0)
                        edOtp2.requestFocus();
                    break;
                case R.id.edOtp4:
                    if (text.length() == 0)
                        edOtp3.requestFocus();
                    break;
            }
        }
    }
}
