package com.calvevia.dietaqua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Model.LoginModel;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.stub.ServerStandIn;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Runs each test against the server stand-in on the app's base URL, with the app hosted by
 * Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server; @After stops it even when the test fails.
        server = ServerStandIn.start(ServerStandIn.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the login of a seed user, as OtpActivity does after a good code; location is allowed. */
    protected static void loginAs(String id, String role) {
        // Granted up front so screens that need location don't stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Only id and role are set; every other LoginModel field is left at Gson's default.
        LoginModel loginModel = new Gson().fromJson("{\"id\":\"" + id + "\",\"role\":\"" + role + "\"}", LoginModel.class);
        PreferenceManager.setUserModelData(RuntimeEnvironment.getApplication(), loginModel);
    }

    /** Waits for the server's answers and runs their callbacks on the main looper, until none is left. */
    protected static void settle() throws InterruptedException {
        // The cast needs APIClient's call factory to be an OkHttpClient. Its dispatcher shows
        // whether any call is still queued or running.
        Dispatcher dispatcher = ((OkHttpClient) APIClient.getClient().callFactory()).dispatcher();
        ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
        // 500 rounds of about 10 ms give roughly 5 seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // A callback run here may start another call, so the loop checks again until both the
            // dispatcher and the looper are empty.
            looper.idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0 && looper.isIdle()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the server stand-in did not answer");
    }

    protected static <T extends Activity> T start(Class<T> activity) throws InterruptedException {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) throws InterruptedException {
        // setup() drives the activity to resumed and visible; settle then lets the calls made
        // during startup answer.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        settle();
        return started;
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        // Robolectric removes the intent it returns, so repeated calls walk through the started
        // activities in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Every view with this id under root, in layout order: one per list row. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> all(View root, int id) {
        // Only rows the RecyclerView has laid out are its children, so rows outside the layout are
        // not found.
        List<T> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The texts of every view with this id under root, each followed by ';'. */
    protected static String texts(View root, int id) {
        StringBuilder texts = new StringBuilder();
        for (View view : all(root, id)) {
            // This throws ClassCastException if a matching view is not a TextView.
            texts.append(((TextView) view).getText()).append(';');
        }
        return texts.toString();
    }

    /** The list row that holds this view. */
    protected static View row(View inRow) {
        View row = inRow;
        // The loop stops when the grandparent is the RecyclerView, so the view returned is the
        // item view's child that holds inRow, not the item view itself.
        while (!(row.getParent().getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
