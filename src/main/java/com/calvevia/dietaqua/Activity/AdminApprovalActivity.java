/*
 * Full-screen list of registered app users waiting for approval. initUI finds the views, starts
 * the list request, attaches the adapter, adds a name filter on the search box and installs a
 * swipe action whose right button asks the adapter to approve that row. The request callback hands
 * the server list to the adapter and switches the empty-results label and the spinner.
 * listrefresh, from RefreshApi, reruns the same request to reload the list.
 */
package com.calvevia.dietaqua.Activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.AdminOrderHistoryInterface;
import com.calvevia.dietaqua.API.Model.UserRegisterationListModel;
import com.calvevia.dietaqua.API.Response.UserRegisterationListResponse;
import com.calvevia.dietaqua.Adapter.AdminApprovalAdapter;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.Common.RefreshApi;
import com.calvevia.dietaqua.R;
import com.calvevia.dietaqua.SwipeControl.SwipeController;
import com.calvevia.dietaqua.SwipeControl.SwipeControllerActions;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminApprovalActivity extends AppCompatActivity implements RefreshApi, View.OnClickListener {
    ProgressBar progressBar;
    EditText edSearchview;
    ImageView ivBack;
    TextView tvNoResults;
    RecyclerView rvUserList;
    /**
     * Starts empty and is handed to the adapter on creation. The success handler later assigns the
     * server data to the adapter's own field, not to this one.
     */
    ArrayList<UserRegisterationListModel> userRegisterationListModels = new ArrayList<>();
    AdminApprovalAdapter adminApprovalAdapter;
    /**
     * Built in swipeControlMethod; the item decoration below reads it on every draw pass.
     */
    SwipeController swipeController = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_admin_approval);
        initUI();
    }

    private void initUI() {
        rvUserList = findViewById(R.id.rvUserList);
        progressBar = findViewById(R.id.progressBar);
        tvNoResults = findViewById(R.id.tvNoResults);
        edSearchview = findViewById(R.id.edSearchview);
        ivBack = findViewById(R.id.ivBack);

        // The request starts before the adapter exists. Retrofit delivers the callback on the main
        // thread, after initUI has returned, so adminApprovalAdapter is already set when the
        // handler uses it.
        CallUserListMethod();

        adminApprovalAdapter = new AdminApprovalAdapter(this, AdminApprovalActivity.this, userRegisterationListModels);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        rvUserList.setLayoutManager(layoutManager);
        rvUserList.setAdapter(adminApprovalAdapter);

        // Typing in the search box filters the list by name.
        edSearchview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit with the full current text. The filter works on the adapter's
                // data, so typing sends no new request.
                adminApprovalAdapter.filter(s, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        swipeControlMethod();
        ivBack.setOnClickListener(this);
    }

    private void swipeControlMethod() {
        // Only the right button's action is overridden; the super call keeps whatever the base
        // action does before approval.
        swipeController = new SwipeController(AdminApprovalActivity.this, new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                super.onRightClicked(position);
                // position is the adapter position of the swiped row, passed straight to approve.
                adminApprovalAdapter.approve(position);
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeController);
        itemTouchHelper.attachToRecyclerView(rvUserList);
        // Forwards each RecyclerView draw pass to the controller's onDraw with the same canvas, so
        // it can paint over the swiped row.
        rvUserList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });

    }

    private void CallUserListMethod() {
        // Shown on every call, refreshes included. Each branch of both callbacks hides it again,
        // so it cannot stay visible after a reply or failure.
        progressBar.setVisibility(View.VISIBLE);

        AdminOrderHistoryInterface adminOrderHistoryInterface = APIClient.getClient().create(AdminOrderHistoryInterface.class);
        Call<UserRegisterationListResponse> call = adminOrderHistoryInterface.CallUserListAPI(
                PreferenceManager.getUserModelData(this).getId(),
                "",  // nameLike
                "",     // mobLike
                "",     // emailLike
                "",     // addressLike
                "",     // pincode
                "0");      // typeID

        call.enqueue(new Callback<UserRegisterationListResponse>() {
            @Override
            public void onResponse(Call<UserRegisterationListResponse> call, Response<UserRegisterationListResponse> response) {
                try {
                    // A null body, for example on an HTTP error, throws here. The catch below then
                    // hides the spinner and says the load failed, leaving the list unchanged.
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        // With items, the label is hidden and the server list replaces the
                        // adapter's list and also goes to searchAdapter before the redraw. For
                        // example, 3 users returned means 3 entries reach the adapter. A true
                        // status with an empty list takes the else branch instead.
                        if (response.body().getData().size() > 0) {
                            tvNoResults.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            adminApprovalAdapter.userRegisterationListModels = response.body().getData();
                            adminApprovalAdapter.searchAdapter(response.body().getData());
                            adminApprovalAdapter.notifyDataSetChanged();

                        } else {
                            progressBar.setVisibility(View.GONE);
                            tvNoResults.setVisibility(View.VISIBLE);
                            // clear() empties the adapter's current list in place. After an
                            // earlier load that list is the previous server list, so old rows
                            // disappear.
                            adminApprovalAdapter.userRegisterationListModels.clear();
                            adminApprovalAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A false status shows the empty label but leaves whatever rows the
                        // adapter already holds.
                        tvNoResults.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                    }

                } catch (Exception ex) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(AdminApprovalActivity.this, "Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserRegisterationListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AdminApprovalActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void listrefresh() {
        CallUserListMethod();
    }

    @Override
    public void onClick(View view) {
        // Only ivBack is registered with this listener, so it is the single case handled.
        switch (view.getId()) {

            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}
