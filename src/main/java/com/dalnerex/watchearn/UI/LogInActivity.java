/*
 * Validates the two fields on click, then sends them to RestFullRequest.login while a progress
 * dialog shows. The reply is parsed as JSON: its message is always toasted, and only a success of
 * "1" stores the details and moves on. An empty reply, bad JSON or a network error closes the
 * dialog and shows "Try again", leaving the form open for another attempt.
 */
package com.dalnerex.watchearn.UI;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalnerex.watchearn.InterFace.CustomListener;
import com.dalnerex.watchearn.InterFace.customerrorListener;
import com.dalnerex.watchearn.MainActivity;
import com.dalnerex.watchearn.R;
import com.dalnerex.watchearn.RestFull.RestFullRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log-in form: the account's mobile number or email and its password. Stores the returned user
 * as RegristrationActivity does and opens MainActivity.
 */
public class LogInActivity extends AppCompatActivity {
    EditText edittext_mobile_email_login_screen, edittext_password_login_screen;
    Button button_login_login_screen;
    /**
     * Built once, on first use, and reused for every attempt.
     */
    private ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        edittext_mobile_email_login_screen = (EditText)findViewById(R.id.edittext_mobile_email_login_screen);
        edittext_password_login_screen = (EditText)findViewById(R.id.edittext_password_login_screen);
        button_login_login_screen = (Button)findViewById(R.id.button_login_login_screen);

        button_login_login_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in field order and stop at the first empty one. Only the first field
                // also gets a toast; the password gets only its error mark. Text is not trimmed,
                // so a single space passes.
                if(edittext_mobile_email_login_screen.getText().toString().length()==0){
                    Toast.makeText(getApplicationContext(), "Enter Mobile No. or Email",Toast.LENGTH_SHORT).show();
                    edittext_mobile_email_login_screen.setError("Enter Mobile No. or Email");
                }else if(edittext_password_login_screen.getText().toString().length()==0){
                    edittext_password_login_screen.setError("Enter Password");
                }else{
                    login(edittext_mobile_email_login_screen.getText().toString(),edittext_password_login_screen.getText().toString());
                }
            }
        });
    }

    private void login(String mobile_email, String password) {
        showLoadingDialog();
        RestFullRequest.getInstance(getApplicationContext()).login(mobile_email, password, new customerrorListener<String>() {
            @Override
            public void getError(VolleyError object) {
                dismissLoadingDialog();
                Log.d("Error Result", String.valueOf(object));
                Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
            }
        }, new CustomListener<String>() {
            @Override
            public void getResult(String result) {
                // The dialog is closed on each path, before parsing, so a parse failure never
                // leaves it showing.
                if (!result.isEmpty()) {
                    dismissLoadingDialog();
                    Log.d("R result", result.toString());
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Shown before the success check, so a refusal shows the server's own
                        // message. A reply without message throws JSONException here and ends as
                        // "Try again".
                        Toast.makeText(getApplicationContext(), "" + obj.getString("message"), Toast.LENGTH_LONG).show();
                        // success is compared as the string "1"; any other value keeps the user on
                        // this screen.
                        if (obj.getString("success").equals("1")) {
                            RegristrationActivity.storeLoginDetails(obj);
                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(in);
                            // Finishing removes the form, so Back from home does not return to it.
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    dismissLoadingDialog();
                    Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void showLoadingDialog() {
        // Created with this activity as its context, because a dialog needs the activity's window.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle(getString(R.string.loading_title));
            progress.setMessage(getString(R.string.loading_message));
        }
        progress.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing if no dialog was made or it is already hidden, so each reply path can call
        // it without checking.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
