/*
 * Checks that the dealer's order search ignores case and that a manual reload does not repeat
 * rows.
 */
package com.calvevia.dietaqua;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.calvevia.dietaqua.API.APIClient;
import com.calvevia.dietaqua.API.Interface.ProductInterface;
import com.calvevia.dietaqua.Activity.AdminActivity;

import org.junit.Test;

import java.io.IOException;

public class AdminSearchTest extends AppTestCase {

    @Test
    public void searchIgnoresCaseAndShowsEachOrderOnceAfterAReload() throws InterruptedException, IOException {
        for (String customer : new String[]{"4", "5"}) {
            // Two more orders, for customers 4 and 5, are sent synchronously with execute(), so
            // they are on the server before the screen's first load.
            APIClient.getClient().create(ProductInterface.class).CallProductInsert(customer, "6~", "1~", "0~").execute();
        }
        loginAs("2", "1");
        AdminActivity admin = start(AdminActivity.class);
        admin.listrefresh();
        settle();
        ((EditText) admin.findViewById(R.id.edSearchview)).setText("JAR");
        // Both customers appear exactly once after listrefresh, so the reload must not add its
        // rows to those already loaded.
        assertEquals("Fatima Khan;Joseph Thomas;", texts(admin.findViewById(R.id.rvOrderList), R.id.tvCustomerName));
    }
}
