/*
 * The screen only shows a layout; its single behaviour is in Back.
 */
package com.calvevia.dietaqua.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevia.dietaqua.BottomNavigationActivity;
import com.calvevia.dietaqua.R;

/**
 * Tells the customer the order was placed; Back returns to a fresh BottomNavigationActivity.
 */
public class OrderSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, BottomNavigationActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from the new home
        // screen cannot return here or to the screens behind it. super.onBackPressed is not
        // called, so this clear is the only way this screen ends.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
