/*
 * Exercises the dealer's registration approvals. Registrations are made through the app's own
 * registration call. The approvals screen is started as dealer user 2, and rows are approved by a
 * synthetic right swipe fed through the list's touch handling. The checks read both the listed
 * rows and the test server's registration and user records.
 */
package com.calvevia.dietaqua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.ConnectionInterface;
import com.calvevia.dietaqua.Activity.AdminApprovalActivity;
import com.calvevia.dietaqua.stub.ServerStandIn;

import org.junit.Test;

import java.io.IOException;
import java.time.Duration;

public class ApprovalTest extends AppTestCase {

    private AdminApprovalActivity approvals() throws InterruptedException {
        loginAs("2", "1");
        AdminApprovalActivity approvals = start(AdminApprovalActivity.class);
        // Also moves the main looper's clock forward 100 ms, so work the screen posts with a delay
        // up to that much runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return approvals;
    }

    private void register(String name, String mobile) throws IOException {
        // The last argument is the number LoginTest signs in with to reach AdminActivity, so the
        // registration lands on dealer 2's list.
        APIClient.getClient().create(ConnectionInterface.class).CallRegisterationAPI("201", name, "", mobile,
                "", "", "", "1 Beach Road", "Kochi", "682001", "", "", "5550100002").execute();
    }

    private static void swipeRight(View list, View row) {
        float y = row.getTop() + row.getHeight() / 2f, x = 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The first move passes the touch slop so ItemTouchHelper takes the gesture. The second
        // passes its default swipe threshold of half the width. For a 1000 px row the finger goes
        // 10, 300, 800.
        for (float to : new float[]{row.getWidth() * 0.3f, row.getWidth() * 0.8f}) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, row.getWidth() * 0.8f, y, 0));
    }

    @Test
    public void swipingARegistrationRightApprovesIt() throws InterruptedException {
        AdminApprovalActivity approvals = approvals();
        View list = approvals.findViewById(R.id.rvUserList);
        assertEquals("Priya Shah;", texts(list, R.id.tvName));

        swipeRight(list, row(all(list, R.id.tvName).get(0)));
        // Waits for the request the swipe sets off and for its answer.
        settle();

        assertEquals(1, server.registrations.size());
        // The approved person is added as the newest user, linked to dealer 2.
        ServerStandIn.User priya = server.users.get(server.users.size() - 1);
        assertEquals("Priya Shah", priya.name);
        assertEquals("2", priya.dealerId);
        assertEquals("", texts(list, R.id.tvName));
        assertEquals(View.VISIBLE, approvals.findViewById(R.id.tvNoResults).getVisibility());
    }

    @Test
    public void registrationIsListedForItsDealer() throws InterruptedException, IOException {
        register("Nikhil Jose", "5550100200");
        assertEquals("Nikhil Jose", server.registrations.get(server.registrations.size() - 1).name);
        assertEquals("Priya Shah;Nikhil Jose;", texts(approvals().findViewById(R.id.rvUserList), R.id.tvName));
    }

    @Test
    public void searchIgnoresCaseAndKeepsNamesakesAfterAReload() throws InterruptedException, IOException {
        register("Priya Shah", "5550100201");
        register("Nikhil Jose", "5550100200");
        AdminApprovalActivity approvals = approvals();
        approvals.listrefresh();
        settle();
        ((EditText) approvals.findViewById(R.id.edSearchview)).setText("PRIYA");
        // Mobiles are compared because both Priya Shah rows share a name; both must survive the
        // reload and the upper-case query.
        assertEquals("5550100101;5550100201;", texts(approvals.findViewById(R.id.rvUserList), R.id.tvMobile));
    }
}
