/*
 * Each public method fixes only the endpoint and the parameter names, then hands them to send.
 * Calls made through getInstance share one instance, so all of them go through one request queue.
 * Volley runs each request off the main thread and delivers the reply or error back on it, so the
 * listeners may touch views.
 */
package com.dalnerex.watchearn.RestFull;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalnerex.watchearn.Common.EndPoints;
import com.dalnerex.watchearn.InterFace.CustomListener;
import com.dalnerex.watchearn.InterFace.customerrorListener;

/**
 * Sends the app's calls to the server through one Volley queue. Each EndPoints URL ends in "?",
 * so the values go URL-encoded in its query string; the reply's body goes to the CustomListener,
 * a Volley error to the customerrorListener.
 */
public class RestFullRequest {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RestFullRequest mInstance;
    private RequestQueue mRequestQueue;

    private RestFullRequest(Context context) {
        // The application context is used so the queue does not hold on to the activity that first
        // asked for it.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads cannot build two queues. Once the instance exists, the context
     * passed by later calls is ignored.
     */
    public static synchronized RestFullRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RestFullRequest(context);
        }
        return mInstance;
    }

    public void Registration(String name, String mobile, String email, String password, String refercode,
                             customerrorListener<String> errorListener, CustomListener<String> listener) {
        send(errorListener, listener, EndPoints.REGISTRATION, "name", name, "mobile", mobile, "email", email,
                "password", password, "code", refercode);
    }

    public void login(String mobile_email, String password,
                      customerrorListener<String> errorListener, CustomListener<String> listener) {
        // The server's parameter is named login and takes either a mobile number or an email,
        // passed unchanged.
        send(errorListener, listener, EndPoints.LOGIN, "login", mobile_email, "password", password);
    }

    public void update_profile(String userid, String name, String mobile, String email,
                               customerrorListener<String> errorListener, CustomListener<String> listener) {
        send(errorListener, listener, EndPoints.PROFILE_UPDATE, "user_id", userid, "name", name, "mobile", mobile,
                "email", email);
    }

    public void changepwd(String userid, String oldpwd, String newpwd,
                          customerrorListener<String> errorListener, CustomListener<String> listener) {
        send(errorListener, listener, EndPoints.CHANGE_PWD, "user_id", userid, "old_password", oldpwd,
                "new_password", newpwd);
    }

    public void payment_method(String userid, String mode, String mobile,
                               customerrorListener<String> errorListener, CustomListener<String> listener) {
        send(errorListener, listener, EndPoints.PAYMENT_METHOD, "user_id", userid, "mode", mode, "mobile", mobile);
    }

    /** The withdrawal of the given coins. */
    public void request(String userid, String coins,
                        customerrorListener<String> errorListener, CustomListener<String> listener) {
        send(errorListener, listener, EndPoints.WITHDRAWAL, "user_id", userid, "coins", coins);
    }

    public void get_rcnt_txn(String userid,
                             customerrorListener<String> errorListener, CustomListener<String> listener) {
        send(errorListener, listener, EndPoints.TXNS, "user_id", userid);
    }

    /** Appends the name and value pairs to the URL and queues the call. */
    private void send(final customerrorListener<String> errorListener, final CustomListener<String> listener,
                      String url, String... pairs) {
        StringBuilder query = new StringBuilder(url);
        // Pairs are read as name, value, name, value, so an odd count makes pairs[i + 1] throw
        // ArrayIndexOutOfBoundsException. No separator goes before the first pair, because the
        // endpoint already ends in "?".
        for (int i = 0; i < pairs.length; i += 2) {
            query.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(Uri.encode(pairs[i + 1]));
        }
        StringRequest request = new StringRequest(Request.Method.GET, query.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.getResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.getError(error);
            }
        });
        // Without this, Volley may keep the GET reply and answer a repeated identical query from
        // its cache, such as a second fetch of recent transactions.
        request.setShouldCache(false);
        mRequestQueue.add(request);
    }
}
