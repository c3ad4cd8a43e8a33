/*
 * Sends the user from this screen to BottomNavigationActivity as the root of a new task, clearing
 * every activity below it. This happens both when submit is tapped and when back is pressed. Only
 * the submit path adds the "redirecttoprofile" extra, with an empty value, so the two exits differ
 * just by whether that extra is present.
 */
package com.calvevia.dietaqua.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevia.dietaqua.BottomNavigationActivity;
import com.calvevia.dietaqua.R;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initUI();
    }

    private void initUI() {
        btSubmit = findViewById(R.id.btSubmit);
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, BottomNavigationActivity.class);
        // CLEAR_TASK with NEW_TASK empties the current task, so this screen is dropped too instead
        // of staying behind the new one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btSubmit) {
            Intent i = new Intent(this, BottomNavigationActivity.class);
            // Only the key's presence can carry meaning here, since its value is empty.
            i.putExtra("redirecttoprofile", "");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }
}
