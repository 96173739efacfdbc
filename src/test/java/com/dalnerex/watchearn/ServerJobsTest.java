/*
 * Drives each server-backed screen under Robolectric against a local HTTP server from ApiServer,
 * started before and stopped after every test. Each test fills fields and clicks the screen's
 * button; awaitReply then pumps the main looper until the screen's progress dialog closes.
 * Assertions read toasts, the stored user through MyApplication's preference manager, and the next
 * started activity. The helpers chain steps: register leaves a stored user and referral code for
 * later steps, and logIn and savePaymentMode set up the state the withdrawal needs.
 */
package com.dalnerex.watchearn;

import static com.dalnerex.watchearn.StartTest.clickAndNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnerex.watchearn.Common.MyApplication;
import com.dalnerex.watchearn.Common.MyPreferenceManager;
import com.dalnerex.watchearn.Model.User;
import com.dalnerex.watchearn.UI.LogInActivity;
import com.dalnerex.watchearn.UI.MyEarnings;
import com.dalnerex.watchearn.UI.MyProfileActivity;
import com.dalnerex.watchearn.UI.PaymentMode;
import com.dalnerex.watchearn.UI.RegristrationActivity;
import com.dalnerex.watchearn.UI.TransactionActivity;
import com.sun.net.httpserver.HttpServer;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;

