/*
 * Shows the signed-in user's dealers in a vertical list. onCreate binds the views, gives the
 * adapter the activity's list, which starts empty, and then sends one asynchronous dealer request
 * keyed by the stored user's id. Retrofit runs the callback on the main thread. There it either
 * swaps the server's list into the adapter or empties it and shows the no-results text, then
 * redraws. The back icon is the only click this activity handles itself.
 */
package com.calvevia.dietaqua.Connection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.DealerListInterface;
import com.calvevia.dietaqua.API.Model.DealerListModel;
import com.calvevia.dietaqua.API.Response.DealerListResponse;
import com.calvevia.dietaqua.Adapter.DealerListAdapter;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the dealers; tapping one maps it to the user through the adapter.
 */
public class DealerActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rvDealerList;
    ProgressBar progressBar;
    TextView tvNoResults;
    ImageView ivBack;
    DealerListAdapter dealerListAdapter;
    /**
     * Starts empty, so the first layout draws no rows. After a successful answer the adapter holds
     * the response's list instead, so this field no longer reflects what is shown.
     */
    ArrayList<DealerListModel> dealerListModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer);
        rvDealerList = findViewById(R.id.rvDealerList);
        progressBar = findViewById(R.id.progressBar);
        tvNoResults = findViewById(R.id.tvNoResults);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        dealerListAdapter = new DealerListAdapter(dealerListModels, this);
        rvDealerList.setLayoutManager(new LinearLayoutManager(this));
        rvDealerList.setAdapter(dealerListAdapter);
        // Called last, after the adapter is set, because the callback writes straight into the
        // adapter.
        CallDealerListMethod();
    }

    private void CallDealerListMethod() {
        progressBar.setVisibility(View.VISIBLE);
        DealerListInterface dealerListInterface = APIClient.getClient().create(DealerListInterface.class);
        // Relies on the login model that sign-in stored; its id selects whose dealers come back.
        Call<DealerListResponse> call = dealerListInterface.CallDealerList(PreferenceManager.getUserModelData(this).getId());
        call.enqueue(new Callback<DealerListResponse>() {
            @Override
            public void onResponse(Call<DealerListResponse> call, Response<DealerListResponse> response) {
                progressBar.setVisibility(View.GONE);
                // A missing body, a false status and an empty list all take the no-results branch.
                // For example, a non-2xx reply has no body in Retrofit, so it ends up showing
                // tvNoResults.
                if (response.body() != null && response.body().isStatus() && response.body().getData().size() > 0) {
                    tvNoResults.setVisibility(View.GONE);
                    dealerListAdapter.dealerListModels = response.body().getData();
                } else {
                    tvNoResults.setVisibility(View.VISIBLE);
                    dealerListAdapter.dealerListModels.clear();
                }
                // Needed in both branches because the list was either replaced or emptied without
                // the adapter being told.
                dealerListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<DealerListResponse> call, Throwable t) {
                // On a network failure only the spinner goes; the earlier rows and the no-results
                // text stay as they were.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}
