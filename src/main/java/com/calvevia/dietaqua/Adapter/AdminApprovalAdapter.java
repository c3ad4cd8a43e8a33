/*
 * Shows pending registrations as rows of name and mobile number and lets an admin approve one
 * through a Retrofit call. On a true status the row is removed, and the host is asked through
 * RefreshApi to reload. The list passed to the constructor is the one shown and is edited in
 * place. searchAdapter must run before filter, because filter rebuilds the shown list only from
 * the unfiltered copy and the parallel name list that searchAdapter fills. A rejected reply or a
 * network failure only shows a toast.
 */
package com.calvevia.dietaqua.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.AdminOrderHistoryInterface;
import com.calvevia.dietaqua.API.Model.UserRegisterationListModel;
import com.calvevia.dietaqua.API.Response.ApproveUserResponse;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.Common.RefreshApi;
import com.calvevia.dietaqua.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminApprovalAdapter extends RecyclerView.Adapter<AdminApprovalAdapter.ViewHolder> {
    /**
     * The caller's own list object, not a copy, so approve and filter change the caller's list
     * too.
     */
    public ArrayList<UserRegisterationListModel> userRegisterationListModels;
    Activity activity;
    RefreshApi refreshApi;
    /**
     * Filled only by searchAdapter; filter restores rows from here.
     */
    public ArrayList<UserRegisterationListModel> tempRegisterationListModels = new ArrayList<>();
    /**
     * Names at the same index as tempRegisterationListModels, so a match at index i adds
     * tempRegisterationListModels.get(i).
     */
    ArrayList<String> SearchArray = new ArrayList<>();

    public AdminApprovalAdapter(Activity activity, RefreshApi refreshApi, ArrayList<UserRegisterationListModel> userRegisterationListModels) {
        this.activity = activity;
        this.refreshApi = refreshApi;
        this.userRegisterationListModels = userRegisterationListModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adminapproval_adappter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvMobile.setText(userRegisterationListModels.get(position).getMob());
        holder.tvName.setText(userRegisterationListModels.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return userRegisterationListModels.size();
    }

    /**
     * The user is kept from the start of the call and looked up again when the reply arrives, so a
     * list changed in between loses that user's row and no other.
     */
    public void approve(int position) {
        final UserRegisterationListModel user = userRegisterationListModels.get(position);
        AdminOrderHistoryInterface adminOrderHistoryInterface = APIClient.getClient().create(AdminOrderHistoryInterface.class);
        // Sends the logged-in admin's id together with the id of the user being approved.
        Call<ApproveUserResponse> userResponseCall = adminOrderHistoryInterface.CallApproveUser(PreferenceManager.getUserModelData(activity).getId(), user.getId());
        userResponseCall.enqueue(new Callback<ApproveUserResponse>() {
            @Override
            public void onResponse(Call<ApproveUserResponse> call, Response<ApproveUserResponse> response) {
                try {
                    // A null body throws here; the catch then tells the admin it failed.
                    if (response.body().isStatus()) {
                        // Returns -1 when the user is no longer in the shown list, for example
                        // after a filter dropped it; then no row is removed, but the reload below
                        // still runs.
                        int index = userRegisterationListModels.indexOf(user);
                        if (index >= 0) {
                            userRegisterationListModels.remove(index);
                            notifyItemRemoved(index);
                            // Rebinds the rows from the removed index on, so positions shift up by
                            // one; e.g. removing index 2 of 5 rows leaves 4 rows and rebinds from
                            // index 2.
                            notifyItemRangeChanged(index, userRegisterationListModels.size());
                        }
                        // Runs on every true status, whether or not a row was removed here.
                        refreshApi.listrefresh();
                    } else {
                        Toast.makeText(activity, "Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApproveUserResponse> call, Throwable t) {
                Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvMobile;
        RelativeLayout rlLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvMobile = itemView.findViewById(R.id.tvMobile);
            rlLayout = itemView.findViewById(R.id.rlLayout);
        }
    }

    /**
     * Replaces the unfiltered copy and its names with the given list.
     */
    public void searchAdapter(ArrayList<UserRegisterationListModel> list) {
        tempRegisterationListModels.clear();
        tempRegisterationListModels.addAll(list);
        SearchArray.clear();
        // One name per model in the same order, keeping the index pairing that filter relies on.
        for (int i = 0; i < tempRegisterationListModels.size(); i++) {
            SearchArray.add(tempRegisterationListModels.get(i).getName());
        }
        notifyDataSetChanged();
    }

    /**
     * flag is not read. Matches names against the query, ignoring case.
     */
    public void filter(CharSequence query, int flag) {
        // The shown list is emptied first, so if searchAdapter has never run, any query leaves it
        // empty.
        userRegisterationListModels.clear();
        if (query.length() == 0) {
            userRegisterationListModels.addAll(tempRegisterationListModels);
        } else {
            for (int i = 0; i < SearchArray.size(); i++) {
                // A substring match in lower case; e.g. query "RA" matches the name "Kiran"
                // because "kiran" contains "ra".
                if (SearchArray.get(i).toLowerCase().contains(query.toString().toLowerCase())) {
                    userRegisterationListModels.add(tempRegisterationListModels.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }
}
