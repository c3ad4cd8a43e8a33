/*
 * Walks sign-in end to end against the test server. askCode submits a number on LoginActivity and
 * returns whatever that started. typeCode fills the code boxes on a fresh OtpActivity and taps
 * verify. Codes are read from the server's record for the number, so no test relies on a fixed
 * value.
 */
package com.calvevia.dietaqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calvevia.dietaqua.Activity.AdminActivity;
import com.calvevia.dietaqua.Activity.OtpActivity;
import com.calvevia.dietaqua.Activity.SuperAdminActivity;
import com.calvevia.dietaqua.Common.PreferenceManager;
import com.calvevia.dietaqua.Connection.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

    private Intent askCode(String mobile) throws InterruptedException {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edMobileNumber)).setText(mobile);
        login.findViewById(R.id.btLogin).performClick();
        settle();
        // Null when the number was refused, since nothing was started.
        return nextStarted();
    }

    private OtpActivity typeCode(String code) throws InterruptedException {
        OtpActivity otp = start(OtpActivity.class);
        int[] boxes = {R.id.edOtp1, R.id.edOtp2, R.id.edOtp3, R.id.edOtp4};
        // Fills only as many boxes as the code has digits; a three-digit code leaves the fourth
        // box empty.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) otp.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        otp.findViewById(R.id.btVerifyOtp).performClick();
        settle();
        return otp;
    }

    @Test
    public void launcherShowsTheLoginScreen() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, launch);
        assertTrue(login.findViewById(R.id.edMobileNumber).isShown());
        assertTrue(login.findViewById(R.id.btLogin).isShown());
    }

    @Test
    public void loginWithTheCodeFromTheServerOpensTheCustomerScreen() throws InterruptedException {
        Intent next = askCode("5550100004");
        assertEquals(OtpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5550100004", PreferenceManager.getUserMobile(RuntimeEnvironment.getApplication()));

        typeCode(server.lastOtp("5550100004"));

        // Role 0, stored from the server's login answer, leads to the customer home screen.
        assertEquals(BottomNavigationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("0", PreferenceManager.getUserModelData(RuntimeEnvironment.getApplication()).getRole());
        // The server also holds a token entry for user 4, the customer behind this number.
        assertNotNull(server.tokens.get("4"));
    }

    @Test
    public void emptyOrUnknownNumberIsRefused() throws InterruptedException {
        assertNull(askCode(""));
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        // The empty number started nothing, so nextStarted has nothing left over from the first
        // call.
        assertNull(askCode("5559999999"));
        assertEquals("Mobile Number Not Registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminRolesAreRoutedToTheirScreens() throws InterruptedException {
        // Each pair is a number and the screen its role should open.
        String[][] routes = {{"5550100002", AdminActivity.class.getName()}, {"5550100001", SuperAdminActivity.class.getName()}};
        for (String[] route : routes) {
            askCode(route[0]);
            typeCode(server.lastOtp(route[0]));
            assertEquals(route[1], nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void wrongCodeIsRefused() throws InterruptedException {
        askCode("5550100004");
        // Picks a code sure to differ from the real one: if the server sent 1000, 1001 is typed
        // instead.
        String wrong = server.lastOtp("5550100004").equals("1000") ? "1001" : "1000";
        typeCode(wrong);
        assertEquals("Invalid OTP Please Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void incompleteCodeSendsNothing() throws InterruptedException {
        askCode("5550100004");
        OtpActivity otp = typeCode("123");
        // The spinner never showed, so no verify request went out for a short code.
        assertEquals(View.GONE, otp.findViewById(R.id.progressBar).getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void resendAsksTheServerForANewCode() throws InterruptedException {
        // Stores the number directly rather than through LoginActivity; resend works from that
        // stored value.
        PreferenceManager.setUserMobile(RuntimeEnvironment.getApplication(), "5550100004");
        OtpActivity otp = start(OtpActivity.class);
        otp.findViewById(R.id.tvResend).performClick();
        settle();
        // Non-null only if the resend made the server issue a code for this number.
        assertNotNull(server.lastOtp("5550100004"));
    }

    @Test
    public void codeBoxesMoveTheFocus() throws InterruptedException {
        OtpActivity otp = start(OtpActivity.class);
        EditText first = otp.findViewById(R.id.edOtp1), second = otp.findViewById(R.id.edOtp2);
        first.setText("1");
        assertTrue(second.isFocused());
        second.setText("2");
        // Emptying the second box moves focus back to the first.
        second.setText("");
        assertTrue(first.isFocused());
        assertFalse(second.isFocused());
    }
}
