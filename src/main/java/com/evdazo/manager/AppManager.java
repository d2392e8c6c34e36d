/*
 * Turns kiosk mode on and off for a family of devices, and reports barcode scanner and battery
 * status. Kiosk mode uses the inherited native path only when the launcher is Device Owner on an
 * ARM device at API 18 or later. Otherwise it rewrites the preferred home activity, broadcasts
 * system-property changes to hide system buttons and UI, remaps hardware user buttons on two
 * models, and records the state in a preference read through the launcher package. Battery queries
 * are request/response broadcasts: the reply arrives on a worker thread started in initialize
 * while the caller waits up to ten seconds. The barcode reader state is probed from USB sysfs and
 * cached in a static field.
 */
package com.evdazo.manager;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.evdazo.IMclAudioHelper;
import com.evdazo.android.MclAndroidApplication;
import com.evdazo.android.common.util.AbstractScreenPinAppManager;
import com.evdazo.android.common.util.NamedVariableProvider;
import com.evdazo.android.common.util.WorkerThread;
import com.evdazo.intent.Const;
import com.evdazo.panasonic.R;
import com.evdazo.voice.MclAudioHelperPanasonic;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FileUtils;

public class AppManager extends AbstractScreenPinAppManager {

   private static final String TAG = AppManager.class.getSimpleName() + "Panasonic";

   private static final String PROPERTY_HOME_BUTTON = "HOME_BUTTON";
   private static final String PROPERTY_RECENT_BUTTON = "RECENT_BUTTON";
   private static final String PROPERTY_STATUSBAR_PULLDOWN = "STATUSBAR_PULLDOWN";
   private static final String PROPERTY_VOLUME_BAR_SETTING_ICON = "VOLUME_BAR_SETTING_ICON";
   private static final String PROPERTY_GOOGLE_NOW = "GOOGLE_NOW";
   /**
    * enableKioskMode sets each of these to "false" and disableKioskMode sets them back to "true",
    * one broadcast per property; PROPERTY_POWER_BUTTON is not in this list, so neither method
    * touches it.
    */
   private static final String[] KIOSK_MODE_PROPERTIES = {PROPERTY_HOME_BUTTON, PROPERTY_RECENT_BUTTON, PROPERTY_STATUSBAR_PULLDOWN, PROPERTY_VOLUME_BAR_SETTING_ICON, PROPERTY_GOOGLE_NOW};

   private static final String PROPERTY_POWER_BUTTON = "POWER_BUTTON";

   private static final String SYS_PROP_VALUE = "SYS_PROP_VALUE";
   private static final String SYS_PROP_KEY = "SYS_PROP_KEY";
   /**
    * Broadcast action carrying one key/value pair in the SYS_PROP_KEY and SYS_PROP_VALUE extras;
    * every sender here adds FLAG_INCLUDE_STOPPED_PACKAGES so that a receiver in a package that has
    * not been started still gets it.
    */
   private static final String ACTION_SET_SYSTEM_PROPERTY = "panasonic.intent.action.SET_SYSTEM_PROPERTY";

   /**
    * Mode codes written to the "mode" column of the user-button provider at CONTENT_URI, one per
    * button press type.
    */
   private static final int FZ_A2_B2_USER_BUTTON_ACTION_DO_NOTHING = 0;
   private static final int FZ_A2_B2_USER_BUTTON_ACTION_BACK_KEY = 4;
   private static final int FZ_A2_B2_USER_BUTTON_ACTION_HOME_KEY = 5;
   private static final int FZ_A2_B2_USER_BUTTON_ACTION_AUTOMATIC_ROTATION = 6;
   private static final String FZ_A2_B2_USER_BUTTON_MODE = "mode";
   private static final Uri CONTENT_URI = Uri.parse("content://com.panasonic.avc.toughbook.android.providers.userbutton");

   private static final String SHARED_PREFERENCES = "panasonic_appManager_shared_preferences";
   private static final String IS_KIOSK_MODE_PREF_KEY = "panasonic_isKioskMode";

   /**
    * Supplies the handler on which the battery broadcast receivers run, so onReceive is not queued
    * behind the thread that is blocked waiting for the reply.
    */
   private final WorkerThread workerThread = new WorkerThread();

   /**
    * Process-wide cache for getBarcodeReaderMode; UNKNOWN means probe again on the next call,
    * while any other value is kept for the life of the process.
    */
   private static BarcodeReaderMode barcodeReaderMode = BarcodeReaderMode.UNKNOWN;

