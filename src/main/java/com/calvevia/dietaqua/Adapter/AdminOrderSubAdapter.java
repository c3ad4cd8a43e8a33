/*
 * Shows one row per entry of an OrderQuantityListModel list, each row holding a quantity and a
 * product name from the admin_sub_adapter_layout. The list is kept by reference, not copied, and
 * the field is public, so a caller that changes it must notify the adapter itself.
 */
package com.calvevia.dietaqua.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.Model.OrderQuantityListModel;
import com.calvevia.dietaqua.R;

import java.util.ArrayList;

public class AdminOrderSubAdapter extends RecyclerView.Adapter<AdminOrderSubAdapter.ViewHolder> {
    public ArrayList<OrderQuantityListModel> orderQuantityListModels;
    Activity activity;
    public AdminOrderSubAdapter(ArrayList<OrderQuantityListModel> orderQuantityListModels, Activity activity) {
        this.orderQuantityListModels = orderQuantityListModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.admin_sub_adapter_layout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Both text views are refilled on every bind, so a recycled row never keeps an earlier
        // entry's text.
        viewHolder.tvQty.setText(orderQuantityListModels.get(i).getQty());
        viewHolder.tvProduct.setText(orderQuantityListModels.get(i).getProductName());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return orderQuantityListModels.size();
    }

    public class ViewHolder extends  RecyclerView.ViewHolder {
        TextView tvQty,tvProduct;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder looks up both views once, when the row is inflated, and later binds reuse
            // them.
            tvQty = itemView.findViewById(R.id.tvQty);
            tvProduct = itemView.findViewById(R.id.tvProduct);
        }
    }
}
