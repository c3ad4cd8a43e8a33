/*
 * Tests CustomerOrderAdapter on its own, with no server. Rows parsed from JSON are bound into a
 * bare RecyclerView in a plain Activity. Then one row's contact sheet is opened, and each of its
 * three actions is checked by the intent it starts.
 */
package com.calvevia.dietaqua;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.dietaqua.API.Model.CommonModel;
import com.calvevia.dietaqua.Adapter.CustomerOrderAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class CustomerOrderAdapterTest extends AppTestCase {

    @Test
    public void rowsAreBoundAndTheSheetOffersEachContact() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The first row's delivery date is "Pending" and the second's is a date; the red colour
        // check below depends on that difference.
        ArrayList<CommonModel> rows = new Gson().fromJson("[{\"date\":\"1/3/2026\",\"name\":\"20 litre\",\"quantity\":\"2\",\"amount\":\"60\",\"deliverydate\":\"Pending\"},"
                + "{\"date\":\"2/3/2026\",\"name\":\"Bottom jar\",\"quantity\":\"1\",\"amount\":\"40\",\"deliverydate\":\"3/3/2026\"}]",
                new TypeToken<ArrayList<CommonModel>>() { }.getType());
        RecyclerView list = new RecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CustomerOrderAdapter(rows, activity));
        assertEquals("20 litre;Bottom jar;", texts(list, R.id.tvProductName));
        // Amounts are shown with a rupee sign in front, so "60" becomes "₹60".
        assertEquals("₹60;₹40;", texts(list, R.id.tvAmount));
        assertEquals(activity.getColor(R.color.red), ((android.widget.TextView) all(list, R.id.tvStatus).get(0)).getCurrentTextColor());

        // The sheet is opened by clicking the whole row, which row() finds from the status view.
        row(all(list, R.id.tvStatus).get(1)).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ivCall).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        sheet.findViewById(R.id.ivMsg).performClick();
        assertEquals("sms", nextStarted().getData().getScheme());
        sheet.findViewById(R.id.ivWhatsapp).performClick();
        // WhatsApp is targeted by package name, whereas the call and SMS actions are told apart by
        // action and URI scheme.
        assertEquals("com.whatsapp", nextStarted().getPackage());
    }
}
