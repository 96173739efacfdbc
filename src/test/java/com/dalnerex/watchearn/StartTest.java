package com.dalnerex.watchearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void storeUser(String coins) {
        User user = new User();
        user.setUserID("7");
        user.setFirstName("Asha");
        user.setEmail("asha@example.com");
        user.setMobileNo("9876543210");
        user.setCoins(coins);
        user.setCode("WE1007");
        MyApplication.getInstance().getPrefManager().storeUser(user);
        MyApplication.getInstance().getPrefManager().storeLocation_ID(coins);
    }

    @Test
    public void launcherOpensLogInAndRegistration() {
        Activity start = Robolectric.buildActivity(SecoundSplasshActivity.class).setup().get();
        assertEquals(LogInActivity.class.getName(),
                clickAndNext(start, R.id.button_login_mainactivity).getComponent().getClassName());
        assertEquals(RegristrationActivity.class.getName(),
                clickAndNext(start, R.id.button_register_mainactivity).getComponent().getClassName());
    }

    @Test
    public void homeOpensEachScreen() {
        storeUser("100");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.button_my_profile, R.id.button_my_earnings, R.id.button_payment_mode,
                R.id.button_transactions, R.id.button_notifications, R.id.button_refer_and_earn};
        Class<?>[] screens = {MyProfileActivity.class, MyEarnings.class, PaymentMode.class,
                TransactionActivity.class, NotificationActivity.class, ReeferandEarnActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = clickAndNext(home, buttons[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertTrue(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get()
                    .getWindow().getDecorView().isShown());
        }
    }

    @Test
    public void notificationsAreListed() {
        Activity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.id_recycler_view_notification);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Kiran", ((TextView) list.getChildAt(0).findViewById(R.id.textview_title_notification)).getText());
    }

    @Test
    public void referralCodeIsShownAndSharedAsText() {
        storeUser("0");
        Activity screen = Robolectric.buildActivity(ReeferandEarnActivity.class).setup().get();
        assertEquals("Code: WE1007", ((TextView) screen.findViewById(R.id.refer_code)).getText().toString());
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
        assertEquals("Coins : 110", shown.getText().toString());
        screen.findViewById(R.id.button22).performClick();
        assertEquals("RS : 4", shown.getText().toString());
        screen.findViewById(R.id.button21).performClick();
        assertEquals("Coins : 110", shown.getText().toString());
    }

    /** A form that fails its checks flags the field and sends nothing. */
    @Test
    public void formChecksStopBeforeTheServer() {
        Activity form = Robolectric.buildActivity(RegristrationActivity.class).setup().get();
        EditText phone = (EditText) form.findViewById(R.id.edittext_phone_no_regristration_screen);
        EditText email = (EditText) form.findViewById(R.id.edittext_email_id_regristration_screen);
        EditText password = (EditText) form.findViewById(R.id.edittext_password_regristration_screen);
        ((EditText) form.findViewById(R.id.edittext_full_name_regristration_screen)).setText("Asha");
        phone.setText("98765");
        form.findViewById(R.id.button_login_regristration_screen).performClick();
        assertEquals("Enter Valid Mobile No.", phone.getError().toString());
        phone.setText("9876543210");
        email.setText("asha@");
        form.findViewById(R.id.button_login_regristration_screen).performClick();
        assertEquals("Enter Valid Email ID", ShadowToast.getTextOfLatestToast());
        email.setText("asha@example.com");
        password.setText("secret1");
        ((EditText) form.findViewById(R.id.edittext_conform_password_regristration_screen)).setText("secret2");
        form.findViewById(R.id.button_login_regristration_screen).performClick();
        assertEquals("New Password & Repeat Password Doesn't match ", ShadowToast.getTextOfLatestToast());

        Activity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.button_login_login_screen).performClick();
        assertEquals("Enter Mobile No. or Email", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void profileCancelRestoresLabelsAndBackWhileEditingAsks() {
        storeUser("0");
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals("Asha", ((TextView) profile.findViewById(R.id.textview_name_my_profile)).getText().toString());
        profile.findViewById(R.id.edit_image_button).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.edittext_name_my_profile).getVisibility());
        profile.findViewById(R.id.edit_image_cancle_button).performClick();
        assertEquals(View.GONE, profile.findViewById(R.id.edittext_name_my_profile).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.textview_name_my_profile).getVisibility());

        profile.findViewById(R.id.edit_image_button).performClick();
        profile.onBackPressed();
        assertFalse(profile.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
