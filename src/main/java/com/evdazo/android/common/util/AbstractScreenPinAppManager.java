package com.evdazo.android.common.util;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.evdazo.IMclAudioHelper;

import java.util.List;

/**
 * The device manager of the app. Its kiosk mode is Android's own: the launcher is pinned (lock task
 * mode) and made the home activity, which needs the app to be the device owner.
 */
public abstract class AbstractScreenPinAppManager {

    private static final String TAG = "MCL-ScreenPinAppManager";

    protected Context context;

    public void initialize(Context ctx) {
        this.context = ctx;
    }

    public abstract List<Pair<String, String>> getWarnings();

    protected abstract SharedPreferences getAppManagerSharedPref(Context context) throws PackageManager.NameNotFoundException;

    protected abstract String getPrefKey();

    public abstract boolean isKioskModeAvailable();

    public abstract void setDefaultLauncher(String component);

    public abstract int installApp(String app);

    public abstract int uninstallApp(String app);

    public abstract IMclAudioHelper getAudioHelper();

    public abstract int getBatteryHealth();

    public abstract String getBatterySerialNumber();

    public boolean isUsingAndroidKioskMode(Context ctx) {
        return Build.VERSION.SDK_INT >= 21 && isDeviceOwner(ctx);
    }

    /**
     * Lets the launcher's package use lock task mode, makes the launcher the home activity and
     * records kiosk mode on. A launcher activity given as ctx is pinned at once.
     */
    public void enableKioskMode(Context ctx, ComponentName toKioskLauncher) {
        getDevicePolicyManager(ctx).setLockTaskPackages(getAdmin(ctx), new String[]{toKioskLauncher.getPackageName()});
        setDefaultHomeActivity(ctx, toKioskLauncher);
        setKioskModePref(ctx, true);
        if (ctx instanceof Activity) {
            ((Activity) ctx).startLockTask();
        }
    }

    public void disableKioskMode(Activity launcher) {
        launcher.stopLockTask();
        getDevicePolicyManager(launcher).setLockTaskPackages(getAdmin(launcher), new String[0]);
        clearDefaultHomeActivity(launcher, launcher.getComponentName());
        setKioskModePref(launcher, false);
    }

    /**
     * @return false when the app is not the device owner and so can't set it
     */
    protected boolean setDefaultHomeActivity(Context ctx, ComponentName component) {
        if (!isDeviceOwner(ctx)) {
            return false;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        getDevicePolicyManager(ctx).addPersistentPreferredActivity(getAdmin(ctx), filter, component);
        return true;
    }

    /**
     * @return false when the app is not the device owner and so can't clear it
     */
    protected boolean clearDefaultHomeActivity(Context ctx, ComponentName component) {
        if (!isDeviceOwner(ctx)) {
            return false;
        }
        getDevicePolicyManager(ctx).clearPackagePersistentPreferredActivities(getAdmin(ctx), component.getPackageName());
        return true;
    }

    protected void setKioskModePref(Context ctx, boolean on) {
        try {
            getAppManagerSharedPref(ctx).edit().putBoolean(getPrefKey(), on).apply();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Could not store the kiosk mode", e);
        }
    }

    private static boolean isDeviceOwner(Context ctx) {
        DevicePolicyManager manager = getDevicePolicyManager(ctx);
        return manager != null && manager.isDeviceOwnerApp(ctx.getPackageName());
    }

    private static DevicePolicyManager getDevicePolicyManager(Context ctx) {
        return (DevicePolicyManager) ctx.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    private static ComponentName getAdmin(Context ctx) {
        return new ComponentName(ctx, DeviceAdminReceiver.class);
    }
}
