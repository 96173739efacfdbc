/*
 * Checks screens that need no server under Robolectric: navigation from the launcher and home,
 * lists and values built from a user that storeUser puts straight into preferences, and each
 * form's local validation. The validation tests use flagged to set one field, submit, and read
 * back that field's error, walking the fields in the order the form checks them. After each step
 * the field gets a valid value so the next check is reached. A null latest dialog at the end shows
 * that no progress dialog opened, so no request went out.
 */
package com.dalnerex.watchearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.dalnerex.watchearn.ServerJobsTest.fill;
import static com.dalnerex.watchearn.ServerJobsTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnerex.watchearn.Common.MyApplication;
import com.dalnerex.watchearn.Model.User;
import com.dalnerex.watchearn.UI.LogInActivity;
import com.dalnerex.watchearn.UI.MyEarnings;
import com.dalnerex.watchearn.UI.MyProfileActivity;
import com.dalnerex.watchearn.UI.NotificationActivity;
import com.dalnerex.watchearn.UI.PaymentMode;
import com.dalnerex.watchearn.UI.ReeferandEarnActivity;
import com.dalnerex.watchearn.UI.RegristrationActivity;
import com.dalnerex.watchearn.UI.SecoundSplasshActivity;
import com.dalnerex.watchearn.UI.TransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that open without the server: start, home, and what they show of the stored user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Intent clickAndNext(Activity activity, int id) {
        // getNextStartedActivity removes the returned intent from Robolectric's queue, so each
        // call sees only what this click started, or null if it started nothing.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void storeUser(String coins) {
        // Fixed values that the screens are expected to show back, such as the code WE1007 on the
        // referral screen.
        User user = new User();
        user.setUserID("7");
        user.setFirstName("Asha");
        user.setEmail("asha@example.com");
        user.setMobileNo("9876543210");
        user.setCoins(coins);
        user.setCode("WE1007");
        MyApplication.getInstance().getPrefManager().storeUser(user);
        // Coins are stored twice, inside the user and as a separate value, so screens that read
        // either one see the same count.
        MyApplication.getInstance().getPrefManager().storeCoins(coins);
    }

    @Test
    public void launcherOpensLogInAndRegistration() {
        // Each of the launcher's two buttons starts one form; no screen is built from these
        // intents.
        Activity start = Robolectric.buildActivity(SecoundSplasshActivity.class).setup().get();
        assertEquals(LogInActivity.class.getName(),
                clickAndNext(start, R.id.button_login_mainactivity).getComponent().getClassName());
        assertEquals(RegristrationActivity.class.getName(),
                clickAndNext(start, R.id.button_register_mainactivity).getComponent().getClassName());
    }

    @Test
    public void homeOpensEachScreen() {
        // A user is stored first, so screens opened from home find one.
        storeUser("100");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Same order as MainActivity's arrays; a mismatch there shows up here as a wrong class
        // name.
        int[] buttons = {R.id.button_my_profile, R.id.button_my_earnings, R.id.button_payment_mode,
                R.id.button_transactions, R.id.button_notifications, R.id.button_refer_and_earn};
        Class<?>[] screens = {MyProfileActivity.class, MyEarnings.class, PaymentMode.class,
                TransactionActivity.class, NotificationActivity.class, ReeferandEarnActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = clickAndNext(home, buttons[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Building each screen from the intent home started checks that it actually opens, not
            // just that it was named.
            assertTrue(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get()
                    .getWindow().getDecorView().isShown());
        }
    }

    @Test
    public void notificationsListEachTitleWithItsText() {
        Activity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.id_recycler_view_notification);
        list.measure(0, 0);
        // A tall layout lets all four rows be created; with a short one RecyclerView makes only
        // the rows that fit, and the child count would drop.
        list.layout(0, 0, 480, 4000);
        String[] titles = {"Kiran", "Ravi", "Suresh", "Deepak"};
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.textview_title_notification)).getText());
            // Only the length is checked, at more than 40 characters, so the wording can change
            // without breaking the test.
            assertTrue(((TextView) list.getChildAt(i).findViewById(R.id.textview_content_data_notification))
                    .getText().length() > 40);
        }
    }

    @Test
    public void referralCodeIsShownAndSharedAsText() {
        storeUser("0");
        Activity screen = Robolectric.buildActivity(ReeferandEarnActivity.class).setup().get();
        assertEquals("Code: WE1007", text(screen, R.id.refer_code));
        // The share button starts a plain-text send intent whose text begins with the stored code.
        Intent share = clickAndNext(screen, R.id.refer_btn);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Referal Code : WE1007"));
    }

    @Test
    public void earningsSwitchBetweenCoinsAndRupees() {
        storeUser("110");
        Activity screen = Robolectric.buildActivity(MyEarnings.class).setup().get();
        TextView shown = (TextView) screen.findViewById(R.id.coinmoney);
        // Starts in coins; button22 switches to rupees and button21 switches back. 110 coins show
        // as RS 4.
        assertEquals("Coins : 110", shown.getText().toString());
        screen.findViewById(R.id.button22).performClick();
        assertEquals("RS : 4", shown.getText().toString());
        screen.findViewById(R.id.button21).performClick();
        assertEquals("Coins : 110", shown.getText().toString());
        // No coin count stored from the server: the rupees show 0.
        storeUser("");
        screen = Robolectric.buildActivity(MyEarnings.class).setup().get();
        screen.findViewById(R.id.button22).performClick();
        assertEquals("RS : 0", text(screen, R.id.coinmoney));
    }

    /** Clicks submit and returns the error that the field then shows; the error is cleared first. */
    static String flagged(View form, int submit, int field, String text) {
        EditText edit = (EditText) form.findViewById(field);
        edit.setText(text);
        // Clearing first means a field the submit did not flag returns "null", which is what
        // String.valueOf makes of a missing error, rather than an earlier message.
        edit.setError(null);
        form.findViewById(submit).performClick();
        return String.valueOf(edit.getError());
    }

    @Test
    public void registrationFormFlagsEachFieldAndSendsNothing() {
        View form = Robolectric.buildActivity(RegristrationActivity.class).setup().get().getWindow().getDecorView();
        int submit = R.id.button_login_regristration_screen;
        // Each empty or invalid field is flagged, and where the form also shows a toast it repeats
        // the error.
        assertEquals("Enter Name", flagged(form, submit, R.id.edittext_full_name_regristration_screen, ""));
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edittext_full_name_regristration_screen)).setText("Asha");
        int phone = R.id.edittext_phone_no_regristration_screen;
        assertEquals("Enter Valid Mobile No.", flagged(form, submit, phone, ""));
        assertEquals("Enter Valid Mobile No.", ShadowToast.getTextOfLatestToast());
        // Five digits are rejected with the same message as an empty number.
        assertEquals("Enter Valid Mobile No.", flagged(form, submit, phone, "98765"));
        ((EditText) form.findViewById(phone)).setText("9876543210");
        int email = R.id.edittext_email_id_regristration_screen;
        assertEquals("Enter Email", flagged(form, submit, email, ""));
        // An address with nothing after @ gets a different message from an empty one.
        assertEquals("Enter Valid Email ID", flagged(form, submit, email, "asha@"));
        assertEquals("Enter Valid Email ID", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(email)).setText("asha@example.com");
        int password = R.id.edittext_password_regristration_screen;
        int repeat = R.id.edittext_conform_password_regristration_screen;
        assertEquals("Enter New Password", flagged(form, submit, password, ""));
        ((EditText) form.findViewById(password)).setText("secret1");
        assertEquals("Repeat New Password", flagged(form, submit, repeat, ""));
        // A repeat that differs marks the repeat field, and the toast names the mismatch, trailing
        // space included.
        assertEquals("Repeat New Password", flagged(form, submit, repeat, "secret2"));
        assertEquals("New Password & Repeat Password Doesn't match ", ShadowToast.getTextOfLatestToast());
        // No dialog ever opened, so validation stopped every submit before any request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logInFormFlagsEachFieldAndSendsNothing() {
        View form = Robolectric.buildActivity(LogInActivity.class).setup().get().getWindow().getDecorView();
        int submit = R.id.button_login_login_screen;
        // An empty login field gets both an error mark and a toast.
        assertEquals("Enter Mobile No. or Email", flagged(form, submit, R.id.edittext_mobile_email_login_screen, ""));
        assertEquals("Enter Mobile No. or Email", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edittext_mobile_email_login_screen)).setText("9876543210");
        // The password field gets only its error mark.
        assertEquals("Enter Password", flagged(form, submit, R.id.edittext_password_login_screen, ""));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void profileFormFlagsEachFieldAndSendsNothing() {
        storeUser("0");
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The fields can be checked only after the profile is switched into edit mode.
        profile.findViewById(R.id.edit_image_button).performClick();
        View form = profile.getWindow().getDecorView();
        int submit = R.id.button_sudmit_my_profile;
        assertEquals("Enter Name", flagged(form, submit, R.id.edittext_name_my_profile, ""));
        ((EditText) form.findViewById(R.id.edittext_name_my_profile)).setText("Asha");
        int phone = R.id.edittext_phone_no_profile;
        assertEquals("Enter Phone No.", flagged(form, submit, phone, ""));
        // Here an empty number and a short number get different messages, unlike on the
        // registration form.
        assertEquals("Enter Valid Mobile No.", flagged(form, submit, phone, "98765"));
        ((EditText) form.findViewById(phone)).setText("9876543210");
        int email = R.id.edittext_email_given_profile;
        assertEquals("Enter Email", flagged(form, submit, email, ""));
        assertEquals("Enter Valid Email ID", flagged(form, submit, email, "asha@"));
        assertEquals("Enter Valid Email ID", ShadowToast.getTextOfLatestToast());
        // Submit stays visible, so the screen remained in edit mode through the failed checks.
        assertEquals(View.VISIBLE, form.findViewById(submit).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void changePasswordDialogFlagsEachFieldAndSendsNothing() {
        storeUser("0");
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.button_change_password_my_profile).performClick();
        // Right after its button is clicked, the change-password dialog is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        int submit = R.id.button_submit_alert_change_password;
        assertEquals("Enter Password", flagged(form, submit, R.id.old_password_alert, ""));
        ((EditText) form.findViewById(R.id.old_password_alert)).setText("secret1");
        assertEquals("Enter New Password", flagged(form, submit, R.id.new_password_alert, ""));
        ((EditText) form.findViewById(R.id.new_password_alert)).setText("secret2");
        assertEquals("Repeat New Password", flagged(form, submit, R.id.repeat_new_password_alert, ""));
        // A mismatched repeat gets the same messages as on the registration form.
        assertEquals("Repeat New Password", flagged(form, submit, R.id.repeat_new_password_alert, "secret3"));
        assertEquals("New Password & Repeat Password Doesn't match ", ShadowToast.getTextOfLatestToast());
        // Still the same dialog: no progress dialog replaced it, so nothing was sent.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        form.findViewById(R.id.button_cancel_alert_change_password).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void paymentModeFlagsTheNumberAndSendsNothing() {
        storeUser("0");
        View form = Robolectric.buildActivity(PaymentMode.class).setup().get().getWindow().getDecorView();
        // Lets main-thread work queued during setup run before the form is used.
        shadowOf(Looper.getMainLooper()).idle();
        int submit = R.id.button_submit_payment;
        assertEquals("Enter Valid Mobile No.", flagged(form, submit, R.id.editText_phone_no_payment_mode, ""));
        assertEquals("Enter Valid Mobile No.", ShadowToast.getTextOfLatestToast());
        // As on registration, five digits are not a valid number.
        assertEquals("Enter Valid Mobile No.", flagged(form, submit, R.id.editText_phone_no_payment_mode, "98765"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void profileEditCancelAndBack() {
        storeUser("0");
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.edit_image_button).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.edittext_name_my_profile).getVisibility());
        // The edit fields start filled from the stored user.
        assertEquals("Asha", text(profile, R.id.edittext_name_my_profile));
        assertEquals("9876543210", text(profile, R.id.edittext_phone_no_profile));
        assertEquals("asha@example.com", text(profile, R.id.edittext_email_given_profile));
        fill(profile, R.id.edittext_name_my_profile, "Someone else");
        // Cancel drops the typed name and shows the unchanged stored one again.
        profile.findViewById(R.id.edit_image_cancle_button).performClick();
        assertEquals(View.GONE, profile.findViewById(R.id.edittext_name_my_profile).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.textview_name_my_profile).getVisibility());
        assertEquals("Asha", text(profile, R.id.textview_name_my_profile));

        profile.findViewById(R.id.edit_image_button).performClick();
        // Back while editing asks first instead of finishing.
        profile.onBackPressed();
        assertFalse(profile.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets any work the negative button posted run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(profile.isFinishing());

        Activity notEditing = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // Outside edit mode, Back finishes at once.
        notEditing.onBackPressed();
        assertTrue(notEditing.isFinishing());
    }
}
