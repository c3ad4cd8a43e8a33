/*
 * Shows the signed-in user's products in a two-column grid and submits an order for the chosen
 * quantities. onCreateView checks connectivity once and inflates either the product layout or a
 * retry screen. With a connection, initUI starts an asynchronous list request keyed by the stored
 * user id and binds the adapter. The adapter's row callbacks reach getRowData, which reveals the
 * proceed button. Proceed reads the selected items held by the application singleton, joins them
 * into tilde-delimited strings and posts them; success opens the order-success screen in a fresh
 * task.
 */
package com.calvevia.dietaqua.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.ProductInterface;
import com.calvevia.dietaqua.API.Model.LoginModel;
import com.calvevia.dietaqua.API.Model.ProductListModel;
import com.calvevia.dietaqua.API.Response.ProductInsertResponse;
import com.calvevia.dietaqua.API.Response.ProductListResponse;
import com.calvevia.dietaqua.Activity.FeedbackActivity;
import com.calvevia.dietaqua.Activity.OrderSuccessActivity;
import com.calvevia.dietaqua.Adapter.ProductAdapter;
import com.calvevia.dietaqua.ApplicationFile.DietAquaApplicationFile;
import com.calvevia.dietaqua.BottomNavigationActivity;
import com.calvevia.dietaqua.Common.CheckProductInterface;
import com.calvevia.dietaqua.Common.ConnectionDetector;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.Connection.LoginActivity;
import com.calvevia.dietaqua.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with its adapter as the CheckProductInterface, so quantity changes in rows come back
 * through getRowData.
 */
public class ProductListFragment extends Fragment implements View.OnClickListener, CheckProductInterface {
    ConnectionDetector connectionDetector;
    ProgressBar progressBar;
    RecyclerView rvProductList;
    ProductAdapter productAdapter;
    /**
     * Handed to the adapter at creation; a successful load then sets the adapter's
     * productListModels field to the response list, so this field no longer tracks what is shown.
     */
    public ArrayList<ProductListModel> productListModels = new ArrayList<ProductListModel>();
    /**
     * Filled from the application singleton in CallInsertMethod, not from this fragment's adapter.
     */
    public ArrayList<ProductListModel> tempProductListModels = new ArrayList<ProductListModel>();
    Button ivProceed,btTryagain;
    /**
     * Every count reported by getRowData is appended here, duplicates and zeros included; it is
     * read only to print whether a zero has been seen.
     */
    public ArrayList<Integer> stringArrayList = new ArrayList<>();
    boolean strboolean;
    ArrayList<String> stringArrayList1 = new ArrayList<>();
    ImageView ivSettings;
    TextView tvNoResults;
    /**
     * Accumulators for the three tilde-delimited order fields, reset before each build in
     * CallInsertMethod.
     */
    String strProductId = "",strQty = "",strPrice = "";
    /**
     * Last non-zero count from getRowData; proceed refuses to order while this is still 0, and a
     * later zero count leaves it unchanged.
     */
    int strcheckvalue;
    Button btSubmit;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        connectionDetector = new ConnectionDetector(getActivity());
        // Connectivity is checked only at creation, so a connection that returns later is picked
        // up only through the retry button.
        if (connectionDetector.isConnectingToInternet()== true) {
            view = inflater.inflate(R.layout.fragment_product_list, container, false);
            initUI(view);
        }else{
            view = inflater.inflate(R.layout.nointernetconnnection, container, false);
            initUINoNetwork(view);
        }

