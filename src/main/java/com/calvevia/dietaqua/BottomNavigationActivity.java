/*
 * Each tab click builds a new fragment and replaces whatever is in flContainer, so no tab keeps
 * its state across switches. onCreate picks the first screen through the same onClick, choosing
 * the profile when the extra key is present and the products otherwise.
 */
package com.calvevia.dietaqua;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevia.dietaqua.Fragment.OrderHistoryFragment;
import com.calvevia.dietaqua.Fragment.ProductListFragment;
import com.calvevia.dietaqua.Fragment.ProfileFragment;

/**
 * The customer's home: products, order history and profile behind a bottom bar. Opens on the
 * profile when the intent carries "redirecttoprofile".
 */
public class BottomNavigationActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvProducts, tvHistory, tvProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation);
        tvProducts = findViewById(R.id.tvProducts);
        tvHistory = findViewById(R.id.tvHistory);
        tvProfile = findViewById(R.id.tvProfile);
        tvProducts.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
        tvProfile.setOnClickListener(this);

        // GPSTracker reads the last known location only with this permission.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous and its result is not handled in this class, so a
            // location read during the same start can still find no permission, and GPSTracker
            // then reports 0.0, 0.0.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        onClick(getIntent().hasExtra("redirecttoprofile") ? tvProfile : tvProducts);
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        switch (view.getId()) {
            case R.id.tvHistory:
                fragment = new OrderHistoryFragment();
                break;
            case R.id.tvProfile:
                fragment = new ProfileFragment();
                break;
            // Any other view, tvProducts included, falls through to the product list.
            default:
                fragment = new ProductListFragment();
                break;
        }
        // Uses the platform android.app fragment manager, so every fragment shown here must be an
        // android.app.Fragment subclass.
        getFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
    }
}
