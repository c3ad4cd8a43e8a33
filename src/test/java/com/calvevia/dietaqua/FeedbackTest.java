/*
 * Checks the feedback screen without any server calls. The rating bar's value is echoed in a
 * label, and a non-empty review goes to an email app through a chooser. An empty review is refused
 * with a toast.
 */
package com.calvevia.dietaqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calvevia.dietaqua.Activity.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTestCase {

    @Test
    public void ratingIsShownAndTheReviewGoesToEmail() throws InterruptedException {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        ((RatingBar) feedback.findViewById(R.id.ratingsBar)).setRating(3.5f);
        assertEquals("Result : 3.5", ((TextView) feedback.findViewById(R.id.tvRate)).getText().toString());

        ((EditText) feedback.findViewById(R.id.edReview)).setText("Good water");
        feedback.findViewById(R.id.btFeedbackSubmit).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email intent sits inside the chooser as EXTRA_INTENT, so it is unpacked before its
        // mailto scheme and body are checked.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("Good water", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyReviewIsRefused() throws InterruptedException {
        start(FeedbackActivity.class).findViewById(R.id.btFeedbackSubmit).performClick();
        // Null confirms that nothing at all was started for the empty review.
        assertNull(nextStarted());
        assertEquals("Please Enter Your Valuable Feedback..", ShadowToast.getTextOfLatestToast());
    }
}
