/*
 * Shows the signed-in user's order history in a vertical list, loaded through a Retrofit call that
 * takes the user id from PreferenceManager, an empty string, a from date, a to date and a search
 * text. If there is no connection when the view is made, only a retry screen is built and none of
 * the list code runs. Otherwise the list first loads the current date's range, then reloads as the
 * search text changes or a to date is picked. Each of the three request methods enqueues its call,
 * and their callbacks replace or empty the adapter's list, toggle the no-results text and hide the
 * progress bar, or show a toast.
 */
package com.calvevia.dietaqua.Fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.UserHistoryInterface;
import com.calvevia.dietaqua.API.Model.UserOrderHistoryModel;
import com.calvevia.dietaqua.API.Response.UserOrderHistoryResponse;
import com.calvevia.dietaqua.Adapter.OrderHistoryAdapter;
import com.calvevia.dietaqua.BottomNavigationActivity;
import com.calvevia.dietaqua.Common.ConnectionDetector;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.Common.RefreshApi;
import com.calvevia.dietaqua.Common.Utilities;
import com.calvevia.dietaqua.R;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for its own views and as the RefreshApi it hands to the adapter,
 * where listrefresh reloads today's orders.
 */
public class OrderHistoryFragment extends Fragment  implements View.OnClickListener, RefreshApi {

    /**
     * Root view inflated in onCreateView; which layout it holds depends on the connection check
     * made there.
     */
    View view;
    RecyclerView rvOrderHistoryList;
    EditText edSearchview;
    ImageView ivSearch;
    ProgressBar progressBar;
    LinearLayout llSync;
    TextView tvNoResults;
    TextView tvFromDate,tvDateTo;
    Button btTryagain;


    OrderHistoryAdapter orderHistoryAdapter;
    /**
     * Starts out as the list the adapter is built with. Once a callback assigns response data to
     * the adapter's field, this list and the displayed one are different objects, and a clear()
     * run while the adapter still holds this list empties it too.
     */
    public ArrayList<UserOrderHistoryModel> userOrderHistoryModels = new ArrayList<>();

    ConnectionDetector connectionDetector;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public OrderHistoryFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Connectivity is checked only here. The chosen layout stays for the life of this view
        // even if the network comes back, until the retry button opens BottomNavigationActivity.
        connectionDetector = new ConnectionDetector(getActivity());
        if (connectionDetector.isConnectingToInternet()){
            view = inflater.inflate(R.layout.fragment_order_history, container, false);
            initUI(view);
        }else {
            view = inflater.inflate(R.layout.nointernetconnnection, container, false);
            initUINoNetwork(view);
        }

