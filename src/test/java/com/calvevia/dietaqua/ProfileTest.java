/*
 * Opens the home screen straight on its profile tab by starting it with a redirecttoprofile extra.
 * Tests then check the user and dealer details shown, the three ways of contacting the dealer,
 * editing the profile and changing the dealer. Each test logs in as customer 4. profile(true)
 * stops the server before the activity starts, so no profile data loads. Started activities are
 * read with nextStarted and, where the next screen matters, started in turn from that intent.
 */
package com.calvevia.dietaqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvevia.dietaqua.Activity.RegisterActivity;
import com.calvevia.dietaqua.Connection.DealerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProfileTest extends AppTestCase {

    private View profile() throws InterruptedException {
        return profile(false);
    }

    private View profile(boolean serverDown) throws InterruptedException {
        loginAs("4", "0");
        if (serverDown) {
            server.stop();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BottomNavigationActivity.class);
        // The tests check only whether this extra is present; its value is left empty.
        intent.putExtra("redirecttoprofile", "");
        return start(BottomNavigationActivity.class, intent).findViewById(R.id.flContainer);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsUserAndDealerAndContactsTheDealer() throws InterruptedException {
        View screen = profile();
        assertEquals("Joseph Thomas", text(screen, R.id.tvUserName));
        assertEquals("5550100004", text(screen, R.id.tvMoileNumber));
        assertEquals("12 Lake View Street, Kochi 682011", text(screen, R.id.tvAddress));

        // Each contact button starts one intent with the dealer's number from the loaded profile:
        // tel: to call and sms: to message.
        screen.findViewById(R.id.ivCall).performClick();
        assertEquals("tel:5550100002", nextStarted().getData().toString());
        screen.findViewById(R.id.ivMsg).performClick();
        assertEquals("sms:5550100002", nextStarted().getData().toString());
        // The third button uses smsto: and limits its intent to one app package.
        screen.findViewById(R.id.ivWhatsapp).performClick();
        Intent whatsapp = nextStarted();
        assertEquals("smsto:5550100002", whatsapp.getData().toString());
        assertEquals("com.whatsapp", whatsapp.getPackage());
    }

    @Test
    public void contactsDoNothingWithoutTheDealersNumber() throws InterruptedException {
        // The server is stopped before start, so the dealer's number never arrives.
        View screen = profile(true);
        for (int contact : new int[]{R.id.ivCall, R.id.ivMsg, R.id.ivWhatsapp}) {
            screen.findViewById(contact).performClick();
            // Without a number, each click must start nothing at all.
            assertNull(nextStarted());
        }
    }

    @Test
    public void editProfileReturnsToTheProfileTab() throws InterruptedException {
        profile().findViewById(R.id.ivEdit).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A fresh RegisterActivity, not the one the edit intent names, is used to check submit and
        // back.
        RegisterActivity register = start(RegisterActivity.class);
        register.findViewById(R.id.btSubmit).performClick();
        Intent submitted = nextStarted();
        assertEquals(BottomNavigationActivity.class.getName(), submitted.getComponent().getClassName());
        // Submit comes back with the redirect extra, so the home screen opens on the profile tab;
        // tvChangeDealer being shown confirms it.
        assertTrue(submitted.hasExtra("redirecttoprofile"));
        BottomNavigationActivity home = start(BottomNavigationActivity.class, submitted);
        assertTrue(home.findViewById(R.id.tvChangeDealer).isShown());

        register.onBackPressed();
        Intent back = nextStarted();
        assertEquals(BottomNavigationActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(back.hasExtra("redirecttoprofile"));
    }

    @Test
    public void choosingADealerMapsItAndTheProfileShowsIt() throws InterruptedException {
        profile().findViewById(R.id.tvChangeDealer).performClick();
        assertEquals(DealerActivity.class.getName(), nextStarted().getComponent().getClassName());

        View dealers = start(DealerActivity.class).findViewById(R.id.rvDealerList);
        // This is the second dealer row, and the click goes to its row view, the name's parent.
        TextView anita = (TextView) all(dealers, R.id.tvDealerName).get(1);
        assertEquals("Anita Das", anita.getText().toString());
        ((View) anita.getParent()).performClick();
        settle();
        // Choosing that dealer writes its id, 3, to server.users.get(3).
        assertEquals("3", server.users.get(3).dealerId);

        // The home screen started from the intent the choice issued shows an address that changed
        // with the chosen dealer.
        View screen = start(BottomNavigationActivity.class, nextStarted()).findViewById(R.id.flContainer);
        assertEquals("44 Hill Road, Aluva 683101", text(screen, R.id.tvAddress));
    }
}
