/*
 * Collects a star rating and a written review. The rating bar updates a label whenever it changes,
 * and submit opens an email chooser with the review as the message body. The rating is only
 * displayed and never goes into the email.
 */
package com.calvevia.dietaqua.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevia.dietaqua.R;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    EditText edReview;
    RatingBar ratingsBar;
    TextView tvRate;
    Button btFeedbackSubmit;
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initUI();
    }

    private void initUI() {
        btFeedbackSubmit = findViewById(R.id.btFeedbackSubmit);
        edReview = findViewById(R.id.edReview);
        ratingsBar = findViewById(R.id.ratingsBar);
        tvRate = findViewById(R.id.tvRate);
        ivBack = findViewById(R.id.ivBack);

        ivBack.setOnClickListener(this);
        btFeedbackSubmit.setOnClickListener(this);
        CallRatingMethod();

    }

    private void CallRatingMethod() {
        ratingsBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // getRating returns a float, so three and a half stars shows as "Result : 3.5".
                String rating = String.valueOf(ratingBar.getRating());
                tvRate.setText("Result : " + rating);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btFeedbackSubmit:
                // An empty review stops the send and shows a toast instead. Any non-empty text
                // passes this check, even spaces alone.
                if (edReview.getText().length() > 0) {

                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                    // email. The subject is fixed, and the body is the review text.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "feedback@shop.example", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from Customer");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, edReview.getText().toString());
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } else {
                    Toast.makeText(this, "Please Enter Your Valuable Feedback..", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.ivBack:
                onBackPressed();

                break;
        }

    }
}
