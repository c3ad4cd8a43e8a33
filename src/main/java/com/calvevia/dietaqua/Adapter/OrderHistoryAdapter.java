/*
 * Lists a user's past orders, each row showing its date, status, optional PIN and a nested list of
 * the order's products. The status text decides the colour and whether the row's menu icon
 * appears, so only pending rows can open the menu. Choosing a menu entry sends a cancel request
 * for that row's order with the stored user id, and a successful reply calls
 * refreshApi.listrefresh so the owner can reload. The outer list is kept by reference, not copied.
 */
package com.calvevia.dietaqua.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.UserHistoryInterface;
import com.calvevia.dietaqua.API.Model.UserOrderHistoryModel;
import com.calvevia.dietaqua.API.Response.CancelOrderResponse;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.Common.RefreshApi;
import com.calvevia.dietaqua.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {
    public ArrayList<UserOrderHistoryModel> userOrderHistoryModels;
    Activity activity;
    ArrayList<UserOrderHistoryModel> tempUserOrderHistoryModel = new ArrayList<>();
    ArrayList<String> SearchArray = new ArrayList<>();
    /**
     * Supplied by the owning screen; its listrefresh is the only way this adapter reports a
     * successful cancel.
     */
    RefreshApi refreshApi;

    public OrderHistoryAdapter(ArrayList<UserOrderHistoryModel> userOrderHistoryModels, Activity activity, RefreshApi refreshApi) {
        this.userOrderHistoryModels = userOrderHistoryModels;
        this.activity = activity;
        this.refreshApi = refreshApi;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_history_adapter, viewGroup, false);
        return new ViewHolder(view);


    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        // Date and status are shown as the model gives them, with no parsing.
        viewHolder.tvOrderDate.setText(userOrderHistoryModels.get(i).getOrderedDate());
        viewHolder.tvOrderStatus.setText(userOrderHistoryModels.get(i).getOrderStatus());
        // A fresh inner adapter is made on each bind, so a recycled row always shows the products
        // of the order now bound.
        viewHolder.userHistoryProductOrderAdapter = new UserHistoryProductOrderAdapter(activity, userOrderHistoryModels.get(i).getUserOrderProductModels());
        viewHolder.rvUserOrderList.setAdapter(viewHolder.userHistoryProductOrderAdapter);
        viewHolder.userHistoryProductOrderAdapter.notifyDataSetChanged();


            // Rows are recycled, so the menu icon is hidden first and only "Pending" shows it.
            // A status other than Pending, Delivered or Cancelled keeps the row's earlier colour.
            viewHolder.ivPopUpMenu.setVisibility(View.INVISIBLE);
            if (viewHolder.tvOrderStatus.getText().toString().equalsIgnoreCase("Pending")) {
                viewHolder.tvOrderStatus.setTextColor(activity.getResources().getColor(R.color.darkyellow));
                viewHolder.ivPopUpMenu.setVisibility(View.VISIBLE);
            }
            else if (viewHolder.tvOrderStatus.getText().toString().equalsIgnoreCase("Delivered")) {
                viewHolder.tvOrderStatus.setTextColor(activity.getResources().getColor(R.color.green));
            }

            else if (viewHolder.tvOrderStatus.getText().toString().equalsIgnoreCase("Cancelled")) {
                viewHolder.tvOrderStatus.setTextColor(activity.getResources().getColor(R.color.red));
            }


            // An empty close-order id hides the PIN line; any other value is shown, e.g. "4821"
            // becomes "PIN : 4821".
            if (userOrderHistoryModels.get(i).getCloseorderid().equalsIgnoreCase("")) {
                viewHolder.tvPin.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvPin.setVisibility(View.VISIBLE);
                viewHolder.tvPin.setText("PIN : " + userOrderHistoryModels.get(i).getCloseorderid());
            }

        // The listener is set on every bind, replacing the one a recycled row had; it captures
        // this holder, so the position lookup inside stays current.
        viewHolder.ivPopUpMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to this row's menu icon, and its entries come from the
                // poupup_menu resource.
                final PopupMenu popupMenu = new PopupMenu(activity, viewHolder.ivPopUpMenu);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.poupup_menu, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The position is read at click time, not bind time, so the order
                        // cancelled is the one the row shows now; a row no longer in the list
                        // cancels nothing. Any menu item triggers the cancel.
                        if (viewHolder.getAdapterPosition() >= 0) {
                            CallCancelOrder(userOrderHistoryModels.get(viewHolder.getAdapterPosition()).getOrderid());
                        }
                        // Returning true marks the menu click as handled.
                        return true;
                    }
                });
                // The menu is built anew on each tap, so no popup state carries over between taps.
                popupMenu.show();

            }
        });
    }

    /**
     * Sends the cancel request asynchronously with the logged-in user's id from PreferenceManager
     * and the given order id, then reports the outcome with a toast.
     */
    private void CallCancelOrder(String orderid) {
        APIClient.getClient().create(UserHistoryInterface.class).CallCancelOrder(PreferenceManager.getUserModelData(activity).getId(), orderid).enqueue(new Callback<CancelOrderResponse>() {
            @Override
            public void onResponse(Call<CancelOrderResponse> call, Response<CancelOrderResponse> response) {
                // A missing body throws NullPointerException, which is caught; a failed
                // response, like a network failure, tells the user the order was not cancelled.
                try {
                    // The body's status flag decides the outcome: true shows a success toast and
                    // asks the owner to refresh, false leaves the list as it is.
                    if (response.body().isStatus()) {
                        Toast.makeText(activity, "Order Cancelled", Toast.LENGTH_SHORT).show();
                        refreshApi.listrefresh();
                    } else {
                        Toast.makeText(activity, "Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CancelOrderResponse> call, Throwable t) {
                // Reached when no response arrives at all, such as on a lost connection, so the
                // list is not refreshed.
                Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return userOrderHistoryModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder keeps the inner adapter of its current bind, replaced on every bind.
         */
        UserHistoryProductOrderAdapter userHistoryProductOrderAdapter;
        TextView tvProductName, tvAmount, tvOrderQuantity, tvOrderStatus, tvOrderDate, tvPin;
        ImageView ivPopUpMenu, ivProduct;
        RecyclerView rvUserOrderList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvOrderQuantity = itemView.findViewById(R.id.tvOrderQuantity);
            tvOrderStatus = itemView.findViewById(R.id.tvOrderStatus);
            tvOrderDate = itemView.findViewById(R.id.tvOrderDate);
            ivPopUpMenu = itemView.findViewById(R.id.ivPopUpMenu);
            ivProduct = itemView.findViewById(R.id.ivProduct);
            tvPin = itemView.findViewById(R.id.tvPin);
            rvUserOrderList = itemView.findViewById(R.id.rvUserOrderList);
            // The nested list's layout manager is set once per holder, here, since only its
            // adapter changes between binds.
            LinearLayoutManager linearLayoutManager= new LinearLayoutManager(activity);
           linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvUserOrderList.setLayoutManager(linearLayoutManager);

        }
    }
}
