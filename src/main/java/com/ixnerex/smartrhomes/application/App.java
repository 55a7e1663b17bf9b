/*
 * Keeps the running Application in a static field for code without a Context; it stays null until
 * onCreate.
 */
package com.ixnerex.smartrhomes.application;

import android.app.Application;

public class App extends Application {

    private static App appInstance;

    public static App getAppInstance() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
    }
}
