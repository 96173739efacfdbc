/*
 * Shows the signed-in user's stored name, phone and email, lets the user edit and submit them, and
 * offers a password change dialog. The edit button swaps the three labels for edit fields; submit
 * validates them, shows the new values and sends them through update_profile, while cancel swaps
 * the labels back. The count field records edit mode: the edit button raises it to 1, and a valid
 * submit, cancel or leaving through the back prompt lowers it again. Both network calls share one
 * lazily built progress dialog and read the user ID from the stored user.
 */
package com.dalnerex.watchearn.UI;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalnerex.watchearn.Common.MyApplication;
import com.dalnerex.watchearn.InterFace.CustomListener;
import com.dalnerex.watchearn.InterFace.customerrorListener;
import com.dalnerex.watchearn.Model.User;
import com.dalnerex.watchearn.R;
import com.dalnerex.watchearn.RestFull.RestFullRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends AppCompatActivity {
    /**
     * The edit fields and labels come in pairs: only one of each pair is visible at a time, and
     * the visibility switches below keep them in step.
     */
    EditText edittext_email_given_profile, edittext_phone_no_profile,edittext_name_my_profile;
    TextView textview_name_my_profile, textview_phone_no_given_profile, textview_email_given_profile;
    ImageView edit_image_button,edit_image_cancle_button;
    Button button_sudmit_my_profile,button_change_password_my_profile;
    private ProgressDialog progress;
    AlertDialog alertDialog_change_password;

    /**
     * 0 when the labels are shown and 1 in edit mode; onBackPressed and the cancel button read it
     * to decide what to do.
     */
    int count=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Setting the options to just DISPLAY_SHOW_CUSTOM turns off the default title, so the
        // screen title comes from the custom view's title_text instead.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_tabbar_back);

        View view = getSupportActionBar().getCustomView();


        TextView textView = (TextView) view.findViewById(R.id.title_text);
        textView.setText("My Profile");


        ImageButton imageButton = (ImageButton) view.findViewById(R.id.backb);


        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();


            }
        });

        edittext_email_given_profile = (EditText) findViewById(R.id.edittext_email_given_profile);
        edittext_phone_no_profile = (EditText) findViewById(R.id.edittext_phone_no_profile);
        edittext_name_my_profile = (EditText) findViewById(R.id.edittext_name_my_profile);

        textview_name_my_profile = (TextView) findViewById(R.id.textview_name_my_profile);
        textview_phone_no_given_profile = (TextView) findViewById(R.id.textview_phone_no_given_profile);
        textview_email_given_profile = (TextView) findViewById(R.id.textview_email_given_profile);

        edit_image_button = (ImageView) findViewById(R.id.edit_image_button);
        edit_image_cancle_button = (ImageView) findViewById(R.id.edit_image_cancle_button);

        edit_image_cancle_button.setVisibility(View.GONE);
        button_sudmit_my_profile = (Button) findViewById(R.id.button_sudmit_my_profile);
        button_change_password_my_profile = (Button) findViewById(R.id.button_change_password_my_profile);

        button_sudmit_my_profile.setVisibility(View.GONE);



        // The labels must be filled before the edit button can copy their text into the fields.
        showStoredUser();



        edit_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit button is hidden a few lines below, so in normal use this runs once per
                // edit session and count goes from 0 to 1.
                count= count+1;

                // The fields start from the labels' current text rather than the stored user, so
                // after an unconfirmed submit they show the values just sent.
                String name = textview_name_my_profile.getText().toString();
                String phone_no = textview_phone_no_given_profile.getText().toString();
                String email= textview_email_given_profile.getText().toString();


                textview_name_my_profile.setVisibility(View.GONE);
                textview_phone_no_given_profile.setVisibility(View.GONE);
                textview_email_given_profile.setVisibility(View.GONE);

                edittext_name_my_profile.setText(name);
                edittext_phone_no_profile.setText(phone_no);
                edittext_email_given_profile.setText(email);


                edittext_email_given_profile.setVisibility(View.VISIBLE);
                edittext_phone_no_profile.setVisibility(View.VISIBLE);
                edittext_name_my_profile.setVisibility(View.VISIBLE);
                edit_image_button.setVisibility(View.GONE);

                edit_image_cancle_button.setVisibility(View.VISIBLE);
                button_sudmit_my_profile.setVisibility(View.VISIBLE);

            }
        });



        button_sudmit_my_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edittext_name_my_profile.getText().toString().length() == 0) {
                    edittext_name_my_profile.setError("Enter Name");
                } else if (edittext_phone_no_profile.getText().toString().length() == 0) {
                    edittext_phone_no_profile.setError("Enter Phone No.");
                } else if (edittext_phone_no_profile.getText().toString().length() == 10) {
                    if (edittext_email_given_profile.getText().toString().length() == 0) {
                        edittext_email_given_profile.setError("Enter Email");
                    } else if (RegristrationActivity.isValidEmail(edittext_email_given_profile.getText()
                            .toString()) == true) {
                        // Edit mode ends before the request is sent, so a back press while the
                        // update runs closes the screen without the confirmation prompt.
                        count= count-1;
                        String name_new = edittext_name_my_profile.getText().toString();
                        String phone_no_new = edittext_phone_no_profile.getText().toString();
                        String email_new= edittext_email_given_profile.getText().toString();


                        // This call is asynchronous. The labels below are updated right away with
                        // the new values; if the update fails, they show the stored user again.
                        update_profile(name_new,phone_no_new,email_new);



                        edittext_email_given_profile.setVisibility(View.GONE);
                        edittext_phone_no_profile.setVisibility(View.GONE);
                        edittext_name_my_profile.setVisibility(View.GONE);


                        textview_name_my_profile.setVisibility(View.VISIBLE);
                        textview_phone_no_given_profile.setVisibility(View.VISIBLE);
                        textview_email_given_profile.setVisibility(View.VISIBLE);



                        textview_name_my_profile.setText(name_new);
                        textview_phone_no_given_profile.setText(phone_no_new);
                        textview_email_given_profile.setText(email_new);



                        // The cancel button is not hidden here; with count back at 0, a tap on it
                        // does nothing.
                        button_sudmit_my_profile.setVisibility(View.GONE);
                        edit_image_button.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Email ID", Toast.LENGTH_SHORT).show();

                        edittext_email_given_profile.setError("Enter Valid Email ID");

                    }


                }else {
                    edittext_phone_no_profile.setError("Enter Valid Mobile No.");
                }
            }
        });

        edit_image_cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only in edit mode. The labels keep their old text and the typed values stay
                // in the hidden fields until the next edit replaces them.
                if(count== 1){
                    count= count-1;
                    edittext_email_given_profile.setVisibility(View.GONE);
                    edittext_phone_no_profile.setVisibility(View.GONE);
                    edittext_name_my_profile.setVisibility(View.GONE);


                    textview_name_my_profile.setVisibility(View.VISIBLE);
                    textview_phone_no_given_profile.setVisibility(View.VISIBLE);
                    textview_email_given_profile.setVisibility(View.VISIBLE);

                    edit_image_cancle_button.setVisibility(View.GONE);
                    edit_image_button.setVisibility(View.VISIBLE);
                    button_sudmit_my_profile.setVisibility(View.GONE);

                }
            }
        });


        button_change_password_my_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Alert_Dialog_Change_Password();
            }
        });
    }

    /**
     * Sends the new name, phone and email for the stored user ID and shows a progress dialog until
     * the reply arrives. On success it stores the returned user and reopens this screen; on a
     * failure the labels show the stored user again.
     */
    private void update_profile(String name_new, String phone_no_new,String email_new) {
        showLoadingDialog();
        // The update is sent for the ID of the user in stored preferences, not for anything typed
        // on this screen.
        String userid = MyApplication.getInstance().getPrefManager().getUser().getUserID();


        RestFullRequest.getInstance(getApplicationContext()).update_profile(userid,name_new,phone_no_new,email_new, new customerrorListener<String>() {
            @Override
            public void getError(VolleyError object) {
                dismissLoadingDialog();
                Log.d("Error Result", String.valueOf(object));
                Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
                showStoredUser();
            }
        }, new CustomListener<String>() {
            @Override
            public void getResult(String result) {
                // The loading dialog is dismissed before parsing, so the JSON error path below
                // needs no dismiss of its own.
                if (!result.isEmpty()) {

                    dismissLoadingDialog();
                    Log.d("R result", result.toString());

                    try {
                        JSONObject obj = new JSONObject(result);
                        // The server marks success with the string "1"; a missing "success" key
                        // makes getString throw and ends in the catch block.
                        if (obj.getString("success").equals("1")) {
                            Toast.makeText(getApplicationContext(),
                                    "" + obj.getString("message"), Toast.LENGTH_LONG).show();



                            // storeUser is called once for each element of "logindetails", with
                            // six string fields copied from each.
                            JSONArray _user = obj.getJSONArray("logindetails");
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
                            }


                            // Restarts this screen with the intent that opened it; the zero
                            // transitions and NO_ANIMATION flag hide the switch, and the new
                            // onCreate shows the freshly stored user.
                            Intent intent = getIntent();
                            overridePendingTransition(0, 0);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(intent);

                        } else {
                            // A second dismiss does no harm, because dismissLoadingDialog checks
                            // isShowing first.
                            dismissLoadingDialog();
                            Toast.makeText(getApplicationContext(),
                                    "" + obj.getString("message"),
                                    Toast.LENGTH_LONG).show();
                            showStoredUser();

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
                        showStoredUser();
                    }


                } else {
                    dismissLoadingDialog();
                    Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_LONG).show();
                    showStoredUser();
                }
            }
        });
    }

    /**
     * Builds a new change password dialog on each tap; the fields are final so the click handlers
     * below can read them.
     */
    private void Alert_Dialog_Change_Password() {
        AlertDialog.Builder dialogBuilder_password = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.alert_changing_password, null);
        dialogBuilder_password.setView(dialogView);


        final EditText old_password_alert = (EditText) dialogView.findViewById(R.id.old_password_alert);

        final EditText new_password_alert = (EditText) dialogView.findViewById(R.id.new_password_alert);

        final EditText repeat_new_password_alert = (EditText) dialogView.findViewById(R.id.repeat_new_password_alert);

        final Button button_cancel_alert_change_password = (Button) dialogView.findViewById(R.id.button_cancel_alert_change_password);

        final Button button_submit_alert_change_password = (Button) dialogView.findViewById(R.id.button_submit_alert_change_password);

        final TextView textview_x_alatr_change_password = (TextView) dialogView.findViewById(R.id.textview_x_alatr_change_password);



        final AlertDialog alertDialog = dialogBuilder_password.create();
        // Keeps the latest dialog in a field so that change_pwd's success handler can close it
        // after the request returns.
        alertDialog_change_password = alertDialog;
        // A transparent window background lets the custom layout set the dialog's visible shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        button_cancel_alert_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });

        textview_x_alatr_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });

        button_submit_alert_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first failure: old password, new password,
                // repeat, then whether the two new ones match.
                if(old_password_alert.getText().toString().length()==0){
                    old_password_alert.setError("Enter Password");

                }else if(new_password_alert.getText().toString().length()==0){
                    new_password_alert.setError("Enter New Password");

                }else if(repeat_new_password_alert.getText().toString().length()==0){
                    repeat_new_password_alert.setError("Repeat New Password");

                }

                else if(!(new_password_alert.getText().toString().equals(repeat_new_password_alert.getText().toString())))
                {
                    // The comparison is exact, so "abc" and "abc " count as different and both new
                    // password fields get an error mark.
                    Toast.makeText(getApplicationContext(),
                            "New Password & Repeat Password Doesn't match ",
                            Toast.LENGTH_SHORT).show();
                    new_password_alert.setError("Enter New Password");
                    repeat_new_password_alert.setError("Repeat New Password");

                }
                else {
                    // The password change uses the stored user's ID, as the profile update does.
                    String user_id = MyApplication.getInstance().getPrefManager().getUser().getUserID();

                    // The dialog is not dismissed here. It stays open behind the progress dialog
                    // until the change succeeds.
                    change_pwd(user_id,old_password_alert.getText().toString(),new_password_alert.getText().toString());
                }

            }
        });
    }

    @Override
    public void onBackPressed() {

        // In edit mode a confirmation dialog appears instead of closing the screen.
        if(count == 1){
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setTitle("Alart Box");
            dialog.setMessage("Are you sure you dont want to change anything");
            // This button only shows a hint; the dialog closes on the tap and the screen stays in
            // edit mode with the typed values intact.
            dialog.setPositiveButton("Save Changes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    //Action for "Save Changes".
                    Toast.makeText(getApplicationContext(),
                            "If u want to save changes than click on submit button",
                            Toast.LENGTH_SHORT).show();

                }
            });
            dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //Action for "No".

                    finish();
                    // finish only asks for the screen to close, so this line still runs afterwards
                    // and resets edit mode.
                    count=  count-1;

                }
            });


            AlertDialog alert = dialog.create();
            alert.show();

        }else{

            // Calls finish directly instead of the default back handling.
            finish();

        }




    }

    /**
     * Sends the old and new passwords for the given user ID behind the loading dialog. On success
     * the stored preferences are cleared, the login screen opens and both the change password
     * dialog and this screen close; on any failure only a message is shown and the dialog stays
     * open for another try.
     */
    private void change_pwd(String userid, String oldpwd,String newpwd) {
        showLoadingDialog();

        RestFullRequest.getInstance(getApplicationContext()).changepwd(userid, oldpwd ,newpwd,new customerrorListener<String>() {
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
                        if (obj.getString("success").equals("1")) {
                            Toast.makeText(getApplicationContext(),
                                    "" + obj.getString("message"), Toast.LENGTH_LONG).show();




                            // Clearing the preferences removes the stored user, so the login
                            // screen must be shown before anything reads getUser again.
                            MyApplication.getInstance().getPrefManager().clear();
                            Intent in = new Intent(getApplicationContext(),LogInActivity.class );
                            startActivity(in);
                            alertDialog_change_password.dismiss();
                            finish();


                        }else {
                            // The change password dialog is left open so the user can correct the
                            // fields and submit again.
                            dismissLoadingDialog();
                            Toast.makeText(getApplicationContext(),
                                    "" + obj.getString("message"),
                                    Toast.LENGTH_LONG).show();

                        }


                    } catch (JSONException e) {
                        // The loading dialog was already dismissed before parsing, so only the
                        // message remains to show.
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


    /** Shows the stored user in the labels. */
    private void showStoredUser() {
        // Each label reads the stored user through its own getUser call.
        textview_name_my_profile.setText(MyApplication.getInstance().getPrefManager().getUser().getFirstName());
        textview_phone_no_given_profile.setText(MyApplication.getInstance().getPrefManager().getUser().getMobileNo());
        textview_email_given_profile.setText(MyApplication.getInstance().getPrefManager().getUser().getEmail());
    }

    /**
     * The dialog is built on first use and then reused for every request, so repeated calls never
     * stack several progress dialogs.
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
     * Safe to call when no dialog was ever built or it is already hidden; both cases are skipped.
     */
    public void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
