/*
 * Loading goes through listrefresh, which onCreate calls once and the adapter calls again after a
 * change. It fires the status-count request and the order-list request independently, and both use
 * the stored user id. Replies arrive on the main thread through APIClient, so the callbacks set
 * views directly. The search box never contacts the server; it filters inside the adapter, and
 * each reload applies the current text again.
 */
package com.calvevia.dietaqua.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.AdminOrderHistoryInterface;
import com.calvevia.dietaqua.API.Model.AdminOrderHistroyModel;
import com.calvevia.dietaqua.API.Response.AdminOrderHistoryOrderStatusResponse;
import com.calvevia.dietaqua.API.Response.AdminOrderHistoryResponse;
import com.calvevia.dietaqua.Adapter.AdminOrderAdapter;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.Common.RefreshApi;
import com.calvevia.dietaqua.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dealer's orders with per-status counts and a product search; a pending order is closed with
 * its PIN through the adapter, which then asks for a reload through RefreshApi.
 */
public class AdminActivity extends AppCompatActivity implements RefreshApi, View.OnClickListener {
    TextView tvPendingCount, tvDeliveredCount, tvCancelledCount, tvNoResults;
    EditText edSearchview;
    ImageView ivApproval;
    ProgressBar progressBar;
    RecyclerView rvOrderList;
    AdminOrderAdapter adminOrderAdapter;
    /**
     * The list the adapter was built over; each reload clears and refills this same object.
     */
    ArrayList<AdminOrderHistroyModel> adminOrderHistroyModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        tvPendingCount = findViewById(R.id.tvPendingCount);
        tvDeliveredCount = findViewById(R.id.tvDeliveredCount);
        tvCancelledCount = findViewById(R.id.tvCancelledCount);
        tvNoResults = findViewById(R.id.tvNoResults);
        edSearchview = findViewById(R.id.edSearchview);
        ivApproval = findViewById(R.id.ivApproval);
        progressBar = findViewById(R.id.progressBar);
        rvOrderList = findViewById(R.id.rvOrderList);

        // The activity is passed as the RefreshApi the adapter calls to reload, so closing an
        // order reruns both requests.
        adminOrderAdapter = new AdminOrderAdapter(adminOrderHistroyModels, this, this);
        rvOrderList.setLayoutManager(new LinearLayoutManager(this));
        rvOrderList.setAdapter(adminOrderAdapter);
        edSearchview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adminOrderAdapter.filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivApproval.setOnClickListener(this);
        listrefresh();
    }

    /**
     * Each count goes on a second line under its label, so a pending count of 3 shows as
     * "Pending\n3". A null body, a false status or a failed call leaves the previous text.
     */
    private void CallOrderStatusMethod() {
        AdminOrderHistoryInterface adminOrderHistoryInterface = APIClient.getClient().create(AdminOrderHistoryInterface.class);
        adminOrderHistoryInterface.CallAdminHistoryOrderStatus(PreferenceManager.getUserModelData(this).getId()).enqueue(new Callback<AdminOrderHistoryOrderStatusResponse>() {
            @Override
            public void onResponse(Call<AdminOrderHistoryOrderStatusResponse> call, Response<AdminOrderHistoryOrderStatusResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    tvPendingCount.setText("Pending\n" + response.body().getPending());
                    tvDeliveredCount.setText("Delivered\n" + response.body().getDelivered());
                    tvCancelledCount.setText("Cancelled\n" + response.body().getCancelled());
                }
            }

            @Override
            public void onFailure(Call<AdminOrderHistoryOrderStatusResponse> call, Throwable t) {
            }
        });
    }

    /**
     * All of the admin's orders, with every filter left empty; the search box then filters them
     * in the adapter.
     */
    private void CallAdminHistoryMethod() {
        // The spinner is hidden again in both callbacks, so neither a reply nor a failure leaves
        // it showing.
        progressBar.setVisibility(View.VISIBLE);
        AdminOrderHistoryInterface adminOrderHistoryInterface = APIClient.getClient().create(AdminOrderHistoryInterface.class);
        // The id is null when no user is stored, because PreferenceManager then returns an empty
        // LoginModel.
        adminOrderHistoryInterface.CallAdminHistoryAPIList(PreferenceManager.getUserModelData(this).getId(), "", "", "", "", "").enqueue(new Callback<AdminOrderHistoryResponse>() {
            @Override
            public void onResponse(Call<AdminOrderHistoryResponse> call, Response<AdminOrderHistoryResponse> response) {
                progressBar.setVisibility(View.GONE);
                // The list is cleared before the status check, so a rejected reply empties the
                // screen and the previous orders do not stay.
                adminOrderHistroyModels.clear();
                if (response.body() != null && response.body().isStatus()) {
                    adminOrderHistroyModels.addAll(response.body().getData());
                }
                // Judged on the whole list before any search; for example, 4 orders with a search
                // matching none still hide this text.
                tvNoResults.setVisibility(adminOrderHistroyModels.isEmpty() ? View.VISIBLE : View.GONE);
                adminOrderAdapter.searchAdapter(adminOrderHistroyModels);
                // This runs after the new list is handed over, so the typed search applies to the
                // fresh orders and survives the reload.
                adminOrderAdapter.filter(edSearchview.getText());
            }

            @Override
            public void onFailure(Call<AdminOrderHistoryResponse> call, Throwable t) {
                // A failed call keeps the previous orders and the empty-state text on screen.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void listrefresh() {
        // Either reply may arrive first, and neither callback depends on the other.
        CallOrderStatusMethod();
        CallAdminHistoryMethod();
    }

    @Override
    public void onClick(View view) {
        // Only the approval icon uses this listener.
        if (view.getId() == R.id.ivApproval) {
            startActivity(new Intent(this, AdminApprovalActivity.class));
        }
    }
}
