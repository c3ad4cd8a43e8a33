/*
 * Drives the dealer and super admin order screens against the test server. Each test signs in a
 * seeded user and starts the screen; start waits for the first load. It then taps rows, dialogs
 * and buttons, and checks both the shown texts and the server's order records. closeWithPin is the
 * shared path for the PIN dialog on the second row, which holds the dealer's pending order.
 */
package com.calvevia.dietaqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvevia.dietaqua.Activity.AdminActivity;
import com.calvevia.dietaqua.Activity.AdminApprovalActivity;
import com.calvevia.dietaqua.Activity.SuperAdminActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AdminTest extends AppTestCase {

    /**
     * User 2 with role 1 is the dealer; the screen returned has already loaded its orders.
     */
    private AdminActivity dealer() throws InterruptedException {
        loginAs("2", "1");
        return start(AdminActivity.class);
    }

    @Test
    public void dealerSeesHisOrdersWithCountsSearchAndContacts() throws InterruptedException {
        AdminActivity admin = dealer();
        View list = admin.findViewById(R.id.rvOrderList);
        assertEquals("Pending\n1", ((TextView) admin.findViewById(R.id.tvPendingCount)).getText().toString());
        assertEquals("Delivered\n1", ((TextView) admin.findViewById(R.id.tvDeliveredCount)).getText().toString());
        assertEquals("Fatima Khan;Joseph Thomas;", texts(list, R.id.tvCustomerName));

        all(list, R.id.ivCall).get(0).performClick();
        // Row 0's call icon dials its own customer, while row 1's WhatsApp icon opens an smsto:
        // link for the other customer.
        assertEquals("tel:5550100005", nextStarted().getData().toString());
        all(list, R.id.ivWhatsapp).get(1).performClick();
        assertEquals("smsto:5550100004", nextStarted().getData().toString());

        ((EditText) admin.findViewById(R.id.edSearchview)).setText("20 litre");
        // A search text that is not a customer name still narrows the list, here to a single row.
        assertEquals("Joseph Thomas;", texts(list, R.id.tvCustomerName));

        admin.findViewById(R.id.ivApproval).performClick();
        assertEquals(AdminApprovalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private Dialog closeWithPin(AdminActivity admin, String pin) throws InterruptedException {
        List<View> statuses = all(admin.findViewById(R.id.rvOrderList), R.id.tvStatus);
        // Index 1 is the pending order; row() climbs from the status view to the row whose click
        // opens the PIN dialog.
        row(statuses.get(1)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edPINNumber)).setText(pin);
        dialog.findViewById(R.id.btCloseOrder).performClick();
        // Waits for the close request and any follow-up load, so the counts and rows reflect the
        // server.
        settle();
        return dialog;
    }

    @Test
    public void pendingOrderClosesWithItsPin() throws InterruptedException {
        AdminActivity admin = dealer();
        Dialog dialog = closeWithPin(admin, "4821");
        // orders.get(0) is the server's record behind that pending row.
        assertEquals("Delivered", server.orders.get(0).status);
        assertFalse(dialog.isShowing());
        assertEquals("Delivered\n2", ((TextView) admin.findViewById(R.id.tvDeliveredCount)).getText().toString());
        assertEquals("Delivered;Delivered;", texts(admin.findViewById(R.id.rvOrderList), R.id.tvStatus));
        // The reloaded row reuses the pending row's holder; the closed order asks for no PIN.
        row(all(admin.findViewById(R.id.rvOrderList), R.id.tvStatus).get(1)).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongOrEmptyPinLeavesTheOrderPending() throws InterruptedException {
        AdminActivity admin = dealer();
        closeWithPin(admin, "1111");
        assertEquals("Invalid Pin Number.. Please Try Again", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record lets the next check tell "no toast" apart from the earlier
        // wrong-PIN toast.
        ShadowToast.reset();
        closeWithPin(admin, "");
        // An empty PIN is refused silently: no toast and no change on the server.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Pending", server.orders.get(0).status);
    }

    @Test
    public void superAdminSeesAllOrdersColouredByStatusAndClosesNone() throws InterruptedException {
        loginAs("1", "2");
        SuperAdminActivity admin = start(SuperAdminActivity.class);
        View list = admin.findViewById(R.id.rvOrderList);
        List<TextView> statuses = all(list, R.id.tvStatus);
        assertEquals("Cancelled;Delivered;Pending;", texts(list, R.id.tvStatus));
        // Rows come as Cancelled, Delivered, Pending, and each row's colour is checked in that
        // order: red, green, dark yellow.
        int[] colours = {R.color.red, R.color.green, R.color.darkyellow};
        for (int i = 0; i < colours.length; i++) {
            assertEquals(admin.getResources().getColor(colours[i]), statuses.get(i).getCurrentTextColor());
        }
        List<TextView> closed = all(list, R.id.tvClosedTime);
        assertEquals("06:05 PM", closed.get(1).getText().toString());
        assertEquals(View.VISIBLE, closed.get(1).getVisibility());
        // The pending row's closed time is INVISIBLE rather than GONE, so it keeps its space in
        // the row.
        assertEquals(View.INVISIBLE, closed.get(2).getVisibility());

        row(statuses.get(2)).performClick();
        // Null means no dialog was shown in this test, so the super admin cannot close even a
        // pending order.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
