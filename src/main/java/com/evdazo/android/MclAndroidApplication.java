package com.evdazo.android;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.evdazo.manager.AppManager;

/**
 * The application: keeps its context and the app's one AppManager.
 */
public class MclAndroidApplication extends Application {

    private static Context appContext;
    private static AppManager appManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        appManager = new AppManager();
        appManager.initialize(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static AppManager getAppManager() {
        return appManager;
    }

    /**
     * The kiosk launcher, made the home activity in kiosk mode.
     */
    public static ComponentName getPreferredHomeKiosk() {
        return new ComponentName(appContext, MclLauncherActivity.class);
    }
}
