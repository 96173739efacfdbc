/*
 * Shows the user's stored coin balance and lets them request a withdrawal. A two-option segmented
 * control switches the display between the raw coin count and a rupee figure equal to coins
 * divided by 25. Both options read the value from the shared preference manager each time. The
 * withdraw button sends the stored user id and coins through RestFullRequest and shows a progress
 * dialog until a callback dismisses it. The callback then toasts the server's message or "Try
 * again".
 */
package com.dalnerex.watchearn.UI;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalnerex.watchearn.Common.MyApplication;
import com.dalnerex.watchearn.InterFace.CustomListener;
import com.dalnerex.watchearn.InterFace.customerrorListener;
import com.dalnerex.watchearn.R;
import com.dalnerex.watchearn.RestFull.RestFullRequest;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEarnings extends AppCompatActivity {

    RadioButton button21;
    RadioButton button22;
    TextView coinmoney;
    Button whdraw;
    SegmentedGroup segmented2;
    /**
     * Created lazily by the first showLoadingDialog call and reused afterwards.
     */
    private ProgressDialog progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earnings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // DISPLAY_SHOW_CUSTOM replaces the default title with the custom_tabbar_back view, whose
        // title text and back button are set up below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_tabbar_back);
        View mCustomView = getSupportActionBar().getCustomView();
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
        mTitleTextView.setText("My Earnings");
        ImageButton imageButton = (ImageButton)mCustomView.findViewById(R.id.backb);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        coinmoney = (TextView)findViewById(R.id.coinmoney);
        whdraw = (Button)findViewById(R.id.whdraw);
        button21 = (RadioButton)findViewById(R.id.button21);
        button22 = (RadioButton)findViewById(R.id.button22);

        segmented2 = (SegmentedGroup) findViewById(R.id.segmented2);
        segmented2.setTintColor(Color.GRAY);
        // Coins is preselected so the text set next matches the checked button. This check runs
        // before the change listener is attached, so it does not trigger that listener.
        segmented2.check(R.id.button21);
        coinmoney.setText("Coins : "+MyApplication.getInstance().getPrefManager().getCoins());
        whdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getUser returns null when no id is stored, so this click expects a signed-in
                // user.
                String user_id = MyApplication.getInstance().getPrefManager().getUser().getUserID();
                // Sends the separately stored coin value, not the coins field saved with the user.
                String coins = MyApplication.getInstance().getPrefManager().getCoins();
                request_send(user_id,coins);
            }
        });
        segmented2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                switch (id) {
                    case R.id.button21:
                        coinmoney.setText("Coins : "+MyApplication.getInstance().getPrefManager().getCoins());
                        break;
                    case R.id.button22:
                        int earnings = 0;
                        try {
                             // Integer division by 25 drops the remainder, so "110" coins gives 4.
                             // A null or non-numeric value throws NumberFormatException, which is
                             // caught, and 0 is shown.
                             earnings = Integer.parseInt(MyApplication.getInstance().getPrefManager().getCoins()) / 25;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        coinmoney.setText("RS : "+earnings);
                        break;
                }
            }
        });
        segmented2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on one button being checked, which the startup check() call ensures; with
                // none checked the id would be -1.
                int selectedId = segmented2.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(selectedId);
                Toast.makeText(MyEarnings.this, radioButton.getText(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void request_send(String user_id,String coins)
    {
        showLoadingDialog();
        // The error listener is passed before the result listener, and every path through either
        // one dismisses the dialog.
        RestFullRequest.getInstance(getApplicationContext()).request(user_id,coins, new customerrorListener<String>() {
            @Override
            public void getError(VolleyError response) {
                dismissLoadingDialog();
                Log.d("Error Result", String.valueOf(response));
                Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
            }
        }, new CustomListener<String>() {
            @Override
            public void getResult(String response) {
                // An empty body is treated as a failure. In the non-empty branch the dialog is
                // dismissed before parsing, so a JSON error cannot leave it open.
                if(!response.isEmpty())
                {
                    dismissLoadingDialog();
                    Log.d("R result",response.toString());
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(response);
                        // A missing "success" or "message" key throws JSONException, which leads
                        // to "Try again". Any value other than "1" takes the else branch, and both
                        // branches show the server's message.
                        if(obj.getString("success").equals("1"))
                        {
                            Toast.makeText(getApplicationContext(), ""+obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            // The dialog was already dismissed above; dismissLoadingDialog checks
                            // isShowing, so this call has no effect.
                            dismissLoadingDialog();
                            Toast.makeText(getApplicationContext(), ""+obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    dismissLoadingDialog();
                    Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    public void showLoadingDialog() {
        // Builds the dialog only once; later calls show the same instance again.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle(getString(R.string.loading_title));
            progress.setMessage(getString(R.string.loading_message));
        }

        progress.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
