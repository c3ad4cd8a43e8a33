/*
 * Each row binds a dealer's name and mobile, and a tap sends the stored user id with the dealer's
 * id. On a true status the adapter restarts BottomNavigationActivity in a fresh task with the
 * "redirecttoprofile" extra; otherwise it shows a toast. The list is kept by reference, so changes
 * to it need a notify call to appear.
 */
package com.calvevia.dietaqua.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.DealerListInterface;
import com.calvevia.dietaqua.API.Model.DealerListModel;
import com.calvevia.dietaqua.API.Response.MapDealerResponse;
import com.calvevia.dietaqua.BottomNavigationActivity;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists dealers; tapping one maps it to the user and opens the profile, which then shows it.
 */
public class DealerListAdapter extends RecyclerView.Adapter<DealerListAdapter.ViewHolder> {
    /**
     * Public and shared with the caller; getItemCount reads its size on each layout.
     */
    public ArrayList<DealerListModel> dealerListModels;
    Activity activity;

    public DealerListAdapter(ArrayList<DealerListModel> dealerListModels, Activity activity) {
        this.dealerListModels = dealerListModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dealer_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvDealerName.setText(dealerListModels.get(position).getName());
        holder.tvDealerMobile.setText(dealerListModels.get(position).getMobile());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not at bind time, so a row that has moved
                // since binding still maps the dealer it shows. During a pending layout it can be
                // NO_POSITION (-1).
                CallDealerInsert(dealerListModels.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dealerListModels.size();
    }

    private void CallDealerInsert(final DealerListModel dealer) {
        DealerListInterface dealerListInterface = APIClient.getClient().create(DealerListInterface.class);
        // The user id comes from the stored login and is null when none is stored, since
        // PreferenceManager then returns an empty LoginModel.
        Call<MapDealerResponse> call = dealerListInterface.CallDealerInsert(PreferenceManager.getUserModelData(activity).getId(), dealer.getId());
        call.enqueue(new Callback<MapDealerResponse>() {
            @Override
            public void onResponse(Call<MapDealerResponse> call, Response<MapDealerResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    Intent i = new Intent(activity, BottomNavigationActivity.class);
                    // Only the key matters: BottomNavigationActivity checks hasExtra, so the empty
                    // value still selects the profile tab.
                    i.putExtra("redirecttoprofile", "");
                    // Clearing the task removes the dealer list from the back stack, so Back does
                    // not return to it after mapping.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(i);
                } else {
                    // Both a null body, from an error HTTP code, and a false status land here; a
                    // network failure shows nothing.
                    Toast.makeText(activity, "Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MapDealerResponse> call, Throwable t) {
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDealerName, tvDealerMobile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDealerName = itemView.findViewById(R.id.tvDealerName);
            tvDealerMobile = itemView.findViewById(R.id.tvDealerMobile);
        }
    }
}
