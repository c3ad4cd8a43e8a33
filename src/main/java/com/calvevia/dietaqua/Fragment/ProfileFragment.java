/*
 * Shows the user's profile with their dealer's contact details and a geocoded current address, or
 * a retry screen when there is no connection at creation. initUI wires the buttons, starts an
 * asynchronous dealer request keyed by the stored user id, then looks up the device location. The
 * dealer phone number saved by the response callback is what the call, message and chat buttons
 * use, so until it arrives those buttons do nothing. Edit and change-dealer open their own
 * activities.
 */
package com.calvevia.dietaqua.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.DealerListInterface;
import com.calvevia.dietaqua.API.Model.ProfileDealerListModel;
import com.calvevia.dietaqua.API.Response.ProfileDealerListResponse;
import com.calvevia.dietaqua.Activity.RegisterActivity;
import com.calvevia.dietaqua.BottomNavigationActivity;
import com.calvevia.dietaqua.Common.ConnectionDetector;
import com.calvevia.dietaqua.Common.GPSTracker;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.Connection.DealerActivity;
import com.calvevia.dietaqua.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    String cityName;
    ConnectionDetector connectionDetector;
    TextView tvgps,tvChangeDealer,tvUserName,tvMoileNumber;
    ImageView ivCall,ivWhatsapp,ivMsg,ivEdit;
    TextView tvAddress;
    String strMobileNumber;
    Button btTryagain;
    View view;
    String dealerMobileNumber;
    /**
     * Stay 0.0 unless the tracker returns a location.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        connectionDetector = new ConnectionDetector(getActivity());
        if (connectionDetector.isConnectingToInternet() == true) {
            view = inflater.inflate(R.layout.fragment_profile, container, false);
            initUI(view);
        } else {
            view = inflater.inflate(R.layout.nointernetconnnection, container, false);
            initUINoNetwork(view);
        }

        return view;
    }

    private void initUINoNetwork(View view) {
        btTryagain = view.findViewById(R.id.btTryagain);
        btTryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back online: the bottom navigation activity is started anew instead of
                // re-inflating this fragment's view.
                if (connectionDetector.isConnectingToInternet() == true) {
                    Intent intent = new Intent(getActivity(), BottomNavigationActivity.class);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // set title
                    alertDialogBuilder.setTitle("Message");
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Please Check Your Internet Connection")
                            .setIcon(R.drawable.ic_nonet)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();

                }
            }
        });
    }

    private void initUI(View view) {
        tvgps = view.findViewById(R.id.tvgps);
        ivCall = view.findViewById(R.id.ivCall);
        ivMsg = view.findViewById(R.id.ivMsg);
        ivWhatsapp = view.findViewById(R.id.ivWhatsapp);
        tvAddress = view.findViewById(R.id.tvAddress);
        ivEdit = view.findViewById(R.id.ivEdit);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvMoileNumber = view.findViewById(R.id.tvMoileNumber);
        tvChangeDealer = view.findViewById(R.id.tvChangeDealer);
        ivCall.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        ivWhatsapp.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        tvChangeDealer.setOnClickListener(this);

        // Runs asynchronously, so its callback can land before or after tvgps is set; the two
        // touch different views.
        CallProfileDealerList();

        try
        {
            GPSTracker gpsTracker = new GPSTracker(getContext());
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
            List<Address> addresses = null;
            try {
                // getFromLocation blocks the calling thread, here the main thread, and asks for at
                // most one result, so the loop below runs zero or one time with index 0.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the lookup threw, addresses is still null and size() throws; the outer catch then
            // leaves tvgps unchanged.
            for (int i = 0; i < addresses.size(); i++) {
                cityName = addresses.get(i).getAddressLine(i);
                tvgps.setText(cityName);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Only the first dealer entry is used. A false status, empty data or any exception changes
     * nothing, and network failures are ignored, so strMobileNumber can stay null.
     */
    private void CallProfileDealerList() {
        DealerListInterface dealerListInterface =
                APIClient.getClient().create(DealerListInterface.class);
        Call<ProfileDealerListResponse> profileDealerListResponseCall =
                dealerListInterface.CallProfileDealerList(PreferenceManager.getUserModelData(getActivity()).getId());
        profileDealerListResponseCall.enqueue(new Callback<ProfileDealerListResponse>() {
            @Override
            public void onResponse(Call<ProfileDealerListResponse> call,
                                   Response<ProfileDealerListResponse> response) {
                try {
                    if (response.body().isStatus() == true) {
                        if (response.body().getData().size() > 0) {
                            // Kept for the contact buttons; the name and mobile shown come from
                            // the same first entry.
                            strMobileNumber = response.body().getData().get(0).getPhonenumber();
                            tvAddress.setText(response.body().getData().get(0).getAddress());
                            tvUserName.setText(response.body().getData().get(0).getUname());
                            tvMoileNumber.setText(response.body().getData().get(0).getUmobile());
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ProfileDealerListResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCall:
                // strMobileNumber is null until the dealer response arrives; a tap before that,
                // or after it failed, contacts no one.
                if (strMobileNumber == null) {
                    break;
                }
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", strMobileNumber, null));
                startActivity(intent1);
                break;
            case R.id.ivMsg:
                if (strMobileNumber == null) {
                    break;
                }
                // An sms URI with ACTION_VIEW opens a messaging app addressed to the dealer
                // number.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", strMobileNumber, null));
                startActivity(smsIntent);
                break;
            case R.id.ivWhatsapp:
                if (strMobileNumber == null) {
                    break;
                }
                // smsto with ACTION_SENDTO addresses the dealer, sms_body prefills the text, and
                // setPackage narrows resolution to that one package.
                String url = "smsto:"+ strMobileNumber;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", "hi hello");
                intent.setPackage("com.whatsapp");
                startActivity(intent);
                System.out.println("-----whatapp" + strMobileNumber);
                break;
            case R.id.ivEdit:
                // Edit opens the registration screen, which this fragment does not wait on for a
                // result.
                Intent intent3 = new Intent(getActivity(),RegisterActivity.class);
                startActivity(intent3);
                break;
            case R.id.tvChangeDealer:
                Intent intent2 = new Intent(getActivity(),DealerActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
