/*
 * Sets the toolbar as the action bar, then gives each of six buttons a click listener that starts
 * the activity at the same index in screens. Pressing a button leaves home for that screen.
 */
package com.dalnerex.watchearn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dalnerex.watchearn.UI.MyEarnings;
import com.dalnerex.watchearn.UI.MyProfileActivity;
import com.dalnerex.watchearn.UI.NotificationActivity;
import com.dalnerex.watchearn.UI.PaymentMode;
import com.dalnerex.watchearn.UI.ReeferandEarnActivity;
import com.dalnerex.watchearn.UI.TransactionActivity;

/**
 * Home screen opened after registration or login: one button for each of the user's screens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Index i here must match index i in screens. A button added without its activity at the same
     * place makes the loop throw ArrayIndexOutOfBoundsException.
     */
    int[] buttons = {R.id.button_my_profile, R.id.button_my_earnings, R.id.button_payment_mode,
            R.id.button_transactions, R.id.button_notifications, R.id.button_refer_and_earn};
    Class<?>[] screens = {MyProfileActivity.class, MyEarnings.class, PaymentMode.class,
            TransactionActivity.class, NotificationActivity.class, ReeferandEarnActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local because the anonymous listener can capture only
            // effectively final values, not the loop counter.
            final Class<?> screen = screens[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(), screen));
                }
            });
        }
    }
}
