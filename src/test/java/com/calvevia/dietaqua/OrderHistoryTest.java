/*
 * Drives the history tab of the home screen against the server. Each test places orders through
 * the same API the app uses, then opens history as customer 4 and checks the rows, the row menu,
 * search, the date filters and what happens when loads fail. placeOrder hands back the order
 * object the server keeps, so status changes made later through the app show up in it. Row texts
 * are read through texts, and each expected string puts a semicolon after every row. settle
 * follows each step that reaches the server, before its result is checked.
 */
package com.calvevia.dietaqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.ProductInterface;
import com.calvevia.dietaqua.API.Interface.UserHistoryInterface;
import com.calvevia.dietaqua.API.Model.UserOrderHistoryModel;
import com.calvevia.dietaqua.Adapter.OrderHistoryAdapter;
import com.calvevia.dietaqua.stub.ServerStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OrderHistoryTest extends AppTestCase {

    /** Customer 4 orders item 1 today; answers the stored order. */
    private ServerStandIn.Order placeOrder() throws IOException {
        // Calls the insert endpoint directly and waits for the answer, so the order exists before
        // any screen opens.
        APIClient.getClient().create(ProductInterface.class).CallProductInsert("4", "1~", "2~", "0~").execute();
        // Returns the object held in the server's own list, so later changes on the server are
        // visible through it.
        return server.orders.get(server.orders.size() - 1);
    }

    private View history() throws InterruptedException {
        return history(false);
    }

    /**
     * The server is stopped only after the home screen has started, so whatever the home screen
     * loads first succeeds and only the history load and later calls fail.
     */
    private View history(boolean serverDown) throws InterruptedException {
        loginAs("4", "0");
        BottomNavigationActivity home = start(BottomNavigationActivity.class);
        if (serverDown) {
            server.stop();
        }
        home.findViewById(R.id.tvHistory).performClick();
        settle();
        // The tab's content sits in flContainer, so every lookup the tests make searches inside
        // the history screen.
        return home.findViewById(R.id.flContainer);
    }

    @Test
    public void todaysOrdersShowWithTheirPinAndSearchFindsOlderOnes() throws InterruptedException, IOException {
        ServerStandIn.Order order = placeOrder();
        View screen = history();
        // Exactly one row is expected: the order just placed, with its date and its PIN.
        assertEquals(order.date + ";", texts(screen, R.id.tvOrderDate));
        assertEquals("PIN : " + order.pin + ";", texts(screen, R.id.tvPin));

        ((EditText) screen.findViewById(R.id.edSearchview)).setText("20 litre");
        settle();
        // After the search reloads the list, the expectation is a single row dated 5/1/2024, and
        // the order placed above is no longer listed.
        assertEquals("5/1/2024;", texts(screen, R.id.tvOrderDate));
    }

    @Test
    public void pinShowsOnlyForPendingOrders() throws InterruptedException, IOException {
        placeOrder();
        ServerStandIn.Order cancelled = placeOrder();
        // Cancels the second order on the server before the screen opens, so the list loads with
        // one order in each state.
        APIClient.getClient().create(UserHistoryInterface.class).CallCancelOrder("4", cancelled.id).execute();
        View screen = history();
        // The expectation puts the later, cancelled order first, so index 0 of pins is the
        // cancelled row.
        assertEquals("Cancelled;Pending;", texts(screen, R.id.tvOrderStatus));
        List<View> pins = all(screen, R.id.tvPin);
        assertEquals(View.INVISIBLE, pins.get(0).getVisibility());
        assertEquals(View.VISIBLE, pins.get(1).getVisibility());
    }

    @Test
    public void cancelFromTheRowMenuCancelsAndReloads() throws InterruptedException, IOException {
        ServerStandIn.Order order = placeOrder();
        View screen = history();
        screen.findViewById(R.id.ivPopUpMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the listener for the first menu item, which this test expects to be the cancel
        // action, without drawing the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        settle();

        assertEquals("Order Cancelled", ShadowToast.getTextOfLatestToast());
        // order is the server's stored object, so this reads the status that the cancel call
        // wrote.
        assertEquals("Cancelled", order.status);
        assertEquals("Cancelled;", texts(screen, R.id.tvOrderStatus));
        // After the reload, the cancelled row's menu icon is expected to be hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ivPopUpMenu).getVisibility());
    }

    @Test
    public void aRowBoundBeforeItsPositionIsKnownShowsItsOrder() throws IOException {
        ServerStandIn.Order order = placeOrder();
        ArrayList<UserOrderHistoryModel> orders = APIClient.getClient().create(UserHistoryInterface.class)
                .CallUserHistoryList("4", "", order.date, order.date, "").execute().body().getData();
        Activity activity = Robolectric.setupActivity(Activity.class);
        // There is no RecyclerView and the third argument is null, so nothing attaches the holder
        // and its getAdapterPosition() stays at -1, the starting value in RecyclerView.ViewHolder.
        OrderHistoryAdapter adapter = new OrderHistoryAdapter(orders, activity, null);
        OrderHistoryAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        // The bind position is 0 while getAdapterPosition() is -1, so the row has to be filled
        // from the position argument to pass.
        assertEquals("Pending;", texts(holder.itemView, R.id.tvOrderStatus));
    }

    @Test
    public void failedLoadsHideTheSpinnerAndSaySo() throws InterruptedException {
        View screen = history(true);
        View spinner = screen.findViewById(R.id.progressBar);
        assertEquals(View.GONE, spinner.getVisibility());
        // After the failed first load, the spinner must be gone and the connection toast shown.
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edSearchview)).setText("20 litre");
        settle();
        // Search and the date filter each start a new load with the server still down, and the
        // spinner must be gone after each one.
        assertEquals(View.GONE, spinner.getVisibility());
        pick(screen, R.id.tvDateTo, 2024, 0, 31);
        settle();
        assertEquals(View.GONE, spinner.getVisibility());
    }

    private void pick(View screen, int label, int year, int month, int day) {
        screen.findViewById(label).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calls the dialog's date-set listener directly, as picking a date would; month is
        // zero-based as in DatePicker, so 0 means January.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), year, month, day);
    }

    @Test
    public void dateFilterSendsThePickedRange() throws InterruptedException, IOException {
        placeOrder();
        View screen = history();
        pick(screen, R.id.tvFromDate, 2024, 0, 1);
        pick(screen, R.id.tvDateTo, 2024, 0, 31);
        // Both ends are picked before settle, so the list is checked for the range 1 to 31 January
        // 2024.
        settle();
        // The from label shows the picked date with the month counted from 1.
        assertEquals("1/1/2024", ((TextView) screen.findViewById(R.id.tvFromDate)).getText().toString());
        assertEquals("5/1/2024;", texts(screen, R.id.tvOrderDate));
        // The single row in range is expected to carry PIN 4821; contains allows for the
        // separators in texts' result.
        assertTrue(texts(screen, R.id.tvPin).contains("PIN : 4821"));
    }
}
