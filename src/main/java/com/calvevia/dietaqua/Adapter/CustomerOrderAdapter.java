/*
 * Lists customer orders from CommonModel entries and, when a row is tapped, opens a bottom sheet
 * with order actions. Each row shows the entry's date, name, quantity, amount with a rupee sign
 * and delivery-date value, the last coloured by whether it reads "Pending". The sheet offers a
 * close-order button that only restyles itself, a close icon, and three icons that start a dialer,
 * a messaging view and a send-to intent, all for the same fixed number. The bottomSheetDialog and
 * btCloseOrder fields are replaced on each tap and read by the sheet's listeners.
 */
package com.calvevia.dietaqua.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calvevia.dietaqua.API.Model.CommonModel;
import com.calvevia.dietaqua.R;

import java.util.ArrayList;

public class CustomerOrderAdapter extends RecyclerView.Adapter<CustomerOrderAdapter.ViewHolder> {
    public ArrayList<CommonModel> commonModels;
    Activity activity;
    Button btCloseOrder;
    /**
     * Holds the most recently opened sheet; the close icon dismisses whatever this field holds at
     * the moment it is tapped.
     */
    BottomSheetDialog bottomSheetDialog;

    public CustomerOrderAdapter(ArrayList<CommonModel> commonModels, Activity activity) {
        this.commonModels = commonModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_order_list_adapter,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // The view named for the customer name is filled with the entry's date, and tvStatus below
        // with the delivery-date value.
        viewHolder.tvCustomerName.setText(commonModels.get(i).getDate());
        viewHolder.tvProductName.setText(commonModels.get(i).getName());
        viewHolder.tvQuantity.setText(commonModels.get(i).getQuantity());
        viewHolder.tvAmount.setText("₹" +commonModels.get(i).getAmount());
        viewHolder.tvStatus.setText(commonModels.get(i).getDeliverydate());


        // The colour test reads the text just set, so any delivery-date value other than "Pending"
        // (ignoring case), an empty one included, turns green.
        if(viewHolder.tvStatus.getText().toString().equalsIgnoreCase("Pending")){
            viewHolder.tvStatus.setTextColor(activity.getResources().getColor(R.color.red));
        }
        else{
            viewHolder.tvStatus.setTextColor(activity.getResources().getColor(R.color.green));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog = new BottomSheetDialog(activity);
                bottomSheetDialog.setContentView(R.layout.bottomsheet_dialog);
                // Taps outside the sheet do not dismiss it, leaving the close icon as the sheet's
                // own way out.
                bottomSheetDialog.setCanceledOnTouchOutside(false);
                // A transparent window background lets only the layout's own background show
                // behind the sheet.
                bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bottomSheetDialog.show();

                // The action views belong to the sheet's layout, not the row, so they are looked
                // up on the dialog.
                btCloseOrder = bottomSheetDialog.findViewById(R.id.btCloseOrder);
                final ImageView ivClose = bottomSheetDialog.findViewById(R.id.ivClose);
                final ImageView ivCall = bottomSheetDialog.findViewById(R.id.ivCall);
                final ImageView ivMsg = bottomSheetDialog.findViewById(R.id.ivMsg);
                final ImageView ivWhatsapp = bottomSheetDialog.findViewById(R.id.ivWhatsapp);



                btCloseOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only changes this button's text and colour inside the sheet; no
                        // request is sent and the list entry is not changed.
                        btCloseOrder.setText("Order Closed");
                        btCloseOrder.setBackgroundColor(activity.getResources().getColor(R.color.red));
                    }
                });

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });

                ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call by itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550000000", null));
                        activity.startActivity(intent);
                    }
                });

                ivMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    // An sms URI built with Uri.fromParts is opened with ACTION_VIEW, which asks a
                    // messaging app to show that number.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms","5550000000",null));
                    activity.startActivity(intent);
                    }


                });
                ivWhatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                     String toNumber = "5550000000";
                    Uri uri = Uri.parse("smsto:" + toNumber);
                    // ACTION_SENDTO with an smsto URI carries the text in sms_body, and setPackage
                    // limits the intent to that one app's package.
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    i.putExtra("sms_body", "hi hello");  //pre-entered
                    i.setPackage("com.whatsapp");
                    activity.startActivity(i);

                    }
                });

            }
        });

    }

    @Override
    public int getItemCount() {
        return commonModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCustomerName,tvProductName,tvAmount,tvStatus,tvQuantity;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }
}
