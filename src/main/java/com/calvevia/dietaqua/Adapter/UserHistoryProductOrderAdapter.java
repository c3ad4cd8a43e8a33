/*
 * Lists the products of one order, each row showing a product name and its quantity text.
 * OrderHistoryAdapter builds a new instance per order row, passing that order's product list,
 * which is kept by reference.
 */
package com.calvevia.dietaqua.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.Model.UserOrderProductModel;
import com.calvevia.dietaqua.R;

import java.util.ArrayList;

public class UserHistoryProductOrderAdapter extends RecyclerView.Adapter<UserHistoryProductOrderAdapter.ViewHolder> {
    public ArrayList<UserOrderProductModel> userOrderProductModels;
    Activity activity;

    public UserHistoryProductOrderAdapter(Activity activity, ArrayList<UserOrderProductModel> userOrderProductModels){
        this.activity = activity;
        this.userOrderProductModels = userOrderProductModels;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_product_adapter,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Both views are set on each bind, so a recycled row shows only the current product.
        viewHolder.tvProduct.setText(userOrderProductModels.get(i).getProductName());
        viewHolder.tvQty.setText(userOrderProductModels.get(i).getQty());

    }

    @Override
    public int getItemCount() {
        // An order with no products yields an empty nested list.
        return userOrderProductModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProduct,tvQty;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are found once per inflated row and reused across binds.
            tvProduct = itemView.findViewById(R.id.tvProduct);
            tvQty = itemView.findViewById(R.id.tvQty);
        }
    }
}
