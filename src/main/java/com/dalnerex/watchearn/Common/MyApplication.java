package com.dalnerex.watchearn.Common;

import android.app.Application;

/**
 * The app's Application, named in the manifest; hands out the one preference manager.
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;
    private MyPreferenceManager pref;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this onCreate has run, getInstance returns null.
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public MyPreferenceManager getPrefManager() {
        // Built on the first call and kept, so every later caller gets the same manager.
        if (pref == null) {
            pref = new MyPreferenceManager(this);
        }
        return pref;
    }
}
