/*
 * Lets a signed-in user pick a payout mode from a spinner and enter a mobile number, then posts
 * both with the stored user id through RestFullRequest.payment_method. onCreate wires the toolbar,
 * the spinner and the submit button. The spinner listener keeps the current choice in
 * spinner_selected_text, which the submit handler reads when it validates. A request is sent only
 * when the number field holds exactly ten characters, and a progress dialog covers the wait until
 * a callback shows the reply as a toast.
 */
package com.dalnerex.watchearn.UI;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalnerex.watchearn.Common.MyApplication;
import com.dalnerex.watchearn.InterFace.CustomListener;
import com.dalnerex.watchearn.InterFace.customerrorListener;
import com.dalnerex.watchearn.R;
import com.dalnerex.watchearn.RestFull.RestFullRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMode extends AppCompatActivity {
    Spinner spinner_payment_mode;
    EditText editText_phone_no_payment_mode;
    Button button_submit_payment;
    private ProgressDialog progress;
    /**
     * Holds the label last chosen in the spinner. Only the item-selected listener writes it and
     * the submit handler reads it, so it stays null until the spinner reports a selection.
     */
    String spinner_selected_text;
    /**
     * Spinner labels in display order; the chosen label string itself, not its index, is what
     * payment_method sends as the mode.
     */
    String[] paymentModes = {"Paytm(india)", "Tez", "paypal"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Passing DISPLAY_SHOW_CUSTOM alone drops the default title, so only the custom
        // back-button bar inflated next is shown.
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_tabbar_back);
        View view = getSupportActionBar().getCustomView();
        TextView texttv = (TextView)view.findViewById(R.id.title_text);
        texttv.setText("Payment Mode");
        ImageButton imagebutton = (ImageButton) view.findViewById(R.id.backb);
        imagebutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing the activity returns to whichever screen started it; nothing is sent.
                finish();
            }
        });

        button_submit_payment = (Button)findViewById(R.id.button_submit_payment);
        spinner_payment_mode = (Spinner) findViewById(R.id.spinner_payment_mode);
        editText_phone_no_payment_mode = (EditText) findViewById(R.id.editText_phone_no_payment_mode);


        final ArrayAdapter<String> spinnerArrayAdapter_payment_mode = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, paymentModes);
        spinnerArrayAdapter_payment_mode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_payment_mode.setAdapter(spinnerArrayAdapter_payment_mode);
        spinner_payment_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the label text rather than the position, so the value always equals one
                // of the paymentModes strings.
                spinner_selected_text = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Runs on every layout pass of the view tree and recolours the closed spinner's text white
        // each time. The cast relies on the selected view being the TextView built from
        // simple_spinner_item.
        spinner_payment_mode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((TextView) spinner_payment_mode.getSelectedView()).setTextColor(Color.WHITE);
            }
        });

        button_submit_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first one that fails, so only one
                // message appears per tap.
                if (spinner_selected_text.contentEquals("PaymentMode")) {
                    Toast.makeText(getApplicationContext(), "Select Payment Mode", Toast.LENGTH_SHORT).show();
                } else if (editText_phone_no_payment_mode.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                    editText_phone_no_payment_mode.setError("Enter Valid Mobile No.");
                } else if (editText_phone_no_payment_mode.getText().toString().length() == 10) {
                    payment_method(spinner_selected_text, editText_phone_no_payment_mode.getText().toString());
                } else {
                    editText_phone_no_payment_mode.setError("Enter Valid Mobile No.");
                }
            }
        });
    }

    /**
     * Sends user id, payout mode and number to the server. The dialog is dismissed on any reply or
     * network error; an empty or unreadable reply shows "Try again".
     */
    private void payment_method(String selected_text, String mobile_no) {
        // The dialog is shown before the request starts, and each callback path below closes it.
        showLoadingDialog();
        // The id comes from the user that storeLoginDetails saved in preferences at login or
        // registration.
        String user_id = MyApplication.getInstance().getPrefManager().getUser().getUserID();
        RestFullRequest.getInstance(getApplicationContext()).payment_method(user_id,selected_text,mobile_no, new customerrorListener<String>() {
            @Override
            public void getError(VolleyError object) {

                dismissLoadingDialog();
                Log.d("Error Result", String.valueOf(object));
                Toast.makeText(getApplicationContext(),"Try again", Toast.LENGTH_LONG).show();

            }
        }, new CustomListener<String>() {
            @Override
            public void getResult(String result) {
                if(!result.isEmpty()) {
                    dismissLoadingDialog();
                    Log.d("R result", result.toString());
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Success is the string "1". Any other value shows the server's message
                        // instead. A missing "success" or "message" key throws JSONException,
                        // which leads to "Try again".
                        if(obj.getString("success").equals("1")){
                                Toast.makeText(getApplicationContext(),""+obj.getString("message"), Toast.LENGTH_LONG).show();
                        }else {
                            dismissLoadingDialog();
                            Toast.makeText(getApplicationContext(),""+obj.getString("message"), Toast.LENGTH_LONG).show();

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
     * Builds the dialog on first use and reuses it afterwards, so repeated calls show the same
     * instance.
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
     * Does nothing when the dialog was never built or is already hidden, so callbacks may call it
     * more than once.
     */
    public void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