/** The jobs that talk to the server, each run from its screen to the stand-in in stubs/ and back. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Started before each test, so a test that stops it early does not leave the next one
        // without a server.
        server = ApiServer.start(443);
    }

    @After
    public void stopServer() {
        // Null when serverDownShowsTryAgain has already stopped it, so it is not stopped twice.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Runs the main looper until the screen's progress dialog is gone, that is, the reply has come. */
    static void awaitReply() throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, before failing. Volley posts the reply to
        // the main looper, so idle() is what runs the screen's listener, and the loop ends once
        // that listener has closed the dialog. The click must have shown a dialog, or
        // getLatestDialog returns null.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!ShadowDialog.getLatestDialog().isShowing()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("no reply from the server");
    }

    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static MyPreferenceManager prefs() {
        // Reads the same preference manager the screens write, through the application singleton.
        return MyApplication.getInstance().getPrefManager();
    }

    static Activity register(String name, String mobile, String email, String code) throws InterruptedException {
        // setup() runs create, start and resume, so the click listener is in place before the
        // fields are filled.
        Activity form = Robolectric.buildActivity(RegristrationActivity.class).setup().get();
        fill(form, R.id.edittext_full_name_regristration_screen, name);
        fill(form, R.id.edittext_phone_no_regristration_screen, mobile);
        fill(form, R.id.edittext_email_id_regristration_screen, email);
        // Both password fields get the same value so the form's match check passes; later logins
        // use secret1.
        fill(form, R.id.edittext_password_regristration_screen, "secret1");
        fill(form, R.id.edittext_conform_password_regristration_screen, "secret1");
        fill(form, R.id.edittext_referal_regristration_screen, code);
        form.findViewById(R.id.button_login_regristration_screen).performClick();
        awaitReply();
        return form;
    }

    static Activity logIn(String login, String password) throws InterruptedException {
        Activity form = Robolectric.buildActivity(LogInActivity.class).setup().get();
        fill(form, R.id.edittext_mobile_email_login_screen, login);
        fill(form, R.id.edittext_password_login_screen, password);
        form.findViewById(R.id.button_login_login_screen).performClick();
        awaitReply();
        return form;
    }

    static void assertOpensHome(Activity form) {
        // getNextStartedActivity takes the oldest pending intent off Robolectric's queue, so a
        // second call returns the next one.
        assertEquals(MainActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    static void savePaymentMode() throws InterruptedException {
        Activity screen = Robolectric.buildActivity(PaymentMode.class).setup().get();
        // Runs work queued on the main thread during setup before the number is filled and
        // submitted.
        shadowOf(Looper.getMainLooper()).idle();
        fill(screen, R.id.editText_phone_no_payment_mode, "9876543210");
        screen.findViewById(R.id.button_submit_payment).performClick();
        awaitReply();
    }

    @Test
    public void registerStoresUserAndOpensHome() throws Exception {
        // An empty referral code registers without a referrer, and the new account then holds 0
        // coins.
        Activity form = register("Asha", "9876543210", "asha@example.com", "");
        assertEquals("Registered", ShadowToast.getTextOfLatestToast());
        User user = prefs().getUser();
        assertEquals("Asha", user.getFirstName());
        assertEquals("9876543210", user.getMobileNo());
        assertEquals("0", prefs().getCoins());
        assertOpensHome(form);
    }

    @Test
    public void logInStoresUserAndReferralCoins() throws Exception {
        register("Asha", "9876543210", "asha@example.com", "");
        String code = prefs().getUser().getCode();
        // Ravi registers with Asha's code, so logging Asha in afterwards returns 50 coins from the
        // server for this one referral.
        register("Ravi", "9123456780", "ravi@example.com", code);
        // Clearing first shows that the user and coins after login come from the login reply, not
        // from the registration.
        prefs().clear();
        Activity form = logIn("asha@example.com", "secret1");
        assertEquals("Asha", prefs().getUser().getFirstName());
        assertEquals("50", prefs().getCoins());
        assertOpensHome(form);
    }

    @Test
    public void refusalShowsServerMessage() throws Exception {
        register("Asha", "9876543210", "asha@example.com", "");
        // Same mobile number as the first account with a new email: the server refuses, the form
        // stays open and the first stored user is untouched.
        Activity again = register("Asha Two", "9876543210", "other@example.com", "");
        assertEquals("Mobile No. or email already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals("asha@example.com", prefs().getUser().getEmail());

        logIn("asha@example.com", "wrong");
        assertEquals("Wrong mobile No., email or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownShowsTryAgain() throws Exception {
        // With the server stopped the request fails, which takes the error listener path; the
        // field is nulled so stopServer skips it.
        server.stop(0);
        server = null;
        Activity form = register("Asha", "9876543210", "asha@example.com", "");
        assertEquals("Try again", ShadowToast.getTextOfLatestToast());
        // The dialog must close on the error path too, or awaitReply would have failed first.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
    }

    @Test
    public void profileUpdateStoresAndShowsReturnedUser() throws Exception {
        register("Asha", "9876543210", "asha@example.com", "");
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The edit button switches the profile to its edit fields, which start filled from the
        // stored user.
        profile.findViewById(R.id.edit_image_button).performClick();
        fill(profile, R.id.edittext_name_my_profile, "Asha Rao");
        fill(profile, R.id.edittext_email_given_profile, "rao@example.com");
        profile.findViewById(R.id.button_sudmit_my_profile).performClick();
        awaitReply();
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha Rao", prefs().getUser().getFirstName());
        assertEquals("rao@example.com", prefs().getUser().getEmail());
        // A successful update starts a new MyProfileActivity; building it from that intent checks
        // that it shows the stored values.
        Activity reopened = Robolectric.buildActivity(MyProfileActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("Asha Rao", text(reopened, R.id.textview_name_my_profile));
        assertEquals("rao@example.com", text(reopened, R.id.textview_email_given_profile));
    }

    @Test
    public void changePasswordClearsDataAndNewPasswordLogsIn() throws Exception {
        register("Asha", "9876543210", "asha@example.com", "");
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.button_change_password_my_profile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password_alert)).setText("secret1");
        ((EditText) dialog.findViewById(R.id.new_password_alert)).setText("secret2");
        ((EditText) dialog.findViewById(R.id.repeat_new_password_alert)).setText("secret2");
        dialog.findViewById(R.id.button_submit_alert_change_password).performClick();
        awaitReply();
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // After a password change the stored user is gone and the next screen is the log-in form.
        assertNull(prefs().getUser());
        assertEquals(LogInActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // Logging in by mobile number with the new password opens home.
        assertOpensHome(logIn("9876543210", "secret2"));
    }

    @Test
    public void paymentModeShowsServerMessage() throws Exception {
        register("Asha", "9876543210", "asha@example.com", "");
        savePaymentMode();
        // The toast is the server's message, naming the mode and the number just saved.
        assertEquals("Payment mode saved: Paytm(india) 9876543210", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalIsListedInTransactions() throws Exception {
        register("Asha", "9876543210", "asha@example.com", "");
        register("Ravi", "9123456780", "ravi@example.com", prefs().getUser().getCode());
        // Logs in again so the stored coins include the 50 from Ravi's referral.
        logIn("9876543210", "secret1");
        savePaymentMode();
        Activity earnings = Robolectric.buildActivity(MyEarnings.class).setup().get();
        assertEquals("Coins : 50", text(earnings, R.id.coinmoney));
        // With 50 coins stored, the withdrawal toast reads Rs 2.
        earnings.findViewById(R.id.whdraw).performClick();
        awaitReply();
        assertEquals("Withdrawal of Rs 2 requested", ShadowToast.getTextOfLatestToast());

        Activity transactions = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        // The screen asks for recent transactions when it opens, so the test waits for that reply.
        awaitReply();
        RecyclerView list = (RecyclerView) transactions.findViewById(R.id.id_recycler_view_transaction);
        // Measuring and laying out make the RecyclerView create and bind its rows; without them
        // getChildAt(0) is null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Amount : 2", ((TextView) list.getChildAt(0).findViewById(R.id.textView_amount_transaction)).getText());
        assertEquals("Txn ID : TXN1", ((TextView) list.getChildAt(0).findViewById(R.id.textView_tnx_id_transaction)).getText());
        assertEquals("Type : Paytm(india)", ((TextView) list.getChildAt(0).findViewById(R.id.textView_type_transaction)).getText());
        // The row's date equals today's ISO date, because the withdrawal was made earlier in this
        // test.
        assertEquals("Date : " + LocalDate.now(), ((TextView) list.getChildAt(0).findViewById(R.id.textView_date_transaction)).getText());
    }
}