        return view;
    }

    /**
     * Builds the offline screen. Only the retry button is wired, so list fields such as
     * progressBar and orderHistoryAdapter stay unset on this path.
     */
    private void initUINoNetwork(View view) {
        btTryagain = view.findViewById(R.id.btTryagain);
        btTryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rechecks the connection when tapped. If it is up, BottomNavigationActivity is
                // started with a plain intent rather than this view being rebuilt.
                if (connectionDetector.isConnectingToInternet()){
                    Intent intent = new Intent(getActivity(), BottomNavigationActivity.class);
                    startActivity(intent);
                }else {
                    // With no connection, a dialog appears that back presses and outside taps
                    // can't close. Its OK handler is empty; the dialog still closes because an
                    // AlertDialog button dismisses it after the listener runs.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setTitle("Message");
                    builder1.setMessage("Please Check Your Internet Connection");
                    builder1.setIcon(R.drawable.ic_nonet);
                    builder1.setCancelable(false);
                    builder1.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            }
        });

    }

    /**
     * Finds the list views, starts the first load, attaches the adapter, then wires the search box
     * and the date fields.
     */
    private void initUI(View view) {

        rvOrderHistoryList = view.findViewById(R.id.rvOrderHistoryList);
        edSearchview = view.findViewById(R.id.edSearchview);
        ivSearch = view.findViewById(R.id.ivSearch);
        tvNoResults = view.findViewById(R.id.tvNoResults);
        progressBar = view.findViewById(R.id.progressBar);
        llSync = view.findViewById(R.id.llSync);
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvDateTo = view.findViewById(R.id.tvDateTo);

        // The request goes out before orderHistoryAdapter is assigned below, and its callback
        // reads that field, so the adapter must exist before any response is handled.
        CallUserOrderHistoryList();

        // Hands the adapter the still-empty initial list and this fragment as its RefreshApi.
        orderHistoryAdapter = new OrderHistoryAdapter(userOrderHistoryModels,getActivity(),this);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext());
        layoutManager
                .setOrientation(RecyclerView.VERTICAL);
        rvOrderHistoryList.setLayoutManager(layoutManager);
        rvOrderHistoryList.setAdapter(orderHistoryAdapter);

        edSearchview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each changed character sends a new request. Responses can arrive out of order;
                // only the one for the text now in the box changes the list.
                CallSearchMethod(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        llSync.setOnClickListener(this);
        tvFromDate.setOnClickListener(this);
        tvDateTo.setOnClickListener(this);

        // Both fields start at Utilities.getCurrentDate(), the same range as the first load;
        // CallFilterUsingDate later sends these texts as they stand.
        tvFromDate.setText(Utilities.getCurrentDate());
        tvDateTo.setText(Utilities.getCurrentDate());

    }

    /**
     * Sends the search text with both date arguments empty, so the dates shown on screen are not
     * part of a search request.
     */
    private void CallSearchMethod(String etSearch) {
        progressBar.setVisibility(View.VISIBLE);
        Call<UserOrderHistoryResponse> userHistoryList = APIClient.getClient().create(UserHistoryInterface.class).CallUserHistoryList(PreferenceManager.getUserModelData(getActivity()).getId(), "", "", "", etSearch);
        userHistoryList.enqueue(new Callback<UserOrderHistoryResponse>() {
            @Override
            public void onResponse(Call<UserOrderHistoryResponse> call, Response<UserOrderHistoryResponse> response) {
                // Drops any response whose search text no longer matches the box, leaving the
                // progress bar for the latest request's callback to hide. For example, typing "ab"
                // sends "a" and then "ab"; if "a" answers last, it is discarded.
                if (!etSearch.equals(edSearchview.getText().toString())) {
                    return;
                }
                try {
                    // A null body throws a NullPointerException here. The catch below then hides
                    // the progress bar and says the search failed, leaving the list as it was.
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0) {
                            tvNoResults.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            orderHistoryAdapter.userOrderHistoryModels.clear();
                            // The adapter's field now points at the response list itself, and
                            // notifyDataSetChanged redraws the list from it.
                            orderHistoryAdapter.userOrderHistoryModels = response.body().getData();
                            orderHistoryAdapter.notifyDataSetChanged();

                        } else {
                            tvNoResults.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            orderHistoryAdapter.userOrderHistoryModels.clear();
                            orderHistoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A false status is shown like an empty result: the list is emptied and
                        // the no-results text appears.
                        progressBar.setVisibility(View.GONE);
                        tvNoResults.setVisibility(View.VISIBLE);
                        orderHistoryAdapter.userOrderHistoryModels.clear();
                        orderHistoryAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserOrderHistoryResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads orders with the current date at both ends of the range and no search text. Both the
     * first load and listrefresh use it.
     */
    private void CallUserOrderHistoryList() {
        progressBar.setVisibility(View.VISIBLE);
        Call<UserOrderHistoryResponse> userHistoryList = APIClient.getClient().create(UserHistoryInterface.class).CallUserHistoryList(PreferenceManager.getUserModelData(getActivity()).getId(), "", Utilities.getCurrentDate(), Utilities.getCurrentDate(), "");
        userHistoryList.enqueue(new Callback<UserOrderHistoryResponse>() {
            @Override
            public void onResponse(Call<UserOrderHistoryResponse> call, Response<UserOrderHistoryResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0) {
                            tvNoResults.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            // Unlike the search and date callbacks, the old list is not cleared
                            // first, so the previous list object is replaced but not emptied.
                            orderHistoryAdapter.userOrderHistoryModels = response.body().getData();
                            orderHistoryAdapter.notifyDataSetChanged();
                        } else {
                            tvNoResults.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            orderHistoryAdapter.userOrderHistoryModels.clear();
                            orderHistoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a false status the list is emptied, but tvNoResults keeps whatever
                        // visibility it had, unlike the search callback.
                        progressBar.setVisibility(View.GONE);
                        orderHistoryAdapter.userOrderHistoryModels.clear();
                        orderHistoryAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserOrderHistoryResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes taps on the views registered in initUI; the from and to fields each open their
        // own date picker.
        switch (v.getId()) {
            case R.id.llSync:
                break;
            case R.id.tvFromDate:
                CallFromDatePickerMethod();
                break;
            case R.id.tvDateTo:
                CallToDatePickerMethod();
                break;
        }
    }

    /**
     * Filters by the texts now in the two date fields and sends an empty search text, so whatever
     * is typed in the search box is not used.
     */
    private void CallFilterUsingDate() {
        progressBar.setVisibility(View.VISIBLE);
        Call<UserOrderHistoryResponse> userHistoryList = APIClient.getClient().create(UserHistoryInterface.class).CallUserHistoryList(PreferenceManager.getUserModelData(getActivity()).getId(), "", tvFromDate.getText().toString(), tvDateTo.getText().toString(), "");
        userHistoryList.enqueue(new Callback<UserOrderHistoryResponse>() {
            @Override
            public void onResponse(Call<UserOrderHistoryResponse> call, Response<UserOrderHistoryResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0) {
                            tvNoResults.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            orderHistoryAdapter.userOrderHistoryModels.clear();
                            orderHistoryAdapter.userOrderHistoryModels = response.body().getData();
                            orderHistoryAdapter.notifyDataSetChanged();
                        } else {
                            tvNoResults.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            orderHistoryAdapter.userOrderHistoryModels.clear();
                            orderHistoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        orderHistoryAdapter.userOrderHistoryModels.clear();
                        orderHistoryAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserOrderHistoryResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void listrefresh() {
        CallUserOrderHistoryList();
    }

    /**
     * Only picking a to date sends a request, so a new from date takes effect the next time a to
     * date is picked.
     */
    private void CallToDatePickerMethod() {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // The picker opens at the device's current date, not at the date already shown in
        // tvDateTo.
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months count from zero, hence the +1. Day 5 with monthOfYear
                        // 2 writes "5/3/" plus the year, with no zero padding.
                        tvDateTo.setText(dayOfMonth + "/" + (monthOfYear+1) + "/" + year);
                        // The request reads both fields after this setText, so it uses the date
                        // just picked.
                        CallFilterUsingDate();
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Only updates the from field's text; no request is sent until a to date is chosen.
     */
    private void CallFromDatePickerMethod() {
        // Get Current Date
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {


                        // Uses the same d/M/yyyy text as the to field, so once both are picked,
                        // CallFilterUsingDate sends both ends in one format.
                        tvFromDate.setText(dayOfMonth + "/" + (monthOfYear+1) + "/" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

}
