/*
 * Lists the signed-in user's payments. onCreate sets up a vertical RecyclerView and calls getTxns
 * once, and getTxns asks RestFullRequest.get_rcnt_txn for the user's records. A success reply is
 * parsed into TransactionClass items in transactionClassList, and a new TransactionAdaptor is
 * attached to show them. Any other outcome attaches no adapter and shows a toast. A progress
 * dialog is shown before the request and closed by the callbacks.
 */
package com.dalnerex.watchearn.UI;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalnerex.watchearn.Adaptors.TransactionAdaptor;
import com.dalnerex.watchearn.Common.MyApplication;
import com.dalnerex.watchearn.InterFace.CustomListener;
import com.dalnerex.watchearn.InterFace.customerrorListener;
import com.dalnerex.watchearn.ModalClasses.TransactionClass;
import com.dalnerex.watchearn.R;
import com.dalnerex.watchearn.RestFull.RestFullRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionActivity extends AppCompatActivity {

    RecyclerView id_recycler_view_transaction;
    TransactionAdaptor transactionAdaptor;
    /**
     * The activity owns this list. It is cleared and refilled from each success reply before being
     * handed to a new adapter.
     */
    List<TransactionClass>transactionClassList = new ArrayList<>();
    public ProgressDialog progress ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_tabbar_back);
        View view = getSupportActionBar().getCustomView();
        TextView texttv = (TextView)view.findViewById(R.id.title_text);
        texttv.setText("Transactions");
        ImageButton imagebutton = (ImageButton) view.findViewById(R.id.backb);
        imagebutton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });
        id_recycler_view_transaction = (RecyclerView)findViewById(R.id.id_recycler_view_transaction);
        // LinearLayoutManager defaults to a vertical list, one row per payment.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        id_recycler_view_transaction.setLayoutManager(layoutManager);
        id_recycler_view_transaction.setItemAnimator(new DefaultItemAnimator());
        // The list is fetched once each time the activity is created; nothing on this screen
        // refreshes it later.
        getTxns();
    }

    private void getTxns() {
        showLoadingDialog();
       // The id comes from the user that storeLoginDetails saved in preferences.
       String user_id = MyApplication.getInstance().getPrefManager().getUser().getUserID();
        RestFullRequest.getInstance(getApplicationContext())
                .get_rcnt_txn(user_id,
                        new customerrorListener<String>() {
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
                                        // Success is the string "1". Any other value shows the
                                        // server's message, and missing keys throw JSONException,
                                        // which leads to "Try again".
                                        if(obj.getString("success").equals("1")){
                                            // Cleared first so that a repeated success reply does
                                            // not duplicate rows.
                                            transactionClassList.clear();
                                            JSONArray payments = obj.getJSONArray("payments");
                                            for (int h = 0; h < payments.length(); h++) {
                                                JSONObject paymentObj = payments.getJSONObject(h);
                                                // Each entry must carry "money", "transactionid",
                                                // "paytype" and "date". A missing key throws partway
                                                // through, so earlier rows stay in the list but no
                                                // adapter is attached, and the catch shows "Try
                                                // again".
                                                TransactionClass transactionClass = new TransactionClass(paymentObj.getString("money"),paymentObj.getString("transactionid"),paymentObj.getString("paytype"),paymentObj.getString("date"));
                                                transactionClassList.add(transactionClass);
                                            }
                                            // A new adapter is built on every success instead of
                                            // notifying an existing one. An empty "payments" array
                                            // attaches an empty list.
                                            transactionAdaptor = new TransactionAdaptor(transactionClassList);
                                            id_recycler_view_transaction.setAdapter(transactionAdaptor);

                                        }else {

                                            // On a non-success reply the list and the RecyclerView
                                            // are left unchanged.
                                            Toast.makeText(getApplicationContext(),""+obj.getString("message"), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(),"Try again", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    dismissLoadingDialog();
                                    Toast.makeText(getApplicationContext(),"Try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
    }
    /**
     * Builds the dialog on first use and reuses it afterwards.
     */
    public void showLoadingDialog(){
        if(progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle(getString(R.string.loading_title));
            progress.setMessage(getString(R.string.loading_message));
        }
        progress.show();
    }

    /**
     * Does nothing when the dialog was never built or is already hidden, so the callbacks may call
     * it more than once.
     */
    public void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