        return view;
    }

    private void initUINoNetwork(View view) {
        btTryagain = view.findViewById(R.id.btTryagain);
        btTryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back online: the bottom navigation activity is started anew instead of
                // re-inflating this fragment's view.
                if(connectionDetector.isConnectingToInternet()== true){
                    Intent intent = new Intent(getActivity(), BottomNavigationActivity.class);
                    startActivity(intent);
                }else{
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // set title
                    alertDialogBuilder.setTitle("Message");
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Please Check Your Internet Connection")
                            .setIcon(R.drawable.ic_nonet)
                            .setCancelable(false)
                            .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                // OK only dismisses; the user has to press retry again to recheck.
                                public void onClick(DialogInterface dialog,int id) {
                                }
                            });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();

                }
            }
        });
    }

    private void initUI(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        rvProductList = view.findViewById(R.id.rvProductList);
        btSubmit = view.findViewById(R.id.btSubmit);
        ivProceed = view.findViewById(R.id.ivProceed);
        ivSettings = view.findViewById(R.id.ivSettings);
        tvNoResults = view.findViewById(R.id.tvNoResults);
        // The request starts before the adapter is built; this works because enqueue returns at
        // once and Retrofit delivers the callback on the main thread after initUI has finished,
        // when productAdapter is already set.
        CallItemList();
        productAdapter = new ProductAdapter(productListModels,getActivity(),this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Two items per row.
        rvProductList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvProductList.setAdapter(productAdapter);
        rvProductList.setNestedScrollingEnabled(false);
        ivSettings.setOnClickListener(this);
        ivProceed.setOnClickListener(this);

    }

    /**
     * Sends one order: the user id from preferences plus three parallel tilde-delimited strings,
     * where entry n of each describes the same item. The progress bar stays visible until a
     * response or a failure arrives.
     */
    private void CallProductInsertAPIMethod(String qty,String strproductId,String strprice) {
        progressBar.setVisibility(View.VISIBLE);
        ProductInterface productInterface = APIClient.getClient().create(ProductInterface.class);
        Call<ProductInsertResponse> productInsertResponsecall = productInterface.CallProductInsert(PreferenceManager.getUserModelData(getActivity()).getId(),strproductId,qty,strprice);
        productInsertResponsecall.enqueue(new Callback<ProductInsertResponse>() {
            @Override
            public void onResponse(Call<ProductInsertResponse> call, Response<ProductInsertResponse> response) {
                try {
                    // A null body makes this throw; the catch below then hides the progress bar
                    // and says the order failed.
                    if (response.body().isStatus() == true) {
                        progressBar.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), OrderSuccessActivity.class);
                        // NEW_TASK with CLEAR_TASK drops the current task, so back from the
                        // success screen does not return to this list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),"Place Order Failed... Please Try Again",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(),"Place Order Failed... Please Try Again",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductInsertResponse> call, Throwable t) {
                // Transport failures get a connection message instead of the order-failed one.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(),"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the products for the stored user id. A true status with rows replaces the adapter's
     * list; a true status with no rows or a false status clears the rows and shows the no-results
     * text. An exception such as a null body, or a transport failure, only hides the progress bar
     * and leaves the grid as it was.
     */
    private void CallItemList() {
        progressBar.setVisibility(View.VISIBLE);
        ProductInterface productInterface = APIClient.getClient().create(ProductInterface.class);
        Call<ProductListResponse> productListResponsecall = productInterface.CallGetItemList(PreferenceManager.getUserModelData(getActivity()).getId());
        productListResponsecall.enqueue(new Callback<ProductListResponse>() {
            @Override
            public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                try {
                    if(response.body().isStatus() == true){
                        progressBar.setVisibility(View.GONE);
                        if(response.body().getData().size() > 0){
                            progressBar.setVisibility(View.GONE);
                            // Assigns the response list itself rather than copying into the
                            // adapter's list, so later clear() calls act on the response list.
                            productAdapter.productListModels = response.body().getData();
                            productAdapter.notifyDataSetChanged();
                        }else{
                            progressBar.setVisibility(View.GONE);
                            productAdapter.productListModels.clear();
                            productAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.VISIBLE);
                        }
                    }else{
                        progressBar.setVisibility(View.GONE);
                        tvNoResults.setVisibility(View.VISIBLE);
                        productAdapter.productListModels.clear();
                        productAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ProductListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivSettings:
                CallPopUpMenuMethod();
                break;
            case R.id.ivProceed:
                try {
                    // Gate on a row having reported a non-zero count; the selected items are
                    // checked again in CallInsertMethod.
                    if(strcheckvalue != 0){
                        System.out.println("----Call API Here");
                        // The stored row value is cleared before the order is built.
                        PreferenceManager.setProductRowIdValue(getActivity(),"");
                        CallInsertMethod();
                    }else{
                        Toast.makeText(getActivity(),"Please Select Atleast One Quantity" , Toast.LENGTH_SHORT).show();
                        System.out.println("-------Please select atleast one ");
                    }

                }catch (Exception e){

                }

                break;
        }
    }

    /**
     * Builds the parallel order strings from the selected items, each entry followed by "~". For
     * items (product 5, qty 2) and (product 9, qty 1): strQty = "2~1~", strProductId = "5~9~",
     * strPrice = "0~0~". With no items it only shows a toast and sends nothing.
     */
    private void CallInsertMethod() {
        try {
            // The selection lives in the application-wide singleton, shared with whatever fills
            // it, not in this fragment's lists.
            tempProductListModels = DietAquaApplicationFile.getInstance().getProductListApplicationModelArrayList();
            if (tempProductListModels.size() > 0) {
                System.out.println("------------" + tempProductListModels.size());
                // start from empty values so a retry does not resend earlier entries
                strQty = "";
                strPrice = "";
                strProductId = "";
                for (int i1 = 0; i1 < tempProductListModels.size(); i1++) {
                    System.out.println("quantity----------" + tempProductListModels.get(i1).getNumber());
                        strQty = strQty + String.valueOf(tempProductListModels.get(i1).getNumber());
                        strQty = strQty + "~";

                        // Each item sends a price of 0, one entry per item so the three strings
                        // stay aligned.
                        strPrice = strPrice + "0";
                        strPrice = strPrice + "~";

                        strProductId = strProductId + tempProductListModels.get(i1).getProductid();
                        strProductId = strProductId+"~";

                }
                CallProductInsertAPIMethod(strQty,strProductId,strPrice);
            }else {
                System.out.println("------------" + tempProductListModels.size());
                Toast.makeText(getActivity(), "Please Select Atlease One Quantity", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){

        }
    }

    /**
     * Anchors a settings popup on the gear icon with feedback, logout and call entries.
     */
    private void CallPopUpMenuMethod() {
        final PopupMenu popup = new PopupMenu(getActivity(),ivSettings);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.settings_menu, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.feedback:
                        Intent intent1 = new Intent(getActivity(), FeedbackActivity.class);
                        startActivity(intent1);
                        break;

                    case R.id.logout:
                        // Logout asks for confirmation first; only Yes clears the session.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                        builder.setMessage("Are you sure want to logout this App?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Clears the login flag, replaces the stored user with an
                                        // empty LoginModel and blanks the row value and both
                                        // stored phone numbers before going to login in a fresh
                                        // task.
                                        PreferenceManager.setLoggedStatus(getActivity(), false);
                                        PreferenceManager.setUserModelData(getActivity(), new LoginModel());
                                        PreferenceManager.setProductRowIdValue(getActivity(),"");
                                        PreferenceManager.setUserMobile(getActivity(),"");
                                        PreferenceManager.setDealerMobile(getActivity(),"");
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                        break;
                    case R.id.callcustomercard:
                        // ACTION_DIAL only opens the dialer with the fixed number filled in; the
                        // user still places the call.
                        Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100100", null));
                        startActivity(intent2);
                        break;
                }
                // Returning true marks the click as handled for every item, including ids not
                // matched above.
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void getRowData(int count) {
        System.out.println("---------count"+count);
        PreferenceManager.setProductRowIdValue(getActivity(),String.valueOf(count));
         stringArrayList.add(count);
        for (int i = 0; i<stringArrayList.size();i++){
             if(stringArrayList.contains(0)){
                 System.out.println("---- o contains");
             }else{
                 System.out.println("---- o not contains");
             }

         }
        // A non-zero count is recorded and shows proceed; zero changes neither, so once shown,
        // proceed stays visible.
        if(count != 0){
            strcheckvalue = count;
            ivProceed.setVisibility(View.VISIBLE);
        }

    }
}
