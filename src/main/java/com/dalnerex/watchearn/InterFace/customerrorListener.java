/*
 * Callback that receives the VolleyError from a failed request.
 */
package com.dalnerex.watchearn.InterFace;

import com.android.volley.VolleyError;

public interface customerrorListener<T> {
    void getError(VolleyError response);
}
