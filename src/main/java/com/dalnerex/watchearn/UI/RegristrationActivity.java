/*
 * Collects a name, mobile number, email, password with confirmation and an optional referral code.
 * It validates them in a fixed order and sends them to the server through
 * RestFullRequest.Registration. On a success reply, storeLoginDetails saves the returned user and
 * coin count to preferences before MainActivity starts and this screen finishes, so later screens
 * read the user from there. Other replies show the server message or "Try again", and a progress
 * dialog covers the request.
 */
package com.dalnerex.watchearn.UI;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalnerex.watchearn.Common.MyApplication;
import com.dalnerex.watchearn.InterFace.CustomListener;
import com.dalnerex.watchearn.InterFace.customerrorListener;
import com.dalnerex.watchearn.MainActivity;
import com.dalnerex.watchearn.Model.User;
import com.dalnerex.watchearn.R;
import com.dalnerex.watchearn.RestFull.RestFullRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegristrationActivity extends AppCompatActivity {
    /**
     * Input fields bound in onCreate; the click handler reads their text on every tap.
     */
    EditText edittext_referal_regristration_screen, edittext_full_name_regristration_screen,
            edittext_phone_no_regristration_screen, edittext_email_id_regristration_screen,
            edittext_password_regristration_screen, edittext_conform_password_regristration_screen;
    Button button_login_regristration_screen;
    private ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regristration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        edittext_referal_regristration_screen = (EditText)findViewById(R.id.edittext_referal_regristration_screen);
        edittext_full_name_regristration_screen = (EditText)findViewById(R.id.edittext_full_name_regristration_screen);
        edittext_phone_no_regristration_screen = (EditText)findViewById(R.id.edittext_phone_no_regristration_screen);
        edittext_email_id_regristration_screen = (EditText)findViewById(R.id.edittext_email_id_regristration_screen);
        edittext_password_regristration_screen = (EditText)findViewById(R.id.edittext_password_regristration_screen);
        edittext_conform_password_regristration_screen = (EditText)findViewById(R.id.edittext_conform_password_regristration_screen);
        button_login_regristration_screen = (Button)findViewById(R.id.button_login_regristration_screen);

        button_login_regristration_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks form one chain. The first failing field gets the error and later
                // fields are not checked, so correcting one field can reveal the next error on the
                // following tap.
                if(edittext_full_name_regristration_screen.getText().toString().length()==0){
                    Toast.makeText(getApplicationContext(), "Enter Name",Toast.LENGTH_SHORT).show();
                    edittext_full_name_regristration_screen.setError("Enter Name");
                }else
                if(edittext_phone_no_regristration_screen.getText().toString().length()==0){
                    Toast.makeText(getApplicationContext(), "Enter Valid Mobile No.",Toast.LENGTH_SHORT).show();
                    edittext_phone_no_regristration_screen.setError("Enter Valid Mobile No.");
                }else if (edittext_phone_no_regristration_screen.getText().toString().length()==10){
                    if(edittext_email_id_regristration_screen.getText().toString().length()==0){
                        Toast.makeText(getApplicationContext(), "Enter Email",Toast.LENGTH_SHORT).show();
                        edittext_email_id_regristration_screen.setError("Enter Email");
                    }else if(isValidEmail(edittext_email_id_regristration_screen.getText().toString())){
                        // The two empty-password cases only mark the field; only a mismatch also
                        // shows a toast.
                        if(edittext_password_regristration_screen.getText().toString().length()==0){
                            edittext_password_regristration_screen.setError("Enter New Password");
                        }else if(edittext_conform_password_regristration_screen.getText().toString().length()==0){
                            edittext_conform_password_regristration_screen.setError("Repeat New Password");
                        }else if(!edittext_password_regristration_screen.getText().toString().equals(edittext_conform_password_regristration_screen.getText().toString())) {
                            Toast.makeText(getApplicationContext(), "New Password & Repeat Password Doesn't match ", Toast.LENGTH_SHORT).show();
                            edittext_password_regristration_screen.setError("Enter New Password");
                            edittext_conform_password_regristration_screen.setError("Repeat New Password");
                        }else{
                            // The referral field is not validated, and an empty string is passed
                            // on as it is.
                            String referalcode = edittext_referal_regristration_screen.getText().toString();
                            registration(edittext_full_name_regristration_screen.getText().toString(),edittext_phone_no_regristration_screen.getText().toString(),edittext_email_id_regristration_screen.getText().toString(),edittext_password_regristration_screen.getText().toString(),referalcode);
                        }

                    }else{
                        Toast.makeText(getApplicationContext(), "Enter Valid Email ID",Toast.LENGTH_SHORT).show();
                        edittext_email_id_regristration_screen.setError("Enter Valid Email ID");
                    }
                }else{
                    edittext_phone_no_regristration_screen.setError("Enter Valid Mobile No.");
                }
            }
        });
    }
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        }
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    /**
     * The server call that performs registration. The dialog is dismissed on any reply or error;
     * an empty or unreadable reply shows "Try again".
     */
    private void registration(String full_name, String mobile_no,
                                  String email,String password, String refercode    ) {
        // Shown before the request; each callback path below closes it.
        showLoadingDialog();

            RestFullRequest.getInstance(getApplicationContext()).Registration(full_name, mobile_no, email, password, refercode, new customerrorListener<String>() {
                @Override
                public void getError(VolleyError object) {

                    dismissLoadingDialog();
                    Log.d("Error Result", String.valueOf(object));
                    Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();

                }
            }, new CustomListener<String>() {
                @Override
                public void getResult(String result) {
                    if (!result.isEmpty()) {
                        dismissLoadingDialog();
                        Log.d("R result", result.toString());
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Success is the string "1". Any other value shows the server's
                            // message, and missing keys throw JSONException, which leads to "Try
                            // again".
                            if (obj.getString("success").equals("1")) {
                                // Saved before MainActivity starts so that screen finds the new
                                // user in preferences.
                                storeLoginDetails(obj);
                                Toast.makeText(getApplicationContext(), "" + obj.getString("message"), Toast.LENGTH_LONG).show();
                                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(in);
                                // Finishing removes this screen from the back stack, so back from
                                // MainActivity does not return to the form.
                                finish();
                            } else {
                                dismissLoadingDialog();
                                Toast.makeText(getApplicationContext(), "" + obj.getString("message"), Toast.LENGTH_LONG).show();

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
    /**
     * Stores the user and its coins from a "logindetails" reply; LogInActivity stores its reply
     * the same way.
     */
    static void storeLoginDetails(JSONObject obj) throws JSONException {
        // A missing "logindetails" array or a missing key throws JSONException to the caller,
        // where it becomes the "Try again" toast.
        JSONArray _user = obj.getJSONArray("logindetails");
        // Each element overwrites the stored user and coins, so with two entries the second one is
        // what remains. An empty array stores nothing, yet the caller still treats the reply as
        // success.
        for (int h = 0; h < _user.length(); h++) {
            JSONObject userObj = _user.getJSONObject(h);
            User user = new User();
            user.setUserID(userObj.getString("id"));
            user.setFirstName(userObj.getString("name"));
            user.setEmail(userObj.getString("email"));
            user.setCoins(userObj.getString("coins"));
            user.setCode(userObj.getString("code"));
            user.setMobileNo(userObj.getString("mobile"));
            MyApplication.getInstance().getPrefManager().storeUser(user);
            // The coin count is also saved on its own; My Earnings reads it there.
            MyApplication.getInstance().getPrefManager().storeCoins(userObj.getString("coins"));
        }
    }
    /**
     * Builds the dialog once and reuses it on later calls.
     */
    public void showLoadingDialog() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle(getString(R.string.loading_title));
            progress.setMessage(getString(R.string.loading_message));
        }
        progress.show();
    }

    /**
     * Does nothing when the dialog was never built or is already hidden, so the callbacks can call
     * it repeatedly.
     */
    public void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
