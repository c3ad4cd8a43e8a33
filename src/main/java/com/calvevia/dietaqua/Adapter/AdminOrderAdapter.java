/*
 * Lists orders for an admin screen. Each row shows the customer, address, date, times and a status
 * coloured by its value, with a nested list of ordered items plus call and WhatsApp buttons. For
 * users whose role is not "2", tapping a pending order opens a PIN dialog. The PIN and order id go
 * to a Retrofit call; on a true status it closes the dialog and asks the host to reload through
 * RefreshApi. Search works as in the approval list, with searchAdapter storing an unfiltered copy
 * and index-aligned product names for filter. Many views and strings are adapter fields that each
 * bind or dialog overwrites, so they refer to whichever one ran last.
 */
package com.calvevia.dietaqua.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.CompleteOrderDeliveryInterface;
import com.calvevia.dietaqua.API.Model.AdminOrderHistroyModel;
import com.calvevia.dietaqua.API.Model.OrderQuantityListModel;
import com.calvevia.dietaqua.API.Response.CompleteOrderDeliveryResponse;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.Common.RefreshApi;
import com.calvevia.dietaqua.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminOrderAdapter extends RecyclerView.Adapter<AdminOrderAdapter.ViewHolder> {
    /**
     * The first list is the caller's reference, shown and edited in place by filter; the second is
     * the unfiltered copy that searchAdapter fills.
     */
    public ArrayList<AdminOrderHistroyModel> adminOrderHistroyModels, tempadminOrderHistroyModels = new ArrayList<>();
    Activity activity;
    /**
     * Holds only the sub-adapter of the most recently bound row.
     */
    AdminOrderSubAdapter adminOrderSubAdapter;
    /**
     * Product names at the same index as tempadminOrderHistroyModels.
     */
    public ArrayList<String> SearchArray = new ArrayList<>();
    /**
     * Replaced on each callBottomSheetDialogMethod call, together with the sheet's views below.
     */
    BottomSheetDialog bottomSheetDialog;
    TextView tvCustomerName, tvProductName, tvAddress, tvQuantity, tvAmount;
    ImageView ivClose, ivCall, ivMsg;
    /**
     * Overwritten by every bind and every bottom sheet; the sheet's listeners read this field at
     * tap time, while row listeners use their own copy.
     */
    String phone;
    /**
     * btCloseOrder and edPINNumber belong to the most recent CallDialog, and the API callback
     * updates that dialog.
     */
    Button btCloseOrder, btConfirmOrder, btCloseOrder1;
    EditText edPINNumber;
    RefreshApi refreshApi;
    String onlineLatitude, onlineLongitude;
    String currentLatitude, currentLongitude;
    double latitude = 0.0, longitude = 0.0;
    ImageView ivWhatsapp;
    Dialog dialog;
    ArrayList<OrderQuantityListModel> orderQuantityListModels = new ArrayList<>();
    /**
     * Keeps the last closed time formatted by any bind.
     */
    String newtime;

    public AdminOrderAdapter(ArrayList<AdminOrderHistroyModel> adminOrderHistroyModels, Activity activity, RefreshApi refreshApi) {
        this.adminOrderHistroyModels = adminOrderHistroyModels;
        this.activity = activity;
        this.refreshApi = refreshApi;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_order_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tvCustomerName.setText(adminOrderHistroyModels.get(position).getUsername());
        holder.tvAddress.setText(adminOrderHistroyModels.get(position).getAddress());
        holder.tvOrderDate.setText(adminOrderHistroyModels.get(position).getOrderedDate());
        holder.tvOrderTime.setText(adminOrderHistroyModels.get(position).getOrdertime());
        holder.tvClosedTime.setText(adminOrderHistroyModels.get(position).getClosedTime());
        holder.tvStatus.setText(adminOrderHistroyModels.get(position).getOrderStatus());

        // Overwritten by each bind with that row's coordinates.
        onlineLatitude = adminOrderHistroyModels.get(position).getLangtitude();
        onlineLongitude = adminOrderHistroyModels.get(position).getLongitude();


        // Only these three values, matched ignoring case, set a colour; any other status leaves
        // the colour the view already had.
        if (holder.tvStatus.getText().toString().equalsIgnoreCase("Pending")) {
            holder.tvStatus.setTextColor(activity.getResources().getColor(R.color.darkyellow));
        } else if (holder.tvStatus.getText().toString().equalsIgnoreCase("Delivered")) {
            holder.tvStatus.setTextColor(activity.getResources().getColor(R.color.green));
        } else if (holder.tvStatus.getText().toString().equalsIgnoreCase("Cancelled")) {
            holder.tvStatus.setTextColor(activity.getResources().getColor(R.color.red));
        }

        // Users other than role "2" can close pending orders with a PIN; a recycled row first drops
        // the tap it had for the order it showed before.
        holder.itemView.setOnClickListener(null);
        if (!PreferenceManager.getUserModelData(activity).getRole().equalsIgnoreCase("2")) {
            if (holder.tvStatus.getText().toString().equalsIgnoreCase("Pending")) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position captured at bind time is what CallDialog uses to read the
                        // order id.
                        CallDialog(holder, position);
                    }
                });
            }
        }

        // The stored closed time in pattern yyyy-MM-dd HH:mm:ss.SSS is reformatted to hh:mm a;
        // e.g. a time part of 14:05:00.000 becomes "02:05 PM" in an English locale. If parsing
        // fails, the raw text set above stays.
        if (!adminOrderHistroyModels.get(position).getClosedTime().isEmpty()) {
            String dt = adminOrderHistroyModels.get(position).getClosedTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date date;
            try {
                date = sdf.parse(dt);
                SimpleDateFormat df2 = new SimpleDateFormat("hh:mm a");
                newtime = df2.format(date);
                System.out.println(holder.tvClosedTime.getText().toString());
                System.out.println("------time-----" + newtime);
                holder.tvClosedTime.setText(newtime);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // Closed time and its label appear only for Delivered; INVISIBLE keeps their space, so
        // rows of other statuses keep the same layout.
        if (holder.tvStatus.getText().toString().equalsIgnoreCase("Delivered")) {
            holder.tvClosedTime.setVisibility(View.VISIBLE);
            holder.tvClosedTimeTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvClosedTime.setVisibility(View.INVISIBLE);
            holder.tvClosedTimeTag.setVisibility(View.INVISIBLE);
        }

        phone = adminOrderHistroyModels.get(position).getPhoneno();
        // A local copy, so each row's buttons dial the number of their own order rather than the
        // shared field that later binds overwrite.
        final String rowPhone = phone;

        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("phone----------" + rowPhone);
                // An empty number makes the tap do nothing.
                if (rowPhone.length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", rowPhone, null));
                    activity.startActivity(intent);
                }

            }
        });

        holder.ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowPhone.length() > 0) {
                    String number = rowPhone;
                    // An smsto URI sent with ACTION_SENDTO and limited to the WhatsApp package
                    // opens a chat with that number, with "hi hello" prefilled.
                    Uri uri = Uri.parse("smsto:" + number);
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    i.putExtra("sms_body", "hi hello");
                    i.setPackage("com.whatsapp");
                    activity.startActivity(i);
                }
            }
        });

        // A new sub-adapter is made for every bind, over that order's item list; the field keeps
        // only the last one.
        adminOrderSubAdapter = new AdminOrderSubAdapter(adminOrderHistroyModels.get(position).itemListArray, activity);
        holder.rvQuantityProductList.setAdapter(adminOrderSubAdapter);
        adminOrderSubAdapter.notifyDataSetChanged();

    }

    /**
     * Text views read the order at the holder's current adapter position, while the button state
     * below reads the passed position; the two agree unless the list changed since bind.
     */
    private void callBottomSheetDialogMethod(final ViewHolder holder, int position) {
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_dialog);
        // A touch outside does not close the sheet; only ivClose dismisses it.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.show();

        tvCustomerName = bottomSheetDialog.findViewById(R.id.tvCustomerName);
        tvProductName = bottomSheetDialog.findViewById(R.id.tvProductName);
        tvAddress = bottomSheetDialog.findViewById(R.id.tvAddress);
        tvQuantity = bottomSheetDialog.findViewById(R.id.tvQuantity);
        tvAmount = bottomSheetDialog.findViewById(R.id.tvAmount);
        btCloseOrder1 = bottomSheetDialog.findViewById(R.id.btCloseOrder1);
        ivClose = bottomSheetDialog.findViewById(R.id.ivClose);
        ivCall = bottomSheetDialog.findViewById(R.id.ivCall);
        ivMsg = bottomSheetDialog.findViewById(R.id.ivMsg);
        ivWhatsapp = bottomSheetDialog.findViewById(R.id.ivWhatsapp);


        tvCustomerName.setText(adminOrderHistroyModels.get(holder.getAdapterPosition()).getUsername());
        tvProductName.setText("Product: " + adminOrderHistroyModels.get(holder.getAdapterPosition()).getProductName());
        tvAddress.setText(adminOrderHistroyModels.get(holder.getAdapterPosition()).getAddress());
        tvQuantity.setText("Qty(" + adminOrderHistroyModels.get(holder.getAdapterPosition()).getQty() + ")");


        // Delivered and Cancelled orders get a disabled button with a label saying why; any other
        // status enables it.
        if (adminOrderHistroyModels.get(position).getOrderStatus().equalsIgnoreCase("Delivered")) {
            btCloseOrder1.setEnabled(false);
            btCloseOrder1.setText("Order Closed");
            btCloseOrder1.setBackgroundColor(activity.getResources().getColor(R.color.red));
        } else if (adminOrderHistroyModels.get(position).getOrderStatus().equalsIgnoreCase("Cancelled")) {
            btCloseOrder1.setEnabled(false);
            btCloseOrder1.setText("Order Cancelled");
            btCloseOrder1.setBackgroundColor(activity.getResources().getColor(R.color.red));
        } else {
            btCloseOrder1.setEnabled(true);
            btCloseOrder1.setText("Close Order");
            btCloseOrder1.setBackgroundColor(Color.parseColor("#80E74C3C"));
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        // The call, message and WhatsApp listeners below read this field when tapped, so a later
        // bind changes the number they use.
        phone = adminOrderHistroyModels.get(holder.getAdapterPosition()).getPhoneno();

        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("phone----------" + phone);
                if (phone.length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    activity.startActivity(intent);
                }

            }
        });

        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An sms URI with ACTION_VIEW opens a messaging app addressed to the number.
                if (phone.length() > 0)
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phone, null)));
            }
        });


        ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phone.length() > 0) {
                    String smsNumber = phone;
                    Uri uri = Uri.parse("smsto:" + smsNumber);
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    i.putExtra("sms_body", "hi hello");
                    i.setPackage("com.whatsapp");
                    activity.startActivity(i);
                }
            }
        });
    }

    /**
     * Each tap builds a new dialog and replaces the dialog, PIN field and button fields, which the
     * API callback later uses.
     */
    private void CallDialog(final ViewHolder holder, final int position) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.admin_order_dialog);
        dialog.show();
        edPINNumber = dialog.findViewById(R.id.edPINNumber);
        btCloseOrder = dialog.findViewById(R.id.btCloseOrder);
        btCloseOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty PIN makes the tap do nothing and shows no message.
                if (edPINNumber.getText().length() > 0) {
                    // The button background changes as soon as a non-empty PIN is submitted,
                    // before any reply arrives.
                    btCloseOrder.setBackground(activity.getResources().getDrawable(R.drawable.close_button_bg));
                    CallCompleteOrderDeliveryAPI(adminOrderHistroyModels.get(position).getOrderid(), edPINNumber.getText().toString());
                }
            }
        });
    }

    /**
     * Sends the logged-in user's id, the order id and the typed PIN.
     */
    private void CallCompleteOrderDeliveryAPI(String orderid, String edPINNumber) {
        CompleteOrderDeliveryInterface completeOrderDeliveryInterface = APIClient.getClient().create(CompleteOrderDeliveryInterface.class);
        Call<CompleteOrderDeliveryResponse> completeOrderDeliveryResponseCall = completeOrderDeliveryInterface.CallCompleteOrderDeliveryAPIList(PreferenceManager.getUserModelData(activity).getId(), orderid, edPINNumber);
        completeOrderDeliveryResponseCall.enqueue(new Callback<CompleteOrderDeliveryResponse>() {
            @Override
            public void onResponse(Call<CompleteOrderDeliveryResponse> call, Response<CompleteOrderDeliveryResponse> response) {
                try {
                    // On success the list is reloaded through refreshApi instead of being edited
                    // here; a null body throws, and the catch tells the user it failed.
                    if (response.body().isStatus()) {
                        // Sets the label on the button of the latest dialog, then dismisses that
                        // dialog.
                        btCloseOrder.setText("Order Closed");
                        refreshApi.listrefresh();
                        dialog.dismiss();
                    } else {
                        // A false status is reported as a wrong PIN.
                        Toast.makeText(activity, "Invalid Pin Number.. Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "Failed, Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CompleteOrderDeliveryResponse> call, Throwable t) {
                // Called when no response arrived, so the message points to the connection.
                Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return adminOrderHistroyModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCustomerName, tvProductName, tvAddress, tvOrderDate, tvStatus, tvQuantity, tvAmount, tvClosedTime;
        TextView tvOrderTime;
        TextView tvClosedTimeTag;
        ImageView ivCall, ivWhatsapp;
        RecyclerView rvQuantityProductList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvOrderDate = itemView.findViewById(R.id.tvOrderDate);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvOrderTime = itemView.findViewById(R.id.tvOrderTime);
            tvClosedTime = itemView.findViewById(R.id.tvClosedTime);
            ivCall = itemView.findViewById(R.id.ivCall);
            ivWhatsapp = itemView.findViewById(R.id.ivWhatsapp);
            rvQuantityProductList = itemView.findViewById(R.id.rvQuantityProductList);
            tvClosedTimeTag = itemView.findViewById(R.id.tvClosedTimeTag);
            // Each holder gets its own vertical LinearLayoutManager, because one layout manager
            // cannot be attached to two RecyclerViews.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvQuantityProductList.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Same matching as the approval list, but on product name, ignoring case.
     */
    public void filter(CharSequence query) {
        // Clearing first means the shown list ends empty for any query if searchAdapter has never
        // run; e.g. query "CAN" keeps orders whose product name contains "can".
        adminOrderHistroyModels.clear();
        if (query.length() == 0) {
            adminOrderHistroyModels.addAll(tempadminOrderHistroyModels);
        } else {
            for (int i = 0; i < SearchArray.size(); i++) {
                if (SearchArray.get(i).toLowerCase().contains(query.toString().toLowerCase())) {
                    adminOrderHistroyModels.add(tempadminOrderHistroyModels.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the unfiltered copy with the given list.
     */
    public void searchAdapter(ArrayList<AdminOrderHistroyModel> list) {
        tempadminOrderHistroyModels.clear();
        tempadminOrderHistroyModels.addAll(list);
        SearchArray.clear();
        for (int i = 0; i < tempadminOrderHistroyModels.size(); i++) {
            // One product name per order in the same order, so index i in both lists refers to the
            // same order.
            SearchArray.add(tempadminOrderHistroyModels.get(i).getProductName());
        }
        notifyDataSetChanged();
    }
}