   @Override
   public List<Pair<String, String>> getWarnings() {
      // Example: on an x86 device with the reader in HID mode and the reader app missing, the list
      // holds two pairs, the HID warning and the missing-app warning; on ARM devices it is always
      // empty.
      List<Pair<String, String>> warnings = new ArrayList<>();
      if (!isARMEABI()) {
         // The barcode reader is only checked on non-armeabi devices
         String name = context.getString(R.string.barcode_reader);
         switch (getBarcodeReaderMode()) {
            case UNKNOWN:
               warnings.add(new Pair<>(name, "Barcode reader is in an unknown state"));
               break;
            case NOT_CONNECTED:
               warnings.add(new Pair<>(name, "Barcode reader is not connected"));
               break;
            case HID:
               warnings.add(new Pair<>(name, "Barcode reader is in HID mode. Switch to VCOM."));
               break;
            case VCOM:
            default:
               // Do nothing
         }
         if (!isBarcodeReaderAppInstalled(context)) {
            warnings.add(new Pair<>(context.getString(R.string.barcode_reader_app), "BarcodeReader app is not installed. Scanner won't work properly."));
         }
      }
      return warnings;
   }

   @Override
   protected SharedPreferences getAppManagerSharedPref(Context context) throws PackageManager.NameNotFoundException {
      // createPackageContext throws NameNotFoundException when the launcher package is not
      // installed, and the caller receives that exception; the kiosk flag lives in the launcher
      // package's preference file, not this package's.
      Context launcherContext = context.createPackageContext(Const.getLauncherPackageName(), Context.MODE_PRIVATE);
      return launcherContext.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
   }

   @Override
   protected String getPrefKey() {
      return IS_KIOSK_MODE_PREF_KEY;
   }

   @Override
   public boolean isKioskModeAvailable() {
      return true;
   }

   @Override
   public void setDefaultLauncher(String component) {
   }

   @Override
   public int installApp(String app) {
      return 1;
   }

   @Override
   public int uninstallApp(String app) {
      return 1;
   }

   @Override
   public void initialize(Context ctx) {
      super.initialize(ctx);
      // Re-enables the power button property at start-up; nothing here ever sets it to "false", so
      // this is its only write.
      Intent setSystemPropertyIntent = new Intent(ACTION_SET_SYSTEM_PROPERTY);
      setSystemPropertyIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
      setSystemPropertyIntent.putExtra(SYS_PROP_KEY, PROPERTY_POWER_BUTTON);
      setSystemPropertyIntent.putExtra(SYS_PROP_VALUE, "true");
      ctx.sendBroadcast(setSystemPropertyIntent);

      // getBatteryHealth and getBatterySerialNumber register their receivers on this thread's
      // handler, so they are meant to be called after initialize.
      workerThread.start();
   }


