/*
 * Lists products with an editable count per row, keeping each ProductListModel's number in step
 * with what the row shows. Counts change either through the plus and minus icons, handled in the
 * holder's onClick, or through typing, handled by a per-bind TextWatcher. Both paths store the
 * number in the model at the row's current position and pass it to
 * checkProductInterface.getRowData. After every bind and every icon tap the whole list is handed
 * to the DietAquaApplicationFile singleton, so it holds the same list with the latest counts. The
 * qty field is scratch space shared by all rows.
 */
package com.calvevia.dietaqua.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.Model.ProductListModel;
import com.calvevia.dietaqua.ApplicationFile.DietAquaApplicationFile;
import com.calvevia.dietaqua.Common.CheckProductInterface;
import com.calvevia.dietaqua.R;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    public ArrayList<ProductListModel> productListModels;
    Activity activity;
    CheckProductInterface checkProductInterface;
    /**
     * Only a working value for onClick: every tap parses the row's text into it before using it,
     * so its earlier value never matters.
     */
    int qty = 0;
    Dialog dialog;
    ImageView ivClose, ivProduct;
    Button btSubmit;
    TextView tvProductName, tvAmount, tvCount, tvIncrease, tvDecrease;
    String Productname, Amount;
    ProgressBar progressBar;

    public ProductAdapter(ArrayList<ProductListModel> productListModels, Activity activity, CheckProductInterface checkProductInterface) {
        this.productListModels = productListModels;
        this.activity = activity;
        this.checkProductInterface = checkProductInterface;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_list_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // A recycled row drops the watcher of its earlier bind before it shows this product's count.
        viewHolder.tvPCount.removeTextChangedListener(viewHolder.countWatcher);
        // Name and count come from the model; the description is the same fixed sentence for every
        // row.
        viewHolder.tvProductName.setText(productListModels.get(i).getItemname());
        viewHolder.tvProductDescp.setText("Order will be delivered within two hours");
        // The count is written while no watcher is attached, so showing it does not report back
        // through checkProductInterface.
        viewHolder.tvPCount.setText(String.valueOf(productListModels.get(i).getNumber()));


        // The image is chosen by exact item name, ignoring case; any name not listed gets the same
        // can image as "20 litre".
        if(productListModels.get(i).getItemname().equalsIgnoreCase("1 litre (12 pcs)")
        )
        {
            viewHolder.ivWater.setImageResource(R.drawable.ic_1litre);
        }

        else if(productListModels.get(i).getItemname().equalsIgnoreCase("2 litre (9 pcs)")
        )
        {
            viewHolder.ivWater.setImageResource(R.drawable.ic_2litre);
        }

        else if(productListModels.get(i).getItemname().equalsIgnoreCase("500ml (24 pcs)")
        )
        {
            viewHolder.ivWater.setImageResource(R.drawable.ic_500ml);
        }

        else if(productListModels.get(i).getItemname().equalsIgnoreCase("300ml (24 pcs)")
        )
        {
            viewHolder.ivWater.setImageResource(R.drawable.ic_300ml);
        }
        else if(productListModels.get(i).getItemname().equalsIgnoreCase("5 litre (2 pcs)")
        )
        {
            viewHolder.ivWater.setImageResource(R.drawable.ic_5litre);
        }

        else if(productListModels.get(i).getItemname().equalsIgnoreCase("Bottom jar")
        )
        {
            viewHolder.ivWater.setImageResource(R.drawable.icc_jar);
        }

        else if(productListModels.get(i).getItemname().equalsIgnoreCase("20 litre")
        )
        {
            viewHolder.ivWater.setImageResource(R.drawable.icc_can);
        }
        else {
            viewHolder.ivWater.setImageResource(R.drawable.icc_can);
        }


        // Each bind adds its own watcher and keeps it in the holder, so the next bind can remove it.
        viewHolder.tvPCount.addTextChangedListener(viewHolder.countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Taps on the decrease icon are turned off only while the text is exactly "0";
                // "00" or an empty field leave it clickable.
                if(viewHolder.tvPCount.getText().toString().equalsIgnoreCase("0")){
                    viewHolder.ivProductDecrease.setClickable(false);
                }
                else{
                    viewHolder.ivProductDecrease.setClickable(true);

                }



                // Empty text is skipped, and so is text that is not a whole number or too long for
                // one: the model keeps its count.
                if (charSequence.length() > 0) {
                    try {
                        // The row's position is read when the text changes, not taken from i, so a
                        // row that moved without a rebind still updates its own model.
                        productListModels.get(viewHolder.getAdapterPosition()).setNumber(Integer.parseInt(charSequence.toString()));
                        // Only the new count is passed to getRowData, not the row position or the
                        // product.
                        checkProductInterface.getRowData(productListModels.get(viewHolder.getAdapterPosition()).getNumber());
                    } catch (NumberFormatException e) {
                    }
                }
            }




            @Override
            public void afterTextChanged(Editable editable) {

            }
        });



        // Every bind hands the same list object to the application singleton.
        DietAquaApplicationFile.getInstance().setProductListApplicationModelArrayList(productListModels);

    }


    @Override
    public int getItemCount() {
        return productListModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvProductName, tvProductDescp, tvAmount;
        ImageView ivProductIncrease, ivProductDecrease, ivWater;
        EditText tvPCount;
        TextWatcher countWatcher;
        RelativeLayout rlProductLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvProductDescp = itemView.findViewById(R.id.tvProductDescp);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            ivWater = itemView.findViewById(R.id.ivWater);
            ivProductDecrease = itemView.findViewById(R.id.ivProductDecrease);
            ivProductIncrease = itemView.findViewById(R.id.ivProductIncrease);
            tvPCount = itemView.findViewById(R.id.tvProductCount);
            rlProductLayout = itemView.findViewById(R.id.rlProductLayout);


            // Each icon carries the row's root view as a tag under its own key, which onClick
            // reads to find the count field.
            ivProductIncrease.setTag(R.integer.btn_plus_view,itemView);
            ivProductDecrease.setTag(R.integer.btn_minus_view,itemView);

            ivProductIncrease.setOnClickListener(this);
            ivProductDecrease.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // The tapped view is matched by id, so only the two icons this holder registers reach
            // either branch.
            if(view.getId() == ivProductIncrease.getId())
            {
                View tempView = (View) ivProductIncrease.getTag(R.integer.btn_plus_view);
                EditText temp = tempView.findViewById(R.id.tvProductCount);
                // The displayed text is the source of the count, e.g. "3" becomes 4, and the model
                // is then set to 4. Empty or unreadable text counts as 0.
                try {
                    qty = Integer.parseInt(temp.getText().toString());
                } catch (NumberFormatException e) {
                    qty = 0;
                }
                qty++;
                // Setting the text also fires the row's watcher, which stores and reports the same
                // count; the next two lines store and report it again.
                temp.setText(String.valueOf(qty));
                productListModels.get(getAdapterPosition()).setNumber(qty);
                checkProductInterface.getRowData(productListModels.get(getAdapterPosition()).getNumber());
            }
            else if(view.getId() == ivProductDecrease.getId()){
                View tempView = (View) ivProductDecrease.getTag(R.integer.btn_minus_view);
                EditText temp = tempView.findViewById(R.id.tvProductCount);
                try {
                    // Decrease works like increase, e.g. "3" becomes 2, while "0" or unreadable
                    // text stays at 0.
                    qty = Integer.parseInt(temp.getText().toString());
                } catch (NumberFormatException e) {
                    qty = 0;
                }
                // the count never goes below zero
                if (qty > 0) {
                    qty--;
                }
                temp.setText(String.valueOf(qty));
                productListModels.get(getAdapterPosition()).setNumber(qty);
                checkProductInterface.getRowData(productListModels.get(getAdapterPosition()).getNumber());
            }


            // After either icon the singleton again receives the list, now holding the changed
            // count.
            DietAquaApplicationFile.getInstance().setProductListApplicationModelArrayList(productListModels);



           }

    }
}
