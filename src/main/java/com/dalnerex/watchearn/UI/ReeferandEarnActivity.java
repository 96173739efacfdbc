/*
 * Shows the signed-in user's referral code and lets the user share it as plain text through the
 * system share mechanism. The code is read from the user stored in preferences, both for the
 * on-screen label and for the shared message. The message also carries a Play Store link built
 * from this app's package name.
 */
package com.dalnerex.watchearn.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalnerex.watchearn.Common.MyApplication;
import com.dalnerex.watchearn.R;

public class ReeferandEarnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reeferand_earn);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_tabbar_back);
        View view = getSupportActionBar().getCustomView();
        TextView texttv = (TextView)view.findViewById(R.id.title_text);
        texttv.setText("Refer and Earn");
        ImageButton imagebutton = (ImageButton) view.findViewById(R.id.backb);
        imagebutton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });
        TextView refer_code =(TextView)findViewById(R.id.refer_code);
        final Button refer_btn =(Button)findViewById(R.id.refer_btn);
        refer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(); 
                sendIntent.setAction(Intent.ACTION_SEND);
                // The package name from the app context fills the store link's id, so the link
                // points at the package that is actually installed.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Referal Code : "+MyApplication.getInstance().getPrefManager().getUser().getCode()+"  : Check out Aap Ka watch & Earn App at: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                // The text/plain type with ACTION_SEND lets the system offer any app that accepts
                // shared text.
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        // Filled after the listener is wired and shows the same stored code that the share text
        // carries.
        refer_code.setText("Code: "+MyApplication.getInstance().getPrefManager().getUser().getCode());
    }
}
