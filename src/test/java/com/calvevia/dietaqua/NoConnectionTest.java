/*
 * Checks every bottom tab of the customer home screen while offline. Robolectric's connectivity
 * shadow reports no network, and the tab shows a retry button. Retry raises an alert until the
 * network is back; then it starts the home screen again.
 */
package com.calvevia.dietaqua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class NoConnectionTest extends AppTestCase {

    @Test
    public void eachTabShowsTheRetryLayoutWhichAlertsUntilOnline() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network info is kept so it can be restored after each offline round.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        loginAs("4", "0");
        BottomNavigationActivity home = start(BottomNavigationActivity.class);
        for (int tab : new int[]{R.id.tvProducts, R.id.tvHistory, R.id.tvProfile}) {
            shadowOf(connectivity).setActiveNetworkInfo(null);
            home.findViewById(tab).performClick();
            settle();
            View retry = home.findViewById(R.id.btTryagain);
            retry.performClick();
            AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Please Check Your Internet Connection", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            // Dismissed so that the next tab's alert is the latest one found.
            alert.dismiss();

            // With the saved network back, the same retry button now starts
            // BottomNavigationActivity instead of alerting.
            shadowOf(connectivity).setActiveNetworkInfo(online);
            retry.performClick();
            assertEquals(BottomNavigationActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }
}
