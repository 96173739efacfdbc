/*
 * Entry screen with two buttons: one opens LogInActivity and the other RegristrationActivity.
 * Neither handler finishes this activity, so pressing back from either screen returns here.
 */
package com.dalnerex.watchearn.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.dalnerex.watchearn.R;

public class SecoundSplasshActivity extends AppCompatActivity {
    Button button_login_mainactivity,button_register_mainactivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secound_splassh);
        button_login_mainactivity =(Button)findViewById(R.id.button_login_mainactivity);
        button_register_mainactivity =(Button)findViewById(R.id.button_register_mainactivity);

        button_login_mainactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launched with startActivity on this activity, so the new screen stacks on top of
                // this one.
                Intent in = new Intent(getApplicationContext(),LogInActivity.class);
                startActivity(in);
            }
        });

        button_register_mainactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getApplicationContext(),RegristrationActivity.class);
                startActivity(in);
            }
        });
    }
}
