/*
 * Exercises the product tab that the home screen shows after login. It covers the rows listed from
 * the server, the plus, minus and typed counts on each row, placing an order with the chosen
 * quantities, the empty state and the settings menu. Most tests log in as customer 4 and read
 * views inside flContainer. One test builds ProductAdapter on a bare RecyclerView to check how a
 * reused row shows its count and reports edits. Orders are checked on the server's own records,
 * and started activities are read back one at a time through nextStarted.
 */
package com.calvevia.dietaqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.ProductInterface;
import com.calvevia.dietaqua.API.Model.ProductListModel;
import com.calvevia.dietaqua.Activity.FeedbackActivity;
import com.calvevia.dietaqua.Adapter.ProductAdapter;
import com.calvevia.dietaqua.Activity.OrderSuccessActivity;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.Connection.LoginActivity;
import com.calvevia.dietaqua.stub.ServerStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProductListTest extends AppTestCase {

    /**
     * There is no settle here: the tests expect the rows to be present as soon as the activity has
     * started.
     */
    private View products() throws InterruptedException {
        loginAs("4", "0");
        return start(BottomNavigationActivity.class).findViewById(R.id.flContainer);
    }

    @Test
    public void rowsListTheItemsAndKeepTheirCounts() throws InterruptedException {
        View screen = products();
        List<TextView> names = all(screen, R.id.tvProductName);
        assertEquals(7, names.size());
        assertEquals("1 litre (12 pcs)", names.get(0).getText().toString());

        List<View> plus = all(screen, R.id.ivProductIncrease), minus = all(screen, R.id.ivProductDecrease);
        List<EditText> counts = all(screen, R.id.tvProductCount);
        plus.get(0).performClick();
        plus.get(0).performClick();
        // Two plus clicks and one minus click on row 0 give 0 + 1 + 1 - 1 = 1.
        minus.get(0).performClick();
        assertEquals("1", counts.get(0).getText().toString());
        // Minus on a row already at 0 must leave it at 0, never -1.
        minus.get(1).performClick();
        assertEquals("0", counts.get(1).getText().toString());
        // A typed count is also a choice, and after it the proceed button is expected to be
        // visible.
        counts.get(2).setText("4");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivProceed).getVisibility());
    }

    @Test
    public void clearedOrOverlongCountsDoNotStopTheButtons() throws InterruptedException {
        View screen = products();
        EditText count = (EditText) all(screen, R.id.tvProductCount).get(0);
        View plus = all(screen, R.id.ivProductIncrease).get(0);
        // An empty count is expected to act as 0, so plus gives 1.
        count.setText("");
        plus.performClick();
        assertEquals("1", count.getText().toString());
        // Eleven digits exceed int's maximum of 2147483647, so this count cannot be read as an
        // int; plus is expected to start again from 0 and give 1.
        count.setText("12345678901");
        plus.performClick();
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void aReusedRowShowsItsProductsCountAndReportsEachEditOnce() throws IOException {
        // Fetched through the API directly, so the adapter holds the very list the test reorders
        // below.
        ArrayList<ProductListModel> items = APIClient.getClient().create(ProductInterface.class).CallGetItemList("4").execute().body().getData();
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Integer> reported = new ArrayList<>();
        // Every count the adapter reports is appended to reported, so the list records each report
        // in order.
        ProductAdapter adapter = new ProductAdapter(items, activity, reported::add);
        RecyclerView list = new RecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // setAdapter binds every row at once, which creates the views that all() finds below.
        list.setAdapter(adapter);
        ((EditText) all(list, R.id.tvProductCount).get(0)).setText("3");

        // Moves the first item to the end. On rebind, RecyclerView.rebind keeps the old holder at
        // position 0 because its view type matches, and that holder now shows what was item 1.
        items.add(items.remove(0));
        adapter.notifyDataSetChanged();
        EditText reused = (EditText) all(list, R.id.tvProductCount).get(0);
        // The reused row must show the new item's 0, not the 3 typed for the old item, and binding
        // it must report nothing.
        assertEquals("0", reused.getText().toString());
        reused.setText("2");
        // Exactly one report is expected per typed edit: 3 from before the reorder and 2 now; a
        // repeated value would mean an edit was reported twice.
        assertEquals(List.of(3, 2), reported);
        // The edit lands on the item now at index 0, not on the item the row showed first.
        assertEquals(2, items.get(0).getNumber());
    }

    @Test
    public void proceedPlacesTheChosenQuantities() throws InterruptedException {
        View screen = products();
        List<View> plus = all(screen, R.id.ivProductIncrease);
        plus.get(0).performClick();
        plus.get(0).performClick();
        ((EditText) all(screen, R.id.tvProductCount).get(6)).setText("3");
        // Row 0 is at 2 and row 6 is at 3; every other row stays at 0.
        screen.findViewById(R.id.ivProceed).performClick();
        settle();

        // Starts the success screen from the intent that the proceed step issued.
        OrderSuccessActivity success = start(OrderSuccessActivity.class, nextStarted());
        assertTrue(success.findViewById(R.id.tvOrderSuccess).isShown());
        success.onBackPressed();
        // Back from the success screen is expected to start the home screen.
        assertEquals(BottomNavigationActivity.class.getName(), nextStarted().getComponent().getClassName());
        ServerStandIn.Order order = server.orders.get(server.orders.size() - 1);
        assertEquals("4", order.userId);
        // Only the two non-zero rows become order lines, in row order: item 1 with quantity 2 and
        // item 7 with quantity 3.
        assertEquals(2, order.lines.size());
        assertEquals("1", order.lines.get(0).itemId);
        assertEquals(2, order.lines.get(0).qty);
        assertEquals("7", order.lines.get(1).itemId);
        assertEquals(3, order.lines.get(1).qty);
    }

    @Test
    public void proceedWithoutAQuantityIsRefused() throws InterruptedException {
        // The order count is taken before the screen opens, so the comparison shows that no order
        // was sent.
        int orders = server.orders.size();
        products().findViewById(R.id.ivProceed).performClick();
        settle();
        assertEquals("Please Select Atleast One Quantity", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.orders.size());
    }

    @Test
    public void refusedItemListShowsNoResults() throws InterruptedException {
        // Logs in as a user whose item list request is expected to be refused, so the tab should
        // show its empty state.
        loginAs("999", "0");
        View screen = start(BottomNavigationActivity.class).findViewById(R.id.flContainer);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoResults).getVisibility());
        assertEquals(0, all(screen, R.id.tvProductName).size());
    }

    private Intent chooseSetting(View screen, int item) {
        screen.findViewById(R.id.ivSettings).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Invokes the settings menu listener for one item without drawing the popup, then returns
        // whatever was started next; the logout case expects null.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        return nextStarted();
    }

    @Test
    public void settingsMenuOpensFeedbackLogsOutAndDials() throws InterruptedException {
        View screen = products();
        assertEquals(FeedbackActivity.class.getName(), chooseSetting(screen, R.id.feedback).getComponent().getClassName());
        assertEquals("tel:5550100100", chooseSetting(screen, R.id.callcustomercard).getData().toString());

        // Logout starts nothing until its confirmation dialog is accepted.
        assertNull(chooseSetting(screen, R.id.logout));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After logout, the stored user has no id.
        assertNull(PreferenceManager.getUserModelData(RuntimeEnvironment.getApplication()).getId());
    }
}
