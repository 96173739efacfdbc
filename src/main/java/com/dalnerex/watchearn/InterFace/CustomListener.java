/*
 * Callback that hands a successful response of type T to the caller.
 */
package com.dalnerex.watchearn.InterFace;

public interface CustomListener<T> {
    void getResult(T response);
}