   @Override
   public boolean isUsingAndroidKioskMode(Context context) {
      // getSystemService can return null, and the null check below then makes the answer false.
      DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

      // In order for the native kiosk mode to work, the launcher app must be the Device Owner, Android
      // must be >= 4.3 and CPU type armeabi
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
              && isARMEABI()
              && manager != null
              && manager.isDeviceOwnerApp(Const.getLauncherPackageName())) {
         // The inherited check runs only when every condition holds; any failed condition answers
         // false without consulting it.
         return super.isUsingAndroidKioskMode(context);
      }
      return false;
   }

   @Override
   public void enableKioskMode(Context ctx, ComponentName toKioskLauncher) {
      // disableKioskMode uses the same test to choose its path, so both toggles take matching
      // routes as long as device-owner status has not changed in between.
      if (isUsingAndroidKioskMode(ctx)) {
         super.enableKioskMode(ctx, toKioskLauncher);
      } else {
         PackageManager pm = ctx.getPackageManager();
         try {
            // Clear the stock launcher as the default launcher
            pm.clearPackagePreferredActivities("com.android.launcher3");

            // The inherited helper is tried first; the manual preferred-activity setup below runs
            // only when it reports false.
            if (!setDefaultHomeActivity(ctx, toKioskLauncher)) {
               // Set the kiosk launcher as the default/preferred home activity
               IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
               filter.addCategory(Intent.CATEGORY_DEFAULT);
               filter.addCategory(Intent.CATEGORY_HOME);

               // Get all home launchers available on the device
               Intent dummy = new Intent(Intent.ACTION_MAIN);
               dummy.addCategory(Intent.CATEGORY_HOME);
               List<ResolveInfo> matches = pm.queryIntentActivities(dummy, 0);

               // Create an array of all our home launchers
               ComponentName[] component = new ComponentName[matches.size()];
               for (int i = 0; i < matches.size(); i++) {
                  ResolveInfo r = matches.get(i);
                  component[i] = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
               }
               // Registering the kiosk launcher as preferred against the full set of current home
               // activities makes it the default over every one of them.
               pm.addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, component, toKioskLauncher);
            }

            for (String propertiesValue : KIOSK_MODE_PROPERTIES) {
               Intent disableButtonIntent = new Intent(ACTION_SET_SYSTEM_PROPERTY);
               disableButtonIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
               disableButtonIntent.putExtra(SYS_PROP_KEY, propertiesValue);
               disableButtonIntent.putExtra(SYS_PROP_VALUE, "false");
               ctx.sendBroadcast(disableButtonIntent);
            }

            // Only the two models recognised by isFZA2 and isFZB2 get their hardware buttons
            // remapped; other models keep their existing button setup.
            if (isFZA2()) {
               configureFZA2UserButtons(ctx);
            } else if (isFZB2()) {
               configureFZB2UserButtons(ctx);
            }

            // Reached only when no SecurityException was thrown above, so a failed attempt leaves
            // the stored flag unchanged.
            setKioskModePref(ctx, true);
         } catch (SecurityException e) {
            Log.e(TAG, "Is this package signed with system signature?", e);
            Toast.makeText(ctx, "Is this package signed with system signature?", Toast.LENGTH_LONG).show();
         }
      }
   }

   /**
    * Rewrites the short and long press bindings of four buttons through the user-button provider:
    * the short presses become Home, nothing, Back and auto-rotation, and every long press does
    * nothing. The same ContentValues is reused, so package, class and app stay null in every
    * update and only mode changes between them.
    */
   private void configureFZA2UserButtons(Context ctx) {
      // Disable the user buttons that can get us out of kiosk mode
         ContentResolver contentResolver = ctx.getContentResolver();

         ContentValues values = new ContentValues();
         values.put("package",(String)null);
         values.put("class", (String)null);
         values.put("app", (String)null);
         values.put(FZ_A2_B2_USER_BUTTON_MODE, FZ_A2_B2_USER_BUTTON_ACTION_HOME_KEY);
         // The selection matches rows by their type column; rows of other types are left
         // untouched.
         contentResolver.update(CONTENT_URI, values, "type=\"application_short\"", null);

         values.put(FZ_A2_B2_USER_BUTTON_MODE, FZ_A2_B2_USER_BUTTON_ACTION_DO_NOTHING);
         contentResolver.update(CONTENT_URI, values, "type=\"application2_short\"", null);

      values.put(FZ_A2_B2_USER_BUTTON_MODE, FZ_A2_B2_USER_BUTTON_ACTION_BACK_KEY);
         contentResolver.update(CONTENT_URI, values, "type=\"application3_short\"", null);

         values.put(FZ_A2_B2_USER_BUTTON_MODE, FZ_A2_B2_USER_BUTTON_ACTION_AUTOMATIC_ROTATION);
         contentResolver.update(CONTENT_URI, values, "type=\"rotate_short\"", null);

         values.put(FZ_A2_B2_USER_BUTTON_MODE, FZ_A2_B2_USER_BUTTON_ACTION_DO_NOTHING);
         contentResolver.update(CONTENT_URI, values, "type=\"application_long\"", null);
         contentResolver.update(CONTENT_URI, values, "type=\"application2_long\"", null);
         contentResolver.update(CONTENT_URI, values, "type=\"application3_long\"", null);
         contentResolver.update(CONTENT_URI, values, "type=\"rotate_long\"", null);
      }

   /**
    * Same scheme as configureFZA2UserButtons for a model with two buttons: the short presses
    * become Home and auto-rotation, and both long presses do nothing.
    */
   private void configureFZB2UserButtons(Context ctx) {
      // Disable the user buttons that can get us out of kiosk mode
      ContentResolver contentResolver = ctx.getContentResolver();

      ContentValues values = new ContentValues();
      values.put("package",(String)null);
      values.put("class", (String)null);
      values.put("app", (String)null);
      values.put(FZ_A2_B2_USER_BUTTON_MODE, FZ_A2_B2_USER_BUTTON_ACTION_HOME_KEY);
      contentResolver.update(CONTENT_URI, values, "type=\"application_short\"", null);

      values.put(FZ_A2_B2_USER_BUTTON_MODE, FZ_A2_B2_USER_BUTTON_ACTION_AUTOMATIC_ROTATION);
      contentResolver.update(CONTENT_URI, values, "type=\"rotate_short\"", null);

      values.put(FZ_A2_B2_USER_BUTTON_MODE, FZ_A2_B2_USER_BUTTON_ACTION_DO_NOTHING);
      contentResolver.update(CONTENT_URI, values, "type=\"application_long\"", null);
      contentResolver.update(CONTENT_URI, values, "type=\"rotate_long\"", null);
   }

   @Override
   public void disableKioskMode(Activity launcher) {
      if (isUsingAndroidKioskMode(launcher)) {
         super.disableKioskMode(launcher);
      } else {
         // re-enable the buttons and system UI disabled in kiosk mode
         for (String kioskModeProperty : KIOSK_MODE_PROPERTIES) {
            Intent disableButtonIntent = new Intent(ACTION_SET_SYSTEM_PROPERTY);
            disableButtonIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            disableButtonIntent.putExtra(SYS_PROP_KEY, kioskModeProperty);
            disableButtonIntent.putExtra(SYS_PROP_VALUE, "true");
            launcher.sendBroadcast(disableButtonIntent);
         }

         try {
            // clear the kiosk launcher as the home activity
            if (!clearDefaultHomeActivity(launcher, MclAndroidApplication.getPreferredHomeKiosk())) {
               launcher.getPackageManager().clearPackagePreferredActivities(Const.getLauncherPackageName());
            }
            setKioskModePref(launcher, false);
         } catch (SecurityException e) {
            Log.e(TAG, "Is this package signed with system signature?", e);
         }
      }
   }

   @Override
   public IMclAudioHelper getAudioHelper() {
      // A new helper is built on each call; nothing is cached.
      return new MclAudioHelperPanasonic(context);
   }


   public static boolean isFZN1() {
      // Calling equals on the literal makes a null model answer false rather than throw.
      return ("FZ-N1").equals(NamedVariableProvider.getSYS_DEVICE_MODEL());
   }

   /**
    * Only the first, most preferred ABI is examined. Example: a device whose first ABI is
    * "arm64-v8a" or "armeabi-v7a" answers true, and one whose first ABI is "x86" answers false.
    */
   public static boolean isARMEABI() {
      String[] abis;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         abis = Build.SUPPORTED_ABIS;
      } else {
         if (Build.CPU_ABI2 != null && Build.CPU_ABI2.length() > 0) {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
         } else {
            abis = new String[]{Build.CPU_ABI};
         }
      }
      // The length check covers an empty ABI array.
      return (abis.length >= 1 && abis[0].contains("arm"));
   }

   /**
    * Both model checks compare exact model strings, so a variant with a different suffix matches
    * neither.
    */
   private static boolean isFZA2() {
      return ("FZ-A2A").equals(NamedVariableProvider.getSYS_DEVICE_MODEL());
   }

   private static boolean isFZB2() {
      return ("FZ-B2D").equals(NamedVariableProvider.getSYS_DEVICE_MODEL());
   }

   public enum BarcodeReaderMode {
      UNKNOWN, NOT_CONNECTED, HID, VCOM
   }

   /**
    * Walks each entry of the USB devices directory and reads its idVendor and idProduct files. A
    * matching vendor with product 0801 yields HID, and 0803 or 0823 yields VCOM; the first such
    * match is cached and returned at once.
    */
   public static BarcodeReaderMode getBarcodeReaderMode() {
      if (barcodeReaderMode == BarcodeReaderMode.UNKNOWN) {
         // Check system files to see if Panasonic barcode reader is registered
         File usbDevicesFolder = new File("/sys/bus/usb/devices");
         // listFiles gives null where the folder is missing or unreadable: no entries, so UNKNOWN.
         File[] usbDevices = usbDevicesFolder.listFiles();
         try {
            for (File child : usbDevices == null ? new File[0] : usbDevices) {
               File vendorFile = new File(child, "idVendor");
               File productFile = new File(child, "idProduct");
               // sysfs values end in a newline, hence the trailing "\n" in every compared string.
               if (vendorFile.exists() && productFile.exists()
                       && FileUtils.readFileToString(vendorFile, Charset.defaultCharset()).equals("067e\n")) {
                  String productId = FileUtils.readFileToString(productFile, Charset.defaultCharset());
                  switch (productId) {
                     case "0801\n":
                        return barcodeReaderMode = BarcodeReaderMode.HID;
                     case "0803\n":
                     case "0823\n":
                        return barcodeReaderMode = BarcodeReaderMode.VCOM;
                  }
               }
               // Written after each entry that did not return, and a matching vendor with an
               // unlisted product id also lands here. Example: entries [other vendor, matching
               // vendor with 0803] first set NOT_CONNECTED, then return VCOM.
               barcodeReaderMode = BarcodeReaderMode.NOT_CONNECTED;
            }
         } catch (IOException e) {
            Log.e(TAG, "", e);
         }
      }
      return barcodeReaderMode;
   }

   public static boolean isBarcodeReaderAppInstalled(Context context) {
      try {
         // getPackageInfo signals a missing package by throwing NameNotFoundException, so the
         // catch below is the usual false path.
         PackageInfo info = context.getPackageManager().getPackageInfo("com.panasonic.mobile.barcodereader", 0);
         if (info != null) {
            Log.d(TAG, "Found com.panasonic.mobile.barcodereader installed on the device");
            return true;
         }
      } catch (PackageManager.NameNotFoundException e) {
         Log.e(TAG, "BarcodeReader app not installed", e);
         return false;
      }
      return false;
   }

   /**
    * Returns the battery health reported by the battery health check service.
    *
    * @return -1 if the battery health could not be obtained within 10 seconds.
    */
   @Override
   public int getBatteryHealth() {
      // The single-element array and the AtomicBoolean let the anonymous receiver on the worker
      // thread hand its result back to this thread.
      final int[] health = new int[1];
      final AtomicBoolean resultReceived = new AtomicBoolean(false);

      // Register for battery health check response
      BroadcastReceiver receiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.panasonic.psn.batteryhealthcheck.api.RESPONSE"
                    .equals(action)) {
               // A response without a "health" extra still counts as received and yields 0, not
               // -1.
               health[0] = intent.getIntExtra("health", 0);
               resultReceived.set(true);
               // The flag is set before notifyAll, and the waiter tests it under the same lock, so
               // a reply that arrives before wait starts is not missed.
               synchronized (resultReceived) {
                  resultReceived.notifyAll();
               }
            }
         }
      };
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("com.panasonic.psn.batteryhealthcheck.api.RESPONSE");
      context.registerReceiver(receiver, intentFilter, null, workerThread.getHandler());

      final Intent intent = new Intent();
      intent.setAction("com.panasonic.psn.batteryhealthcheck.api.EXECUTE");


      // The request goes out only after the receiver is registered, so a fast reply is not lost.
      context.sendBroadcast(intent);

      synchronized (resultReceived) {
         if (!resultReceived.get()) {
            try {
               // Waits at most 10000 ms, that is 10 seconds; an interrupt is printed and the
               // method falls through to the timeout result.
               resultReceived.wait(10000);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      }

      // The receiver is unregistered whether a reply came or the wait timed out.
      context.unregisterReceiver(receiver);

      if (resultReceived.get()) {
         return health[0];
      }
      // -1 marks a timeout or an interrupt before any reply.
      return -1;
   }
   
   /**
    * Same request/response exchange as getBatteryHealth, reading the "serial" extra instead; "?"
    * is returned when no reply arrives within 10 seconds, and a reply without that extra yields
    * null.
    */
   @Override
   public String getBatterySerialNumber() {
      final String[] serial = new String[1];
      final AtomicBoolean resultReceived = new AtomicBoolean(false);

      // Register for battery health check response
      BroadcastReceiver receiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.panasonic.psn.batteryhealthcheck.api.RESPONSE"
                  .equals(action)) {
               serial[0] = intent.getStringExtra("serial");
               resultReceived.set(true);
               synchronized (resultReceived) {
                  resultReceived.notifyAll();
               }
            }
         }
      };
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("com.panasonic.psn.batteryhealthcheck.api.RESPONSE");
      context.registerReceiver(receiver, intentFilter, null, workerThread.getHandler());

      final Intent intent = new Intent();
      intent.setAction("com.panasonic.psn.batteryhealthcheck.api.EXECUTE");


      context.sendBroadcast(intent);

      synchronized (resultReceived) {
         if (!resultReceived.get()) {
            try {
               resultReceived.wait(10000);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      }

      context.unregisterReceiver(receiver);

      if (resultReceived.get()) {
         return serial[0];
      }
      return "?";
   }

}
